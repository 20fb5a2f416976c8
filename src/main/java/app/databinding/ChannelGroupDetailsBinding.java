/*
 * Declares typed handles for the seven views of the activity_channel_group_details layout and a
 * slot for its ChannelDetailsViewModel, and leaves the binding logic to a subclass. inflate()
 * builds the layout and bind() wraps a view that is already inflated. Both go through
 * ViewDataBinding and cast the result to this type, and the subclass constructor supplies the
 * views in the order this constructor lists them.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.channel.details.ChannelDetailsViewModel;

import com.quaranix.fruitcompany.engage.android.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class ChannelGroupDetailsBinding extends ViewDataBinding {
  public final TextView channelDescriptionText;

  public final TextView channelNameText;

  public final FloatingActionButton addFab;

  public final ConstraintLayout rootLayout;

  public final RecyclerView membersList;

  public final TextInputEditText searchInput;

  public final TextInputLayout pinInputLayout;

  /**
   * This field is not final and is not set in this class. setViewModel() is abstract, so storing
   * the model and rebinding are left to the subclass.
   */
  public ChannelDetailsViewModel viewModel;

  /**
   * The parameter order (addFab, rootLayout, channelDescriptionText, and so on) differs from the
   * field order, so a subclass must pass views by this signature, not by the field list.
   */
  public ChannelGroupDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton addFab, ConstraintLayout rootLayout, TextView channelDescriptionText,
      TextView channelNameText, RecyclerView membersList, TextInputEditText searchInput,
      TextInputLayout pinInputLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addFab = addFab;
    this.rootLayout = rootLayout;
    this.channelDescriptionText = channelDescriptionText;
    this.channelNameText = channelNameText;
    this.membersList = membersList;
    this.searchInput = searchInput;
    this.pinInputLayout = pinInputLayout;
  }

  public abstract void setViewModel(ChannelDetailsViewModel viewModel);

  public static ChannelGroupDetailsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    androidx.databinding.DataBindingComponent component = androidx.databinding.DataBindingUtil.getDefaultComponent();
    // When attachToRoot is false, root only supplies layout parameters, and the caller must add
    // the returned root view itself.
    return (ChannelGroupDetailsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_channel_group_details, root, attachToRoot, null);
  }

  public static ChannelGroupDetailsBinding bind(View view) {
    androidx.databinding.DataBindingComponent component = androidx.databinding.DataBindingUtil.getDefaultComponent();
    // view must be the root of a layout inflated from activity_channel_group_details for the cast
    // to hold.
    return (ChannelGroupDetailsBinding) ViewDataBinding.bind(null, view, R.layout.activity_channel_group_details);
  }
}
