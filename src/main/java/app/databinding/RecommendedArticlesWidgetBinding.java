/*
 * Adds factories for adapter_item_widget_recommended_blog_article to the recommended articles
 * base. inflate and bind both create AdapterItemWidgetRecommendedBlogArticleBinding with a null
 * binding component, so the inherited view lookups and slot binders apply to the given view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import com.quaranix.fruitcompany.engage.android.R;

/** Binding of the views the holder reads (written for the hand-made data binding; layout adapter_item_widget_recommended_blog_article). */
public abstract class RecommendedArticlesWidgetBinding extends RecommendedArticlesBinding {

    protected RecommendedArticlesWidgetBinding(Object bindingComponent, View root, int slots) {
        super(bindingComponent, root, slots);
    }

    public static RecommendedArticlesWidgetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.adapter_item_widget_recommended_blog_article, root, false);
        // root supplies layout params; the view is added to it only when attachToRoot is true and
        // root is non-null.
        if (attachToRoot && root != null) root.addView(view);
        return new app.databinding.AdapterItemWidgetRecommendedBlogArticleBinding(null, view);
    }

    public static RecommendedArticlesWidgetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RecommendedArticlesWidgetBinding bind(View view) {
        return new app.databinding.AdapterItemWidgetRecommendedBlogArticleBinding(null, view);
    }
}
