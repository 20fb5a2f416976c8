/*
 * Shows one channel contact as a bottom sheet and decides which of three admin actions (promote,
 * demote, remove) the user may take. onAttach fetches the view model from the host activity's
 * scope, and onCreateDialog binds that view model, so onAttach must run first. onCreateDialog
 * reads the contact and channel from the arguments, compares them with the stored user id and
 * hides the actions that don't apply. Each action calls the view model and closes the sheet.
 * performContactAction opens the contact through the navigator and dismisses the sheet whether or
 * not that works.
 */
package app.channel.details

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import app.activity.BaseActivity
import app.data.AppPreferences
import app.databinding.BottomSheetChannelContactBinding
import app.model.Attachment2
import app.model.Contact
import app.observer.ObserverDispatcher
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.Navigator
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.parameter.parametersOf

class ChannelContactBottomSheet : com.google.android.material.bottomsheet.BottomSheetDialogFragment() {

    /**
     * Built on first read, with the host activity cast to BaseActivity, so it may only be read
     * while the sheet is attached.
     */
    private val navigator: kotlin.Lazy<Navigator> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<Navigator>(Navigator::class, null) {
            parametersOf(this@ChannelContactBottomSheet.requireActivity() as BaseActivity)
        }
    }

    /**
     * Supplies the current user id that onCreateDialog checks against the channel.
     */
    private val userService: kotlin.Lazy<AppPreferences> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<AppPreferences>(AppPreferences::class, null, null)
    }

    // Properties

    internal lateinit var contact: Contact

    /**
     * Filled from arguments in onCreateDialog, or an empty Attachment2 when none was passed.
     */
    private lateinit var channel: Attachment2

    private lateinit var binding: BottomSheetChannelContactBinding
    private lateinit var promote: TextView
    private lateinit var demote: TextView
    private lateinit var remove: TextView

    /**
     * Set in onAttach. onCreateDialog hands it to the binding, so it must already be set.
     */
    private lateinit var viewModel: ChannelPermissionsViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val baseActivity = context as BaseActivity
        // The owner is the activity, so the sheet gets the activity's instance of the view model
        // rather than one of its own.
        viewModel = baseActivity.scope.getViewModel(null, null, {
            ViewModelOwner.from(baseActivity, null)
        }, ChannelPermissionsViewModel::class, null)
        viewModel.adminState.observe(baseActivity, ChannelAdminObserver(baseActivity, 0))
    }

    @SuppressLint("WrongConstant")
    override fun onCreateDialog(savedInstanceState: Bundle?): android.app.Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as com.google.android.material.bottomsheet.BottomSheetDialog

        binding = BottomSheetChannelContactBinding.inflate(dialog.layoutInflater, null, false)
        binding.setViewModel(viewModel)
        // Lets the binding's LiveData expressions update while the sheet is alive.
        binding.lifecycleOwner = this

        promote = binding.channelNameText
        demote = binding.channelDescriptionText
        remove = binding.channelStatusText

        // Tapping the sender name always opens the contact, whatever admin actions are shown.
        binding.senderNameText.setOnClickListener {
            performContactAction()
        }

        dialog.setContentView(binding.contactContainer)

        // Missing arguments fall back to Contact.EMPTY, so later reads of contact.id don't hit an
        // uninitialised lateinit.
        contact = this.arguments?.getParcelable<Contact>(KEY_CONTACT) ?: Contact.EMPTY
        channel = this.arguments?.getParcelable<Attachment2>(KEY_CHANNEL) ?: Attachment2()

        // Example: user "u1", memberIds ["u1"], contact "c2" not in the list, type GROUP. The user
        // counts as an admin and the contact does not, so the last branch leaves promote and
        // remove visible.
        val userId = this.userService.value.getUserId()
        // memberIds holds the channel's admins. A blank user id, or a null list, counts as not being one.
        val userIsChannelMember = !userId.isBlank() && (this.channel.memberIds?.contains(userId) ?: false)
        // The user is viewing themselves or is no admin of the channel. No admin actions are shown,
        // and performContactAction() runs straight away.
        if (userId == this.contact.id || !userIsChannelMember) {
            this.promote.visibility = View.GONE
            this.demote.visibility = View.GONE
            this.remove.visibility = View.GONE
            this.performContactAction()
        }
        else {
            val contactIsChannelMember = this.channel.memberIds?.contains(this.contact.id) ?: false
            // An admin contact in a group keeps demote and remove. A single channel gets no actions and
            // opens the contact. Any other case keeps promote and remove.
            if (contactIsChannelMember && this.channel.type == ChannelType.GROUP.name) {
                this.promote.visibility = View.GONE
            }
            else if (this.channel.type == ChannelType.SINGLE.name) {
                this.promote.visibility = View.GONE
                this.demote.visibility = View.GONE
                this.remove.visibility = View.GONE
                this.performContactAction()
            }
            else {
                this.demote.visibility = View.GONE
            }
        }

        // Each action sends its request, then closes the sheet; the member list follows the
        // channel's stored state.
        this.promote.setOnClickListener {
            this.viewModel.promoteAdmin(this.channel.id, this.contact)
            this.dismiss()
        }
        this.demote.setOnClickListener {
            this.viewModel.demoteAdmin(this.channel.id, this.contact)
            this.dismiss()
        }
        this.remove.setOnClickListener {
            this.viewModel.removeMember(this.channel.id, this.contact.id)
            this.dismiss()
        }
        return dialog
    }

   fun performContactAction() {
       try {
           // The flag defaults to true when there are no arguments or the key is absent.
           this.navigator.value.openContact(contact.id, this.arguments?.getBoolean("recreateHomeActivity", true) ?: true)
       } catch (e: Exception) {
           // If opening fails, the sheet observes noPermissionText for as long as the activity
           // lives.
           viewModel.noPermissionText.observe(requireActivity(), ObserverDispatcher(this))
       } finally {
           // Runs on success and failure alike, so the sheet always closes after this call.
           dismiss()
       }
    }

    companion object {
        // Properties
        const val KEY_CONTACT = "contact"
        const val KEY_CHANNEL = "channel"
        const val DEFAULT_FLAGS = 0
    }
}
