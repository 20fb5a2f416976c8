package app.config

/** Takes an error that a screen or a background job could not handle itself. */
interface ErrorSink {
  fun handle(throwable: Throwable)
}
