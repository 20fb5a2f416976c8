/*
 * Declares typed handles for the five views of the bottom_sheet_channel_contact layout and a
 * ChannelPermissionsViewModel slot, and leaves the binding logic to a subclass. inflate() and
 * bind() go through ViewDataBinding with that layout id and cast the result to this type. The
 * subclass constructor hands in the views, and setViewModel() stores the model in viewModel and
 * then rebinds the labels.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.channel.details.ChannelPermissionsViewModel;

import com.quaranix.fruitcompany.engage.android.R;

public abstract class BottomSheetChannelContactBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  public final TextView channelDescriptionText;

  public final TextView channelNameText;

  public final TextView channelStatusText;

  public final LinearLayout contactContainer;

  public final TextView senderNameText;

  /**
   * Written only by the subclass's setViewModel(). Until a model is set it stays null, and the
   * labels are then given null text.
   */
  public ChannelPermissionsViewModel viewModel;

  static {
    DEFAULT_VALUE = 0;
  }

  public BottomSheetChannelContactBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView channelDescriptionText, TextView channelNameText,
      TextView channelStatusText, TextView senderNameText, LinearLayout contactContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.channelDescriptionText = channelDescriptionText;
    this.channelNameText = channelNameText;
    this.channelStatusText = channelStatusText;
    this.senderNameText = senderNameText;
    this.contactContainer = contactContainer;
  }

  public abstract void setViewModel(ChannelPermissionsViewModel viewModel);

  public static BottomSheetChannelContactBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    androidx.databinding.DataBindingComponent component = androidx.databinding.DataBindingUtil.getDefaultComponent();
    // The cast holds because this layout id maps to this binding type. attachToRoot is passed on
    // to the inflater unchanged.
    return (BottomSheetChannelContactBinding) ViewDataBinding.inflateInternal(inflater, R.layout.bottom_sheet_channel_contact, root, attachToRoot, null);
  }

  public static BottomSheetChannelContactBinding bind(View view) {
    androidx.databinding.DataBindingComponent component = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return (BottomSheetChannelContactBinding) ViewDataBinding.bind(null, view, R.layout.bottom_sheet_channel_contact);
  }
}
