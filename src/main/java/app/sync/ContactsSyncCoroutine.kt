/*
 * Marks syncing as started, then syncs contacts over REST if the ZIP sync has already been done,
 * and otherwise through the ZIP download.
 */
package app.sync

import timber.log.Timber

class ContactsSyncCoroutine(private val owner: ModelSyncer) {
    suspend operator fun invoke() {
        owner.isSyncing.postValue(true)
        val done = owner.sharedPrefsStorage.preferences.getBoolean("key_contact_sync_by_zip_done", false).get()
        if (done) {
            Timber.d("Using REST API to sync contacts")
            owner.syncContactsViaRest()
        } else {
            Timber.d("Using ZIP download to sync contacts")
            owner.syncContacts()
        }
    }
}
