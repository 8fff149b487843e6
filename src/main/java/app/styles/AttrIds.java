/*
 * Declares two public constant int arrays, holding one value and two values.
 */
package app.styles;

public final class AttrIds {
    public static final int[] themeAttrs = new int[]{2130969629};
    public static final int[] sizeAttrs = new int[]{2130969627, 2130969628};

}
