/*
 * Holds styleable attribute arrays plus one index constant for SwipeRefreshLayout. The five shared
 * arrays hold the same values, in the same order, as the recyclerview package's copy. They are
 * assigned in the static initializer at class load.
 */
package androidx.swiperefreshlayout;

public final class R$styleable {
  public static final int[] ColorStateListItem;
  
  public static final int[] FontFamily;
  
  public static final int[] FontFamilyFont;
  
  public static final int[] GradientColor;
  
  public static final int[] GradientColorItem;
  
  /**
   * A single-entry array, so its only valid index is 0, the value of the constant declared just
   * below.
   */
  public static final int[] SwipeRefreshLayout = new int[] { 2130969561 };
  
  public static final int SwipeRefreshLayout_swipeRefreshLayoutProgressSpinnerBackgroundColor = 0;
  
  static {
    int[] colorStateListItem = new int[3];
    colorStateListItem[0] = 16843173;
    colorStateListItem[1] = 16843551;
    colorStateListItem[2] = 2130968629;
    ColorStateListItem = colorStateListItem;
    FontFamily = new int[] { 2130969013, 2130969014, 2130969015, 2130969016, 2130969017, 2130969018, 2130969019 };
    FontFamilyFont = new int[] { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969011, 2130969020, 2130969021, 2130969022, 2130969706 };
    GradientColor = new int[] { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
    GradientColorItem = new int[] { 16843173, 16844052 };
  }
}
