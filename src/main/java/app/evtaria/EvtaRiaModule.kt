package app.evtaria

import androidx.paging.DataSource
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaranix.messenger.android.feature.evtaria.PageAdapter
import com.quaranix.messenger.android.feature.evtaria.EvtaRiaActivity
import com.quaranix.messenger.android.feature.pagesubscriptiondetail.EvtaRiaDetailActivity
import com.quaranix.messenger.android.feature.pagesubscriptiondetail.EvtaRiaDetailViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val evtaRiaModule = module {

	// Each definition exists once per EvtaRiaActivity scope and is shared by everything
	// resolved within it.
	scope(named<EvtaRiaActivity>()) {
		viewModel { PageViewModelFactory(this, it) }
		scoped<DataSource.Factory<Int, PageItem>> { PageFeedSourceFactory(this, it) }
		scoped<PageAdapter> { PageAdapterFactory(this, it) }
		scoped<LinearLayoutManager> { LayoutManagerFactory(this, it) }

	}

	// One page's details; the page id is the activity's "pageId" extra.
	scope<EvtaRiaDetailActivity> {
		viewModel {
			EvtaRiaDetailViewModel(get(), get<EvtaRiaDetailActivity>().intent.getStringExtra("pageId") ?: "", get(named("ApiDispatcher")))
		}
	}
}
