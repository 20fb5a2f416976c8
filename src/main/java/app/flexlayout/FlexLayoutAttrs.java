/*
 * Holds two fixed integer arrays of attribute ids, one for a flex layout and one for its child
 * items. Other code reads them as public static fields.
 */
package app.flexlayout;

public final class FlexLayoutAttrs {

    /**
     * Twelve layout attribute ids, listed in ascending order.
     */
    public static final int[] flexLayoutAttrs = {
            2130968621,
            2130968622,
            2130968883,
            2130968884,
            2130968885,
            2130968955,
            2130968956,
            2130969076,
            2130969225,
            2130969394,
            2130969395,
            2130969396
    };

    /**
     * Ten item attribute ids, also in ascending order.
     */
    public static final int[] flexItemAttrs = {
            2130969088,
            2130969143,
            2130969144,
            2130969145,
            2130969156,
            2130969157,
            2130969158,
            2130969159,
            2130969161,
            2130969164
    };
}
