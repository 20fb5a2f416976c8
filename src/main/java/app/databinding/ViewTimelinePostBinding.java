/*
 * Declares typed handles for the view_timeline_post layout: a header, a text with a read-more
 * label, a documents list, an image group, a data layout and a nested reported-under-review
 * binding. It holds no variables. inflate() and bind() resolve the layout through ViewDataBinding
 * and cast the result, and a subclass constructor supplies the views in this constructor's
 * parameter order.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quaranix.fruitcompany.engage.android.R;
import com.quaranix.messenger.android.views.ImageGroupView;
import com.quaranix.messenger.android.views.TimelineHeaderView;
import com.google.android.flexbox.FlexboxLayout;

public abstract class ViewTimelinePostBinding extends ViewDataBinding {
  public final ImageGroupView imageGroupView;

  public final TimelineHeaderView timelineHeader;

  public final RecyclerView timelineItemDocuments;

  public final ConstraintLayout timelineItemDataLayout;

  public final TextView timelineItemReadMore;

  public final TextView timelineItemText;

  /**
   * The included layout's binding. Callers reach its views through it rather than through fields
   * here.
   */
  public final ReportedUnderReviewBinding reportedUnderReview;

  /**
   * The parameter order differs from the field order, so subclasses must follow this signature.
   */
  public ViewTimelinePostBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FlexboxLayout flexLayout, ImageGroupView imageGroupView, ConstraintLayout timelineItemDataLayout,
      TimelineHeaderView timelineHeader, RecyclerView timelineItemDocuments,
      TextView timelineItemText, TextView timelineItemReadMore,
      ReportedUnderReviewBinding reportedUnderReview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageGroupView = imageGroupView;
    this.timelineItemDataLayout = timelineItemDataLayout;
    this.timelineHeader = timelineHeader;
    this.timelineItemDocuments = timelineItemDocuments;
    this.timelineItemText = timelineItemText;
    this.timelineItemReadMore = timelineItemReadMore;
    this.reportedUnderReview = reportedUnderReview;
  }

  public static ViewTimelinePostBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    androidx.databinding.DataBindingComponent component = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return (ViewTimelinePostBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_timeline_post, root, attachToRoot, null);
  }

  public static ViewTimelinePostBinding bind(View view) {
    androidx.databinding.DataBindingComponent component = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return (ViewTimelinePostBinding) ViewDataBinding.bind(null, view, R.layout.view_timeline_post);
  }
}
