/*
 * Declares typed handles for a global search sender row (adapter_item_global_search_sender): an
 * initial text, an image view and a name text. It has no variables. inflate() and bind() resolve
 * the layout through ViewDataBinding and cast the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.quaranix.fruitcompany.engage.android.R;

public abstract class GlobalSearchSenderBinding extends ViewDataBinding {
  public final TextView senderInitialText;

  public final ImageView senderImageView;

  public final TextView senderNameText;

  /**
   * Only stores the three views. The subclass decides which view in the layout goes to which
   * parameter.
   */
  public GlobalSearchSenderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView senderInitialText, ImageView senderImageView, TextView senderNameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.senderInitialText = senderInitialText;
    this.senderImageView = senderImageView;
    this.senderNameText = senderNameText;
  }

  public static GlobalSearchSenderBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    androidx.databinding.DataBindingComponent component = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return (GlobalSearchSenderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_global_search_sender, root, attachToRoot, null);
  }

  public static GlobalSearchSenderBinding bind(View view) {
    androidx.databinding.DataBindingComponent component = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return (GlobalSearchSenderBinding) ViewDataBinding.bind(null, view, R.layout.adapter_item_global_search_sender);
  }
}
