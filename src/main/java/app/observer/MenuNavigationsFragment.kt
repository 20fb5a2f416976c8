package app.observer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.repository.TranslationsRepository
import com.quaranix.messenger.android.io.model.receive.AppResponse
import org.koin.android.ext.android.inject

/**
 * The list of all apps of a page or workspace (ObserverDispatcher kind 0 appends the apps that
 * arrive). A tap goes to the parent fragment or the activity when it opens apps.
 */
class MenuNavigationsFragment : Fragment(), AppClickHandler {

    private val translationsRepository: TranslationsRepository by inject()

    val adapter: AppListAdapter by lazy { AppListAdapter(this, translationsRepository) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = this@MenuNavigationsFragment.adapter
        }

    override fun onAppClicked(app: AppResponse) {
        ((parentFragment as? AppClickHandler) ?: (activity as? AppClickHandler))?.onAppClicked(app)
    }
}
