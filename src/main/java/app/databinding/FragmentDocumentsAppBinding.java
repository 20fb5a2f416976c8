/*
 * Holds the five views of a documents folder screen, found by id once in the constructor, along
 * with a view model field that the fragment sets directly. Every ViewDataBinding hook does
 * nothing: there is nothing to execute, nothing pending, no variable id is accepted and no field
 * change is acted on. As a result, the binding itself never writes into a view.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quaranix.fruitcompany.engage.android.R;
import com.quaranix.messenger.android.views.RecyclerViewSupportingEmptyState;

/**
 * Binding of fragment_documents_app (a documents folder): the file list with its empty text, progress bar and
 * retry button. Its variable is the folder's view model; the views are set up by the fragment.
 */
public class FragmentDocumentsAppBinding extends ViewDataBinding {
    @NonNull public final View container;
    @NonNull public final RecyclerViewSupportingEmptyState recyclerView;
    @NonNull public final TextView emptyView;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final Button retryButton;

    @Nullable public app.documents.FileDetailsViewModel viewModel;

    public FragmentDocumentsAppBinding(@Nullable androidx.databinding.DataBindingComponent component, @NonNull View root) {
        // With zero local fields, the binding tracks no observables.
        super(component, root, 0);
        container = root.findViewById(R.id.documentsAppContainer);
        recyclerView = root.findViewById(R.id.documentsAppRecyclerView);
        emptyView = root.findViewById(R.id.documentsAppEmptyView);
        progressBar = root.findViewById(R.id.documentsAppProgressBar);
        retryButton = root.findViewById(R.id.documentsAppRetryButton);
    }

    /**
     * No binding component is passed, and the view's layout is not checked. A view lacking one of
     * the ids yields null in that field.
     */
    @NonNull
    public static FragmentDocumentsAppBinding bind(@NonNull View root) {
        return new FragmentDocumentsAppBinding(null, root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    /**
     * Returns false for every id, so the generic setVariable path cannot set viewModel; assign the
     * field directly.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
