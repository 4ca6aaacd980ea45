/*
 * Holds styleable attribute arrays and the index constants that pick positions within them. Each
 * int[] lists attribute resource IDs, and each int constant is an offset into the RecyclerView
 * array. The arrays are built in the static initializer when the class loads, so they are set
 * before any outside code can read them.
 */
package androidx.recyclerview;

public final class R$styleable {
  /**
   * The array fields have no initializer here; each is assigned exactly once in the static block
   * below, which is what lets them be final.
   */
  public static final int[] ColorStateListItem;
  
  public static final int[] FontFamily;
  
  public static final int[] FontFamilyFont;
  
  public static final int[] GradientColor;
  
  public static final int[] GradientColorItem;
  
  public static final int[] RecyclerView;
  
  /**
   * The index constants run from 0 to 11 with no gaps or repeats. They only mean anything while
   * they line up with the order of the twelve entries assigned to RecyclerView below.
   */
  public static final int RecyclerView_android_clipToPadding = 1;
  
  public static final int RecyclerView_android_descendantFocusability = 2;
  
  public static final int RecyclerView_android_orientation = 0;
  
  public static final int RecyclerView_fastScrollEnabled = 3;
  
  public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
  
  public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
  
  public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;
  
  public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;
  
  public static final int RecyclerView_layoutManager = 8;
  
  public static final int RecyclerView_reverseLayout = 9;
  
  public static final int RecyclerView_spanCount = 10;
  
  public static final int RecyclerView_stackFromEnd = 11;
  
  static {
    // Filled one element at a time rather than with an array literal; the result is still a
    // three-entry array like the others.
    int[] colorStateListItem = new int[3];
    colorStateListItem[0] = 16843173;
    colorStateListItem[1] = 16843551;
    colorStateListItem[2] = 2130968629;
    ColorStateListItem = colorStateListItem;
    FontFamily = new int[] { 2130969013, 2130969014, 2130969015, 2130969016, 2130969017, 2130969018, 2130969019 };
    FontFamilyFont = new int[] { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969011, 2130969020, 2130969021, 2130969022, 2130969706 };
    GradientColor = new int[] { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
    GradientColorItem = new int[] { 16843173, 16844052 };
    // Twelve entries, one per index constant above. For example, RecyclerView_spanCount = 10 reads
    // the eleventh entry and RecyclerView_android_orientation = 0 reads the first.
    RecyclerView = new int[] { 16842948, 16842987, 16842993, 2130968983, 2130968984, 2130968985, 2130968986, 2130968987, 2130969131, 2130969444, 2130969518, 2130969529 };
  }
}
