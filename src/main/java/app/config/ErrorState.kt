package app.config

/**
 * app-level error states, [OK] when there is none.
 */
enum class ErrorState {
  /**
   * OK is the initial and cleared state; the others drive the flows in LogoutHandler.
   */
  OK,
  FORCE_APP_UPDATE,
  UNAUTHORIZED,
  ALL_FEATURES_DENIED,
  PASSWORD_CHANGE_ENFORCED,
  SERVER_MAINTENANCE,
}
