/*
 * Shows one LiveData string in titleText: setText registers it on local field 0, stores it in
 * mText and requests a rebind, and executeBindings copies the current value into the view.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import com.quaranix.fruitcompany.engage.android.R;
import com.google.android.material.textview.MaterialTextView;

/** The binding that DataBinderMapperImpl builds for layout adapter_item_widget_wiki_article: titleText shows the text LiveData. */
public class AdapterItemWidgetWikiArticleBinding extends WikiArticleWidgetBinding {

    public AdapterItemWidgetWikiArticleBinding(DataBindingComponent bindingComponent, View root) {
        // One local field for the LiveData slot; the five views found by id go to
        // WikiArticleWidgetBinding in its parameter order.
        super(bindingComponent, root, 1,
            (MaterialTextView) root.findViewById(R.id.wikiWidgetNotFound),
            (ConstraintLayout) root.findViewById(R.id.wikiWidgetContainer),
            (MaterialTextView) root.findViewById(R.id.wikiWidgetAuthor),
            (MaterialTextView) root.findViewById(R.id.wikiWidgetDate),
            (MaterialTextView) root.findViewById(R.id.wikiWidgetSummary));
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setText(@Nullable LiveData<String> text) {
        // Swaps the observed source on slot 0: ViewDataBinding drops the old LiveData and observes
        // the new one through the binding's lifecycle owner; null only clears the slot.
        updateLiveDataRegistration(0, text);
        mText = text;
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return true;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // every requested or explicit pass binds again (ViewDataBinding skips a pass when this is false)
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        LiveData<String> text = mText;
        // A null LiveData, or one never given a value, leaves titleText empty.
        titleText.setText(text == null ? null : text.getValue());
    }
}
