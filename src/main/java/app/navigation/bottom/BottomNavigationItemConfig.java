package app.navigation.bottom;

import android.content.Context;

import com.quaranix.fruitcompany.engage.android.R;

import z9.a_2;

/**
 * Created by BottomNavigationMenuView.d. Each item uses the design bottom navigation item layout
 * and margin resources.
 */
public class BottomNavigationItemConfig extends a_2 {
    public BottomNavigationItemConfig(Context context) {
        super(context);
    }

    @Override // z9.a_2
    public int getItemLayoutResId() {
        return R.layout.design_bottom_navigation_item;
    }

    @Override // z9.a_2
    public int getItemDefaultMarginResId() {
        return R.dimen.design_bottom_navigation_margin;
    }
}
