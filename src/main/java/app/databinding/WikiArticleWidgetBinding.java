/*
 * Abstract data binding for a wiki-article widget item. It exposes title, author, date and summary
 * text views inside a ConstraintLayout container, plus a String LiveData for an abstract setText.
 * Unlike the other bindings here, its inflate and bind pass the library's default
 * DataBindingComponent on, so any binding adapters that component supplies apply to this layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;

import com.quaranix.fruitcompany.engage.android.R;
import com.google.android.material.textview.MaterialTextView;

public abstract class WikiArticleWidgetBinding extends ViewDataBinding {
    @NonNull
    public final MaterialTextView titleText;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final MaterialTextView authorText;
    @NonNull
    public final MaterialTextView dateText;
    @NonNull
    public final MaterialTextView summaryText;

    /**
     * Declared for a subclass; this class alone never assigns it.
     */
    public LiveData<String> mText;

    public WikiArticleWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
        MaterialTextView titleText, ConstraintLayout container, MaterialTextView authorText,
        MaterialTextView dateText, MaterialTextView summaryText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.container = container;
        this.authorText = authorText;
        this.dateText = dateText;
        this.summaryText = summaryText;
    }

    public abstract void setText(@Nullable LiveData<String> text);

    @NonNull
    public static WikiArticleWidgetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // defaultComponent is null unless the app has set one through
        // DataBindingUtil.setDefaultComponent.
        return (WikiArticleWidgetBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_widget_wiki_article, root, attachToRoot, defaultComponent);
    }

    public static WikiArticleWidgetBinding bind(@NonNull View view) {
        DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // view must be the root of an inflated adapter_item_widget_wiki_article layout.
        return (WikiArticleWidgetBinding)ViewDataBinding.bind(defaultComponent, view, R.layout.adapter_item_widget_wiki_article);
    }
}
