package app.adapters

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.article.CommentAttachmentsAdapter
import app.async.dpToPixelsInt
import app.ui.decoration.CommunityDecorationSpec
import com.quaranix.messenger.android.io.persistence.data.Attachment
import org.koin.core.component.KoinScopeComponent
import org.koin.core.component.createScope
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * A horizontal strip of the files attached to a post or comment. Its parts come from its own Koin
 * scope (app.adapters.networkModule): the rows' adapter, the layout manager, a row pool shared in
 * the scope, and the spacing between rows.
 */
class AttachmentsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RecyclerView(context, attrs), KoinScopeComponent {

    override val scope: Scope by lazy { createScope(this) }

    private val attachmentsAdapter: CommentAttachmentsAdapter by lazy { scope.get() }

    init {
        layoutManager = scope.get<LinearLayoutManager>()
        setRecycledViewPool(scope.get())
        addItemDecoration(scope.get<CommunityDecorationSpec>(named("AttachmentSpacing")))
        adapter = attachmentsAdapter
    }

    /** Shows [attachments], in their order. */
    fun show(attachments: List<Attachment>) {
        attachmentsAdapter.attachments = attachments
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scope.close()
    }
}

/** A new rows' adapter for each strip. */
val AttachmentFactoryDefinition: Definition<CommentAttachmentsAdapter> = { CommentAttachmentsAdapter() }

/** 8dp between the attachment rows. */
val AttachmentSpacingDefinition: Definition<CommunityDecorationSpec> = { CommunityDecorationSpec(space = 8.dpToPixelsInt()) }

/** The row views, reused within one strip's scope. */
val AttachmentScopedDefinition: Definition<RecyclerView.RecycledViewPool> = { RecyclerView.RecycledViewPool() }

/** Rows side by side, in the strip's context. */
val LayoutManagerDefinition: Definition<LinearLayoutManager> = {
    LinearLayoutManager(get<AttachmentsView>().context, LinearLayoutManager.HORIZONTAL, false)
}
