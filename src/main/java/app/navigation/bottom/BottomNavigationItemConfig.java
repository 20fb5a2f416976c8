package app.navigation.bottom;

import android.content.Context;

import com.quaranix.fruitcompany.engage.android.R;

import com.google.android.material.navigation.NavigationBarItemView;

/**
 * Created by BottomNavigationMenuView.createNavigationBarItemView. Each item uses the design bottom navigation item layout
 * and margin resources.
 */
public class BottomNavigationItemConfig extends NavigationBarItemView {
    public BottomNavigationItemConfig(Context context) {
        super(context);
    }

    @Override // NavigationBarItemView
    public int getItemLayoutResId() {
        return R.layout.design_bottom_navigation_item;
    }

    @Override // NavigationBarItemView
    public int getItemDefaultMarginResId() {
        return R.dimen.design_bottom_navigation_margin;
    }
}
