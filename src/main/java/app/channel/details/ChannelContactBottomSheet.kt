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
import ue.m_2

class ChannelContactBottomSheet : com.google.android.material.bottomsheet.b_2() {

    /**
     * Resolved on first use of navigator. The cast throws ClassCastException unless c1() returns a
     * BaseActivity.
     */
    private val navigator: kotlin.Lazy<Navigator> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        m_2.a(this).a.h().c(Navigator::class, null) {
            a9.o6_2.f(this@ChannelContactBottomSheet.c1() as BaseActivity)
        }
    }

    private val userService: kotlin.Lazy<AppPreferences> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        m_2.a(this).a.h().c(AppPreferences::class, null, null)
    }

    // Properties

    internal lateinit var contact: Contact

    private lateinit var channel: Attachment2

    private lateinit var binding: BottomSheetChannelContactBinding
    private lateinit var promote: TextView
    private lateinit var demote: TextView
    private lateinit var remove: TextView

    private lateinit var viewModel: ChannelPermissionsViewModel

    override fun F0(context: Context) {
        super.F0(context)
        // Throws ClassCastException when the host context is not a BaseActivity.
        val baseActivity = context as BaseActivity
        viewModel = a9.o6_2.c(baseActivity.R(), null, null, {
            zj.a_2(baseActivity.U(), null)
        }, ChannelPermissionsViewModel::class, null)
        viewModel.adminState.f(baseActivity, ChannelAdminObserver(baseActivity, 0))
    }

    @SuppressLint("WrongConstant")
    override fun r1(savedInstanceState: Bundle?): android.app.Dialog {
        val dialog = super.r1(savedInstanceState) as com.google.android.material.bottomsheet.a_2

        binding = ViewDataBinding.i(dialog.layoutInflater, R.layout.bottom_sheet_channel_contact, null, false, null) as BottomSheetChannelContactBinding
        binding.viewModel = viewModel
        binding.r(this)

        promote = binding.bottomSheetChannelContactPromote
        demote = binding.bottomSheetChannelContactDemote
        remove = binding.bottomSheetChannelContactRemoveContact

        binding.bottomSheetChannelContactViewContact.setOnClickListener {
            performContactAction()
        }

        dialog.setContentView(binding.contactContainer)

        // Missing arguments fall back to empty values, so the checks below never touch an
        // uninitialized lateinit property.
        contact = this.r?.getParcelable<Contact>(KEY_CONTACT) ?: Contact.EMPTY
        channel = this.r?.getParcelable<Attachment2>(KEY_CHANNEL) ?: Attachment2.CREATOR.empty()

        val userId = this.userService.value.userId
        // A blank user id, or a null member list, counts as not being a member.
        val userIsChannelMember = !userId.isBlank() && (this.channel.memberIds?.contains(userId) ?: false)
        // The user is viewing themselves or a channel they are not in. No admin actions are shown,
        // and performContactAction() runs straight away.
        if (userId == this.contact.id || !userIsChannelMember) {
            this.promote.visibility = View.GONE
            this.demote.visibility = View.GONE
            this.remove.visibility = View.GONE
            this.performContactAction()
        }
        else {
            val contactIsChannelMember = this.channel.memberIds?.contains(this.contact.id) ?: false
            // A contact in a group keeps demote and remove. A single channel gets no actions and
            // opens the contact. Any other case keeps promote and remove.
            if (contactIsChannelMember && this.channel.type == ChannelType.GROUP) {
                this.promote.visibility = View.GONE
            }
            else if (this.channel.type == ChannelType.SINGLE) {
                this.promote.visibility = View.GONE
                this.demote.visibility = View.GONE
                this.remove.visibility = View.GONE
                this.performContactAction()
            }
            else {
                this.demote.visibility = View.GONE
            }
        }

        // Each action registers its observer on this sheet before the request is sent, then calls
        // v1().
        this.promote.setOnClickListener {
            viewModel.adminState.f(this, ObserverDispatcher(this))
            this.viewModel.promoteAdmin(this.channel.id, this.contact.id)
            this.v1()
        }
        this.demote.setOnClickListener {
            this.viewModel.adminState.f(this, ObserverDispatcher(this))
            this.viewModel.demoteAdmin(this.channel.id, this.contact.id)
            this.v1()
        }
        this.remove.setOnClickListener {
            this.viewModel.adminState.f(this, ObserverDispatcher(this))
            this.viewModel.removeMember(this.channel.id, this.contact.id)
            this.v1()
        }
        return dialog
    }

   fun performContactAction() {
       try {
           // The true default applies only when r is null. Bundle.getBoolean returns false for a
           // key that is absent.
           this.navigator.value.openContact(contact.id, this.r?.getBoolean("recreateHomeActivity") ?: true)
       } catch (e: Exception) {
           viewModel.noPermissionText.f(y0(), ObserverDispatcher(this))
       } finally {
           v1()
       }
    }

    companion object {
        // Properties
        const val KEY_CONTACT = "contact"
        const val KEY_CHANNEL = "channel"
        const val DEFAULT_FLAGS = 0
    }
}
