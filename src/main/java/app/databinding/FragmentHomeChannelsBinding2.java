/*
 * Concrete binding for the channels home screen. It looks up the swipe refresh view, the
 * container, the list and three text views, and passes them to FragmentHomeChannelsBinding with
 * the root as the coordinator layout. The view model is only stored, and executeBindings is empty,
 * so the binding itself writes into no view.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.channel.di.ChannelListViewModel;

import com.quaranix.fruitcompany.engage.android.R;

/** The binding that DataBinderMapperImpl builds for layout fragment_home_channels: its views; the view model is only held. */
public class FragmentHomeChannelsBinding2 extends FragmentHomeChannelsBinding {
    public FragmentHomeChannelsBinding2(DataBindingComponent bindingComponent, View root) {
        // The root itself is cast to CoordinatorLayout, so the layout's top view must be one, or
        // construction throws ClassCastException.
        super(bindingComponent, root, 0, (SwipeRefreshLayout) root.findViewById(R.id.swipeRefresh), (CoordinatorLayout) root,
                (LinearLayout) root.findViewById(R.id.channelsContainer), (TextView) root.findViewById(R.id.emptyTitle),
                (RecyclerView) root.findViewById(R.id.channelsList), (TextView) root.findViewById(R.id.emptyText),
                (TextView) root.findViewById(R.id.errorText));
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(ChannelListViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * This schedules a pass, but ViewDataBinding skips it because hasPendingBindings returns
     * false, and executeBindings is empty in any case.
     */
    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
