/*
 * Callback for one setting switched on or off by key; because it is a fun interface, a lambda can
 * implement it.
 */
package app.persistence.dao

fun interface SettingChangeListener {
    fun onSettingChanged(key: String, enabled: Boolean)
}
