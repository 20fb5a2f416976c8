/*
 * Sizes and places the items of a bottom navigation bar in one row. onMeasure fills itemWidths
 * with a width for each child. That width is an equal share of the available width, or, in
 * shifting mode with horizontal translation enabled, a wider slot for the selected item with equal
 * shares for the rest. It then measures each visible child to exactly that width. onLayout places
 * visible children side by side by their measured widths, starting from the right edge when the
 * layout direction is right-to-left.
 */
package app.navigation.bottom;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.view.ViewPropertyAnimatorCompat;

import com.quaranix.fruitcompany.engage.android.R;

import java.util.WeakHashMap;


import com.google.android.material.navigation.NavigationBarItemView;
import com.google.android.material.navigation.NavigationBarMenuView;

public class BottomNavigationMenuView extends NavigationBarMenuView {
    /**
     * False until setItemHorizontalTranslationEnabled is called; while false, onMeasure gives
     * equal widths even in shifting mode.
     */
    public boolean horizontalTranslationEnabled;
    public final int activeItemMaxWidth;
    public final int activeItemMinWidth;
    public final int itemHeight;
    /**
     * Indexed by child position, with 0 for hidden children; its 5 slots limit the bar to five
     * children, since onMeasure writes one slot per child index.
     */
    public int[] itemWidths;
    public final int itemMinWidth = getResources().getDimensionPixelSize(R.dimen.design_bottom_navigation_item_min_width);
    public final int itemMaxWidth = getResources().getDimensionPixelSize(R.dimen.design_bottom_navigation_item_max_width);

    public BottomNavigationMenuView(Context context) {
        super(context);
        // -2 is WRAP_CONTENT for both sides and gravity 17 is Gravity.CENTER, so the bar wraps its
        // items and sits centered in a FrameLayout parent.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        layoutParams.gravity = 17;
        setLayoutParams(layoutParams);
        Resources resources = getResources();
        this.activeItemMaxWidth = resources.getDimensionPixelSize(R.dimen.design_bottom_navigation_active_item_max_width);
        this.activeItemMinWidth = resources.getDimensionPixelSize(R.dimen.design_bottom_navigation_active_item_min_width);
        this.itemHeight = resources.getDimensionPixelSize(R.dimen.design_bottom_navigation_height);
        this.itemWidths = new int[5];
    }

    @Override // NavigationBarMenuView
    public NavigationBarItemView createNavigationBarItemView(Context context) {
        // Each item view takes its layout and default margin from BottomNavigationItemConfig.
        return new BottomNavigationItemConfig(context);
    }

    @Override // android.view.View
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        // R8 left here a read of ViewCompat's (private) animator map from the inlined layout-direction call.
        WeakHashMap<View, ViewPropertyAnimatorCompat> viewMap = null;
        // getLayoutDirection returns 1 for right-to-left.
        boolean isRtl = getLayoutDirection() == 1;
        int childCount = getChildCount();
        int usedWidth = 0;
        // Children are placed in index order, and GONE (8) children neither take space nor advance
        // usedWidth. With widths 100 and 120 in a 300-wide right-to-left bar, the first child
        // spans 200 to 300 and the second spans 80 to 200.
        for (int index = 0; index < childCount; index++) {
            View childAt = getChildAt(index);
            if (childAt.getVisibility() != 8) {
                if (isRtl) {
                    int childRight = width - usedWidth;
                    childAt.layout(childRight - childAt.getMeasuredWidth(), 0, childRight, height);
                } else {
                    childAt.layout(usedWidth, 0, childAt.getMeasuredWidth() + usedWidth, height);
                }
                usedWidth += childAt.getMeasuredWidth();
            }
        }
    }

    @Override // android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MenuBuilder menu = getMenu();
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        int itemCount = menu.getVisibleItems().size();
        int childCount = getChildCount();
        // 1073741824 is MeasureSpec.EXACTLY, so every child is made exactly itemHeight tall.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(this.itemHeight, 1073741824);
        // Shifting widths apply only when isShifting(...) returns true and horizontal translation is
        // enabled. Otherwise all items get equal widths.
        if (!isShifting(getLabelVisibilityMode(), itemCount) || !this.horizontalTranslationEnabled) {
            // All items share the width equally; leftover pixels go to the first items
            int min = Math.min(size / (itemCount == 0 ? 1 : itemCount), this.activeItemMaxWidth);
            // Example: size 361 with 3 items gives min 120 and extra 1, so the first visible child
            // gets 121. When activeItemMaxWidth caps min, each item still gains at most one pixel,
            // so the bar ends up narrower than size. A zero itemCount divides by 1.
            int extra = size - (itemCount * min);
            int index = 0;
            while (index < childCount) {
                if (getChildAt(index).getVisibility() != 8) {
                    int[] widths = this.itemWidths;
                    widths[index] = min;
                    if (extra > 0) {
                        widths[index] = min + 1;
                        extra--;
                    }
                } else {
                    this.itemWidths[index] = 0;
                }
                index++;
            }
        } else {
            // The selected item gets its own width; the others share the rest
            View activeChild = getChildAt(getSelectedItemPosition());
            int activeWidth = this.activeItemMinWidth;
            int activeVisible = 0;
            if (activeChild.getVisibility() != 8) {
                // Integer.MIN_VALUE is MeasureSpec.AT_MOST, so the selected child reports its
                // natural width up to activeItemMaxWidth. That width is then raised to at least
                // activeItemMinWidth.
                activeChild.measure(View.MeasureSpec.makeMeasureSpec(this.activeItemMaxWidth, Integer.MIN_VALUE), heightSpec);
                activeWidth = Math.max(activeWidth, activeChild.getMeasuredWidth());
            }
            if (activeChild.getVisibility() != 8) {
                activeVisible = 1;
            }
            // The selected width is capped by activeItemMaxWidth and by what remains after every
            // other item gets itemMinWidth. Example with size 400, 4 items, itemMinWidth 80 and a
            // measured 168: min(400 - 240, 168) = 160.
            int activeItemWidth = Math.min(size - (this.itemMinWidth * (itemCount - activeVisible)), Math.min(activeWidth, this.activeItemMaxWidth));
            int remaining = size - activeItemWidth;
            // The other items split the rest, capped at itemMaxWidth; with the numbers above, 240
            // / 3 = 80 each with no extra. A zero divisor is replaced by 1.
            int inactiveItemWidth = Math.min(remaining / (itemCount - activeVisible == 0 ? 1 : itemCount - activeVisible), this.itemMaxWidth);
            int extra = remaining - ((itemCount - activeVisible) * inactiveItemWidth);
            for (int index = 0; index < childCount; index++) {
                if (getChildAt(index).getVisibility() != 8) {
                    this.itemWidths[index] = index == getSelectedItemPosition() ? activeItemWidth : inactiveItemWidth;
                    // Leftover pixels go one each to the first visible children in index order,
                    // the selected one included.
                    if (extra > 0) {
                        int[] widths = this.itemWidths;
                        widths[index] = widths[index] + 1;
                        extra--;
                    }
                } else {
                    this.itemWidths[index] = 0;
                }
            }
        }
        int totalWidth = 0;
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            if (child.getVisibility() != 8) {
                // Each visible child is measured to exactly its computed width, and its
                // LayoutParams width is set to match.
                child.measure(View.MeasureSpec.makeMeasureSpec(this.itemWidths[index], 1073741824), heightSpec);
                child.getLayoutParams().width = child.getMeasuredWidth();
                totalWidth += child.getMeasuredWidth();
            }
        }
        // Because the width spec is an exact spec of totalWidth, the bar's width is the sum of its
        // children's widths, not the incoming size. The height resolves to itemHeight.
        setMeasuredDimension(View.resolveSizeAndState(totalWidth, View.MeasureSpec.makeMeasureSpec(totalWidth, 1073741824), 0), View.resolveSizeAndState(this.itemHeight, heightSpec, 0));
    }

    /**
     * Read only in onMeasure, so it takes effect on the next measure pass; this setter requests no
     * layout itself.
     */
    public void setItemHorizontalTranslationEnabled(boolean enabled) {
        this.horizontalTranslationEnabled = enabled;
    }
}
