package app.navigation

import app.documents.FileItem
import app.model.ArticleData

/**
 * The possible navigation actions.
 */
sealed class NavigationAction {
  /** Navigate to a news article */
  data class OpenNews(val news: ArticleData) : NavigationAction()
  
  /** Navigate to a file */
  data class OpenFile(val file: FileItem) : NavigationAction()
  
  /** Navigate to a page by ID or slug */
  data class OpenPage(val idOrSlug: String) : NavigationAction()
  
  /** Navigate to a user profile */
  data class OpenProfile(val userId: String?) : NavigationAction()
  
  /** Open an external URL */
  data class OpenExternal(val url: String?) : NavigationAction()
}
