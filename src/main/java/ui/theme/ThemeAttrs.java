package ui.theme;

/**
 * The ids stay in ascending numeric order, android ones first; add new ids where they sort.
 */
public final class ThemeAttrs {

    // Attribute ids only.
    public static final int[] attrIds = {

            // defined by android
            16842948,
            16842987,
            16842993,

            // defined by the app
            2130968949,
            2130968950,
            2130968951,
            2130968952,
            2130968953,
            2130969087,
            2130969357,
            2130969411,
            2130969422
    };

}
