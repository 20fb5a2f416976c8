package app.channel.model

import app.data.AppPreferences

/**
 * @property sharedPrefs the shared preferences
 */
class SharedPreferencesHolder(val sharedPrefs: AppPreferences)
