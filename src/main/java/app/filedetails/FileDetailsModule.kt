/*
 * Registers, in the FileDetailsActivity scope, a file details view model built from three injected
 * dependencies, plus a scoped default file and a download-button flag set to false.
 */
package app.filedetails

import com.quaranix.messenger.android.feature.fileDetails.FileDetailsActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val fileDetailsModule = module {
    scope<FileDetailsActivity> {
        viewModel { FileDetailsViewModel(get(), get(), get()) }

        scoped(named("file")) { CoyoFile() }
        scoped(named("hideDownloadButton")) { false }
    }
}
