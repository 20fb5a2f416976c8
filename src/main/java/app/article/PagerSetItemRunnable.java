/*
 * Runnable that moves a ViewPager2 to a stored page index by calling setCurrentItem when run; the
 * read of HomeFeedsFragment.INITIAL_STATE does not affect the result.
 */
package app.article;

import androidx.viewpager2.widget.ViewPager2;

public final class PagerSetItemRunnable implements Runnable {
    public final ViewPager2 pager;
    public final int position;

    @Override public final void run() {

        ViewPager2 viewPager2 = pager;
        int i = position;
        int i2 = HomeFeedsFragment.INITIAL_STATE;
        viewPager2.setCurrentItem(i);
    }

    public PagerSetItemRunnable(final ViewPager2 pager, final int position) {
        this.pager = pager;
        this.position = position;
    }

}
