/*
 * Implements the app's Function interface with four shared instances whose kind picks what apply
 * extracts. The options are a transaction's version, the comment count from a Resource holding
 * FileDetails, a page id through ViewBindings, or a Boolean passed through.
 */
package app.db.adapters;

import app.db.framework.SupportTransaction;
import app.function.Function;
import app.repository.Resource;
import app.ui.ViewBindings;

import com.quaranix.messenger.android.io.persistence.data.FileDetails;
import com.quaranix.messenger.android.io.persistence.data.Page;

public final class FieldExtractor implements Function {
    /**
     * COMMENT_COUNT is kind 0 and reads a transaction version; PAGE_ID is kind 1 and reads the
     * comment count. The switch on kind decides behavior, not the name.
     */
    public static final FieldExtractor COMMENT_COUNT = new FieldExtractor(0);
    public static final FieldExtractor PAGE_ID = new FieldExtractor(1);
    public static final FieldExtractor DEFAULT_BOOLEAN = new FieldExtractor(2);
    public static final FieldExtractor unused = new FieldExtractor(3);
    public final int kind;

    public FieldExtractor(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object obj) {
        // Stays null unless the whole chain from Resource to FileDetails to comment count is
        // present.
        Integer num = null;
        switch (this.kind) {
            case 0:
                return ((SupportTransaction) obj).getVersion();
            case 1:
                Resource resource = (Resource) obj;
                if (resource != null) {
                    FileDetails fileDetails = (FileDetails) resource.getData();
                    if (fileDetails != null) {
                        num = fileDetails.getCommentCount();
                    }
                }
                // Any missing link yields 0; for example, a null Resource, null data or a null
                // count all return 0.
                return Integer.valueOf(num != null ? num.intValue() : 0);
            case 2:
                // Unlike kind 1, this branch throws on a null Resource; the page it holds is
                // passed to ViewBindings.pageIdOf as is.
                return ViewBindings.pageIdOf((Page) ((Resource) obj).getData());
            default:
                Object obj2 = (Boolean) obj;
                return obj2;
        }
    }
}
