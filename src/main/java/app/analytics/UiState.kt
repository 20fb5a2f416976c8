package app.analytics

/**
 * Marker of a screen's UI model published through a view model's uiState.
 */
interface UiState
