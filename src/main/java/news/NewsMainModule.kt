package news

import app.article.mainModule

/** The article details module (NewsDetailsFragment scope), under the name the module list uses. */
object NewsMainModule {
    val module = mainModule
}
