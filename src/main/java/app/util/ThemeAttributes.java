/*
 * Holds fixed integer id arrays, one public static array per widget or screen area, such as
 * toolbar, card, dialog or pager. Every array is built once in the static initializer when the
 * class is first loaded and is read by other code straight from these fields. The class has no
 * methods or per-instance state, and several ids appear in more than one array.
 */
package app.util;

/**
 * Attribute id arrays of styleable resources.
 */
public final class ThemeAttributes {
    /**
     * Each field is a final reference assigned only in the static initializer below. Every reader
     * gets the same array instance, so contents written through one reader are seen by all others;
     * treat the arrays as read-only.
     */
    public static final int[] appBarAttrIds;
    public static final int[] buttonAttrIds;
    public static final int[] cardViewAttrIds;
    public static final int[] checkBoxAttrIds;
    public static final int[] chipAttrIds;
    public static final int[] colorFilterAttr;
    public static final int[] dialogAttrIds;
    public static final int[] fontAttrIds;
    public static final int[] gradientAttrIds;
    public static final int[] imageViewAttrIds;
    public static final int[] linearLayoutAttrIds;
    public static final int[] mainAttrIds;
    public static final int[] menuAttrIds;
    public static final int[] navigationAttrIds;
    public static final int[] pagerAttrIds;
    public static final int[] progressAttrIds;
    public static final int[] recyclerAttrIds;
    public static final int[] rippleAttrIds;
    public static final int[] sliderAttrIds;
    public static final int[] snackbarAttrIds;
    public static final int[] spinnerAttrIds;
    public static final int[] stateListAttrIds;
    public static final int[] switchAttrIds;
    public static final int[] tabLayoutAttrIds;
    public static final int[] textInputAttrIds;
    public static final int[] toolbarAttrIds;
    public static final int[] windowBackgroundAttr;

    static {
        // In every array the ids appear in ascending order, and an entry's position is its index.
        // Inserting or removing one shifts the index of every entry after it, and keeping the
        // order sorted keeps this property. This first array has 29 entries, from index 0 to index
        // 28.
        mainAttrIds = new int[] {
                2130968644, 2130968651, 2130968652, 2130968819, 2130968820, 2130968821, 2130968822,
                2130968823, 2130968824, 2130968864, 2130968881, 2130968882, 2130968909, 2130968998, 2130969006, 2130969012,
                2130969013, 2130969016, 2130969037, 2130969058, 2130969189, 2130969278, 2130969328, 2130969335, 2130969336,
                2130969442, 2130969446, 2130969550, 2130969562
        };
        // This array and the next hold a single id each, so only index 0 exists.
        windowBackgroundAttr = new int[] { 16842931 };
        colorFilterAttr = new int[] { 16843071 };
        // Five of these six ids also appear in `mainAttrIds`; only 2130968780 is unique to this
        // array.
        buttonAttrIds = new int[] {
                2130968644, 2130968651, 2130968780, 2130968998, 2130969446, 2130969562
        };
        spinnerAttrIds = new int[] {
                16842994, 2130968703, 2130968704, 2130969178, 2130969179, 2130969274, 2130969401,
                2130969403
        };
        checkBoxAttrIds = new int[] {
                16843033, 2130969421, 2130969548, 2130969549
        };
        // The first id, 16843074, also appears in `recyclerAttrIds`.
        switchAttrIds = new int[] {
                16843074, 2130969544, 2130969545, 2130969546
        };
        linearLayoutAttrIds = new int[] {
                16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
        };
        // The first id is shared with `linearLayoutAttrIds`, and the last four ids are the same as
        // the last four of `menuAttrIds`.
        toolbarAttrIds = new int[] {
                16842804, 2130968638, 2130968639, 2130968640, 2130968641, 2130968642, 2130968893,
                2130968894, 2130968895, 2130968896, 2130968898, 2130968899, 2130968900, 2130968901, 2130968954, 2130968978,
                2130968987, 2130969083, 2130969170, 2130969486, 2130969520
        };
        // By far the longest array, so an index into it is the easiest to get wrong after an edit.
        cardViewAttrIds = new int[] {
                16842839, 16842926, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584,
                2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968592, 2130968594,
                2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603,
                2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968612,
                2130968616, 2130968617, 2130968618, 2130968619, 2130968620, 2130968637, 2130968679, 2130968696, 2130968697,
                2130968698, 2130968699, 2130968700, 2130968706, 2130968707, 2130968729, 2130968738, 2130968788, 2130968789,
                2130968790, 2130968791, 2130968792, 2130968793, 2130968794, 2130968801, 2130968802, 2130968809, 2130968834,
                2130968878, 2130968879, 2130968880, 2130968886, 2130968888, 2130968903, 2130968904, 2130968906, 2130968907,
                2130968908, 2130969012, 2130969031, 2130969174, 2130969175, 2130969176, 2130969177, 2130969180, 2130969181,
                2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969304, 2130969305,
                2130969306, 2130969327, 2130969329, 2130969343, 2130969345, 2130969346, 2130969347, 2130969370, 2130969371,
                2130969372, 2130969373, 2130969413, 2130969414, 2130969453, 2130969497, 2130969499, 2130969500, 2130969501,
                2130969503, 2130969504, 2130969505, 2130969506, 2130969514, 2130969515, 2130969564, 2130969565, 2130969566,
                2130969567, 2130969613, 2130969628, 2130969629, 2130969630, 2130969631, 2130969632, 2130969633, 2130969634,
                2130969635, 2130969636, 2130969637
        };
        // Holds one id, so only index 0 exists.
        chipAttrIds = new int[] { 2130968623 };
        sliderAttrIds = new int[] {
                16843015, 2130968701, 2130968708, 2130968709
        };
        textInputAttrIds = new int[] {
                16842927, 16842948, 16843046, 16843047, 16843048, 2130968882, 2130968887, 2130969230,
                2130969397
        };
        progressAttrIds = new int[] {
                16843436, 16843437
        };
        // Five of these six ids also occur in `appBarAttrIds`; 16843232 is the only one missing
        // there.
        tabLayoutAttrIds = new int[] {
                16842766, 16842960, 16843156, 16843230, 16843231, 16843232
        };
        appBarAttrIds = new int[] {
                16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233,
                16843234, 16843235, 16843236, 16843237, 16843375, 2130968593, 2130968613, 2130968615, 2130968625,
                2130968818, 2130969024, 2130969025, 2130969285, 2130969391, 2130969569
        };
        fontAttrIds = new int[] {
                16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969333,
                2130969440
        };
        gradientAttrIds = new int[] {
                16843126, 16843465, 2130969294
        };
        snackbarAttrIds = new int[] {
                2130969296, 2130969302
        };
        navigationAttrIds = new int[] {
                16842970, 16843039, 16843296, 16843364, 2130968773, 2130968810, 2130968873,
                2130968994, 2130969026, 2130969084, 2130969340, 2130969341, 2130969368, 2130969369, 2130969441, 2130969450,
                2130969620
        };
        // The last id, 2130969328, also appears in `mainAttrIds` and `dialogAttrIds`.
        imageViewAttrIds = new int[] {
                16842930, 16843126, 16843131, 16843362, 2130969328
        };
        recyclerAttrIds = new int[] {
                16843044, 16843045, 16843074, 2130969400, 2130969415, 2130969451, 2130969452,
                2130969454, 2130969538, 2130969539, 2130969540, 2130969573, 2130969580, 2130969581
        };
        menuAttrIds = new int[] {
                16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106,
                16843107, 16843108, 16843692, 16844165, 2130968978, 2130968987, 2130969486, 2130969520
        };
        // Contains the run 2130968819 to 2130968824 and several later ids that also appear in
        // `mainAttrIds`.
        dialogAttrIds = new int[] {
                16842927, 16843072, 2130968702, 2130968781, 2130968782, 2130968819, 2130968820,
                2130968821, 2130968822, 2130968823, 2130968824, 2130969189, 2130969190, 2130969221, 2130969231, 2130969275,
                2130969276, 2130969328, 2130969442, 2130969444, 2130969445, 2130969550, 2130969554, 2130969555, 2130969556,
                2130969557, 2130969558, 2130969559, 2130969560, 2130969561
        };
        stateListAttrIds = new int[] {
                16842752, 16842970, 2130969298, 2130969301, 2130969530
        };
        rippleAttrIds = new int[] {
                16842964, 2130968653, 2130968654
        };
        // Each of the three ids is shared: 16842960 with the tab layout and app bar arrays, and
        // 16842994 with `spinnerAttrIds`.
        pagerAttrIds = new int[] {
                16842960, 16842994, 16842995
        };
    }
}
