/*
 * Binds adapter_item_widget_recommended_blog_article through RecommendedArticlesWidgetBinding,
 * passing it 2, then sets this binding as the root's tag and calls invalidateAll.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** The binding that DataBinderMapperImpl builds for layout adapter_item_widget_recommended_blog_article. */
public class AdapterItemWidgetRecommendedBlogArticleBinding extends RecommendedArticlesWidgetBinding {
    public AdapterItemWidgetRecommendedBlogArticleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 2);
        setRootTag(root);
        invalidateAll();
    }
}
