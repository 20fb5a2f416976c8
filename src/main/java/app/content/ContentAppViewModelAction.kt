package app.content

import android.view.View

/** Click on the content app's empty state ([action] 0): loads the widgets again. */
class ContentAppViewModelAction(
    private val viewModel: ContentAppViewModel,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> viewModel.loadContent(true)
        }
    }
}
