/*
 * Abstract data binding for the home channels screen. It holds a swipe-to-refresh wrapper, a
 * coordinator layout, and a container with the channel list, an empty-state title and text, and an
 * error text. The constructor stores every view it receives, and setViewModel() for a
 * ChannelListViewModel is declared for the generated subclass to implement. inflate() and bind()
 * resolve the fragment_home_channels layout through ViewDataBinding, and the casts rely on that
 * layout producing a subclass of this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.channel.di.ChannelListViewModel;

import com.quaranix.fruitcompany.engage.android.R;

public abstract class FragmentHomeChannelsBinding extends ViewDataBinding {

    public final RecyclerView channelsList;
    public final TextView errorText;
    public final TextView emptyText;
    public final LinearLayout channelsContainer;
    public final SwipeRefreshLayout swipeRefresh;
    public final TextView emptyTitle;
    public ChannelListViewModel mViewModel;
    public final CoordinatorLayout coordinatorLayout;


    /**
     * Views are stored as given, so the subclass must supply them in this parameter order.
     */
    public FragmentHomeChannelsBinding(Object _bindingComponent, View _root, int _localFieldCount, SwipeRefreshLayout swipeRefresh, CoordinatorLayout coordinatorLayout, LinearLayout channelsContainer, TextView emptyTitle, RecyclerView channelsList, TextView emptyText, TextView errorText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.channelsList = channelsList;
        this.errorText = errorText;
        this.emptyText = emptyText;
        this.channelsContainer = channelsContainer;
        this.swipeRefresh = swipeRefresh;
        this.emptyTitle = emptyTitle;
        this.coordinatorLayout = coordinatorLayout;
    }

    public abstract void setViewModel(ChannelListViewModel viewModel);

    public static FragmentHomeChannelsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingComponent ignored = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // With attachToRoot true, the inflated screen is added to root, so root must then be
        // non-null.
        return (FragmentHomeChannelsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home_channels, root, attachToRoot, null);
    }

    public static FragmentHomeChannelsBinding bind(View view) {
        androidx.databinding.DataBindingComponent ignored = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // bind() wraps a view already inflated from fragment_home_channels instead of inflating a
        // new one.
        return (FragmentHomeChannelsBinding) ViewDataBinding.bind(null, view, R.layout.fragment_home_channels);
    }
}
