/*
 * Declares a single integer attribute resource ID constant for this package.
 */
package androidx.recyclerview;

public final class R$attr {
  public static final int recyclerViewStyle = 2130969439;
}
