/*
 * View binding for a blog widget item whose ConstraintLayout root includes an article block.
 * inflate() inflates without attaching, adds the view to the parent itself when asked, then hands
 * the root to bind(). bind() finds the contentInclude child and wraps it in an
 * ArticleBlockBinding. If that child is absent, bind() throws a NullPointerException that names
 * the missing resource id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaranix.fruitcompany.engage.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LatestBlogWidgetItemViewBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ArticleBlockBinding contentInclude;

  public LatestBlogWidgetItemViewBinding(ConstraintLayout rootView,
      ArticleBlockBinding contentInclude) {
    this.rootView = rootView;
    this.contentInclude = contentInclude;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static LatestBlogWidgetItemViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding afterwards means the parent must be non-null only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.latest_blog_widget_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LatestBlogWidgetItemViewBinding bind(View rootView) {
    int id;
    // The labeled block lets a missing view break out to the shared error path after the block,
    // while success returns from inside it.
    missingId: {
      id = R.id.contentInclude;
      View contentInclude = ViewBindings.findChildViewById(rootView, id);
      if (contentInclude == null) {
        break missingId;
      }
      // The included layout gets its own binding, so its views are reached through contentInclude.
      ArticleBlockBinding binding_contentInclude = ArticleBlockBinding.bind(contentInclude);

      return new LatestBlogWidgetItemViewBinding((ConstraintLayout) rootView,
          binding_contentInclude);
    }
    // The id still holds the last looked-up resource, so the message names the view that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
