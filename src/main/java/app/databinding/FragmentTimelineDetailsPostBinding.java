/*
 * Declares the binding for the fragment_timeline_details_post layout. The layout holds no views of
 * its own, only two nested bindings: a details header and a post view. inflate() and bind() both
 * go through ViewDataBinding with that layout id and cast the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.quaranix.fruitcompany.engage.android.R;

public abstract class FragmentTimelineDetailsPostBinding extends ViewDataBinding {
  /**
   * Nested bindings are held as their own binding types, so callers reach the inner views through
   * them and not through fields here.
   */
  public final TimelineDetailsHeaderBinding reportedUnderReview;

  public final ViewTimelinePostBinding timelineDetailsPost;

  public FragmentTimelineDetailsPostBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TimelineDetailsHeaderBinding reportedUnderReview,
      ViewTimelinePostBinding timelineDetailsPost) {
    super(_bindingComponent, _root, _localFieldCount);
    this.reportedUnderReview = reportedUnderReview;
    this.timelineDetailsPost = timelineDetailsPost;
  }

  public static FragmentTimelineDetailsPostBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    androidx.databinding.DataBindingComponent component = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return (FragmentTimelineDetailsPostBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_timeline_details_post, root, attachToRoot, null);
  }

  public static FragmentTimelineDetailsPostBinding bind(View view) {
    androidx.databinding.DataBindingComponent component = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return (FragmentTimelineDetailsPostBinding) ViewDataBinding.bind(null, view, R.layout.fragment_timeline_details_post);
  }
}
