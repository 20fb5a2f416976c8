/*
 * Shows a list of AppResponse items as rows, choosing each row's title, icon, external-link button
 * and background from the item. getItemCount and onBindViewHolder both read the mutable apps list,
 * so whoever changes it must notify the adapter for rows to refresh. A row's background depends on
 * its neighbours in the list: consecutive items with the same group form one rounded section.
 */
package app.observer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.article.NewsFeedViewModel
import app.databinding.AdapterItemAllAppsBinding
import app.repository.TranslationsRepository
import app.util.compactModeOf
import app.util.net.applyBackground
import chat.view.getThemeDrawable
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.io.model.receive.AppResponse

class AppListAdapter(
    val appClickHandler: AppClickHandler,
    val translationsRepository: TranslationsRepository
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class AppViewHolder(
        val binding: AdapterItemAllAppsBinding,
        val clickHandler: AppClickHandler,
        translationsRepository: TranslationsRepository
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Created once per holder and reused on every bind; only "manage_app" rows show it, so
         * that title follows the repository's translated string.
         */
        val titleText: LiveData<String> = translationsRepository.getStringLive(R.string.settings_title)
    }

    /**
     * Groups are detected only by adjacency, so items of one group must sit next to each other; an
     * interleaved group splits into several sections.
     */
    var apps = ArrayList<AppResponse>()

    override fun getItemCount(): Int {
        return apps.size
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The cast holds because onCreateViewHolder only creates AppViewHolder.
        val holder = holder as AppViewHolder
        val app = apps[position]

        // Neighbouring items of the same group share one rounded section background
        val isFirstInGroup = position == 0 || apps[position - 1].group != app.group
        // Bounds checks come first so the neighbour lookup never leaves the list. Example with
        // groups A, A, B: position 1 is not first and is last, giving the bottom background, and
        // position 2 is both first and last.
        val isLastInGroup = position == itemCount - 1 || apps[position + 1].group != app.group

        holder.binding.apply {
            // A new listener is set on each bind so it carries the row's current app.
            root.setOnClickListener(ItemClickListener(holder, app))

            // Both branches yield LiveData; other titles are wrapped in a fresh MutableLiveData
            // holding the display name.
            this.title =
            if (app.key == "manage_app") holder.titleText else MutableLiveData(app.displayName)

            // Unknown keys fall back to the wiki icon.
            appIconImage.setImageResource(
                when (app.key) {
                    "blog" -> R.drawable.ic_blog_app
                    "form" -> R.drawable.ic_form_app
                    "wiki" -> R.drawable.ic_wiki_app
                    "events" -> R.drawable.ic_events_app
                    "task" -> R.drawable.ic_tasks_app
                    "forum" -> R.drawable.ic_forum_app
                    "file-library" -> R.drawable.ic_documents_app
                    "list" -> R.drawable.ic_list_app
                    "championship" -> R.drawable.ic_champions_app
                    "timeline" -> R.drawable.ic_timeline_app
                    "content" -> R.drawable.ic_content_app
                    "manage_app" -> R.drawable.ic_settings
                    else -> R.drawable.ic_wiki_app
                }
            )

            externalLinkButton.visibility =
                if (app.key in NewsFeedViewModel.defaultTabs) View.GONE else View.VISIBLE


            // Every branch sets both views because a recycled holder may still carry a previous
            // row's background.
            when {
                isFirstInGroup && isLastInGroup -> {
                    appContainerBackground.applyBackground(null)
                    appContainer.applyBackground(
                        ContextCompat.getDrawable(root.context, R.drawable.section_item_all_round_background)
                    )
                }
                isFirstInGroup -> {
                    appContainerBackground.applyBackground(null)
                    appContainer.applyBackground(
                        ContextCompat.getDrawable(root.context, R.drawable.section_item_top_background)
                    )
                }
                isLastInGroup -> {
                    appContainerBackground.applyBackground(null)
                    appContainer.applyBackground(ContextCompat.getDrawable(root.context, R.drawable.section_item_bottom_background))
                }
                else -> {
                    // Middle rows get a white fill behind a theme ripple instead of a rounded
                    // section drawable.
                    appContainerBackground.setBackgroundColor(ContextCompat.getColor(root.context, R.color.background_white))

                    appContainer.background = root.context.getThemeDrawable(
                        R.attr.selectableItemBackground
                    )
                }
            }

            // Applies the binding now, so a recycled row shows its new values before it is drawn.
            executePendingBindings()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val b = AdapterItemAllAppsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Set once at inflation from the parent, not again on each bind.
        b.compactMode = compactModeOf(parent)
        return AppViewHolder(b, appClickHandler, translationsRepository)
    }
}
