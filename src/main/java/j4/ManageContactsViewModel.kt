package j4

import androidx.lifecycle.ViewModel

/** Lives as long as the manage-participants screen (scoped to ManageGroupChannelContactsActivity). */
class ManageContactsViewModel : ViewModel()
