package main

import app.data.AppPreferences
import kotlin.coroutines.CoroutineContext

/**
 * The app-wide holder of the main dispatcher and the preferences, as app.di.ServiceModule builds it; the tree
 * calls no member of it beyond its construction.
 */
class MainController(val mainDispatcher: CoroutineContext, val preferences: AppPreferences)
