/*
 * Drives the contact details screen from four LiveData streams, with the constructor's selector
 * choosing which event an instance handles: 0 edit-mode toggles, 1 a loaded contact, 2 cancel
 * requests, and any other value save requests. Every branch reads and writes state held by the
 * fragment: the sectionViews and fieldViews maps, selectedContact and the view model's LiveData.
 * The contact branch stores selectedContact, which the edit-mode branch later reads to decide
 * which rows stay visible. Saving checks for field errors, sends up to three profile requests in
 * parallel, then chains SaveChangedValueFunction steps and reports the outcome through
 * SaveResultConsumer.
 */
package app.contactdetails

import android.text.InputType
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Observer
import chat.view.ViewUtils
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.contactdetails.FieldType
import com.quaranix.messenger.android.io.model.receive.ContactResponse
import com.quaranix.messenger.android.io.model.send.UpdateUserRequest
import com.google.android.material.textfield.TextInputLayout
import compat.ResourceColors
import app.model.Contact
import dialogs.CancelDialogListener
import discard.DiscardChangesListener
import io.reactivex.Single
import io.reactivex.functions.Function3
import io.reactivex.rxkotlin.plusAssign
import app.observer.ItemClickListener
import retrofit2.HttpException
import retrofit2.Response
import ui.DimensionUtils
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The value's runtime type depends on selector: Boolean for 0 and 2, a nullable Contact for 1, and
 * unused otherwise. A value of any other type fails with ClassCastException at the cast in its
 * branch.
 */
class ContactDetailsObserver(val fragment: ContactDetailsFragment, val selector: Int) : Observer<Any?> {

    /**
     * Each call runs exactly one branch, chosen by selector rather than by the value, so an
     * instance must be observed on the matching LiveData.
     */
    override fun onChanged(value: Any?) {
        when (selector) {
            // edit mode toggled
            0 -> {
                val isInEditMode = value as Boolean
                // A null section list leaves every view as it is.
                val sections = fragment.viewModel.buildSections() ?: return

                for (section in sections) {
                    val tapOverlay = fragment.sectionViews[section.key]
                    if (tapOverlay != null) {
                        // A section header shows in edit mode, and otherwise only if at least one
                        // of its fields has a non-blank value; a section whose two fields are both
                        // blank becomes GONE outside edit mode.
                        val isVisibility =
                            if (isInEditMode) View.VISIBLE
                            else {
                                if (section.details.map { fragment.selectedContact.fieldValue(it.key) }
                                        .any { !it.isNullOrBlank() }) View.VISIBLE
                                else View.GONE
                            }
                        tapOverlay.visibility = isVisibility
                    }

                    for (detail in section.details) {
                        // Details that have no inflated row in fieldViews are skipped.
                        val textInputLayout = fragment.fieldViews[detail.key] ?: continue
                        // A row shows in edit mode only if it is mutable; otherwise it shows only
                        // when its value is non-blank. For example, an immutable field with an
                        // empty value is GONE even in edit mode.
                        val visibility =
                            if (isInEditMode && !detail.immutable) View.VISIBLE
                            else {
                                if (fragment.selectedContact.fieldValue(detail.key)
                                        .isNullOrBlank()
                                ) View.GONE else View.VISIBLE
                            }
                        textInputLayout.visibility = visibility

                        // The text of an options field is never typed. It stays disabled, and in
                        // edit mode the choice of a mutable field goes through the tap overlay's
                        // click listener.
                        if (detail.type == FieldType.OPTIONS) {
                            val layout =
                                textInputLayout.findViewById<TextInputLayout>(R.id.contactDetailsFieldTextInputLayout)
                            // Editable options fields get the n25 box colour and all other options
                            // fields get the plain background, matching the text-field branch
                            // below.
                            layout.setBoxBackgroundColor(
                                ResourceColors.Resolver.resolve(
                                    textInputLayout.context,
                                    if (isInEditMode && !detail.immutable) R.color.n25 else R.color.background_white,
                                )
                            )
                            val marginLayoutParams =
                                layout.layoutParams as LinearLayout.LayoutParams
                            if (isInEditMode && !detail.immutable) {
                                // Editable rows drop their vertical margins, while read-only rows
                                // get 1dp on top and -1dp at the bottom; the left and right
                                // margins are kept unchanged.
                                marginLayoutParams.setMargins(
                                    marginLayoutParams.leftMargin,
                                    0,
                                    marginLayoutParams.rightMargin,
                                    0
                                )
                            } else {
                                marginLayoutParams.setMargins(
                                    marginLayoutParams.leftMargin,
                                    DimensionUtils.dpToPixels(textInputLayout.context, 1),
                                    marginLayoutParams.rightMargin,
                                    DimensionUtils.dpToPixels(textInputLayout.context, -1),
                                )
                            }
                            // Reassigning layoutParams is what makes the changed margins take
                            // effect on the view.
                            layout.layoutParams = marginLayoutParams

                            layout.editText?.isEnabled = false
                            if (isInEditMode && !detail.immutable) {
                                val overlay = textInputLayout.findViewById<View>(R.id.contactDetailsTapOverlay)
                                // A new listener is attached on every switch into edit mode and
                                // replaces the previous one on the overlay.
                                overlay.setOnClickListener(
                                    ContactOptionsClickListener(detail, textInputLayout, fragment, layout),
                                )
                            }
                        } else {
                            val layout =
                                textInputLayout.findViewById<TextInputLayout>(R.id.contactDetailsFieldTextInputLayout)
                            layout.setBoxBackgroundColor(
                                ResourceColors.Resolver.resolve(
                                    layout.context,
                                    if (isInEditMode && !detail.immutable) R.color.n25 else R.color.background_white,
                                )
                            )
                            val marginLayoutParams =
                                layout.layoutParams as LinearLayout.LayoutParams
                            if (isInEditMode && !detail.immutable) {
                                marginLayoutParams.setMargins(
                                    marginLayoutParams.leftMargin,
                                    0,
                                    marginLayoutParams.rightMargin,
                                    0
                                )
                            } else {
                                marginLayoutParams.setMargins(
                                    marginLayoutParams.leftMargin,
                                    DimensionUtils.dpToPixels(layout.context, 1),
                                    marginLayoutParams.rightMargin,
                                    DimensionUtils.dpToPixels(layout.context, -1),
                                )
                            }
                            layout.layoutParams = marginLayoutParams

                            // Checkbox fields never get an editable text box; they are edited
                            // through the switch, which is shown only for mutable checkbox fields
                            // in edit mode.
                            val enableEditText =
                                isInEditMode && !detail.immutable && detail.type != FieldType.CHECKBOX
                            layout.editText?.apply {
                                isEnabled = enableEditText
                                // field types with ordinals 3 and 4 keep their focus settings
                                if (detail.type.ordinal != 3 && detail.type.ordinal != 4) {
                                    isFocusable = enableEditText
                                    isFocusableInTouchMode = enableEditText
                                }
                            }

                            // The clear-text icon appears only while the text can be edited. The
                            // close drawable is assigned in every case, so it is already in place
                            // whenever the mode turns the icon on.
                            layout.endIconMode =
                                if (isInEditMode && enableEditText) TextInputLayout.END_ICON_CLEAR_TEXT else TextInputLayout.END_ICON_NONE
                            layout.endIconDrawable =
                                layout.context.getDrawable(R.drawable.ic_close)

                            textInputLayout.findViewById<SwitchCompat>(R.id.contactDetailsFieldSwitch)
                                .apply {
                                    this.visibility =
                                        if (isInEditMode && !detail.immutable && detail.type == FieldType.CHECKBOX) View.VISIBLE else View.GONE
                                }
                        }
                        // In read mode, ordinals 6, 7 and 8 bind the tap overlay to opening the
                        // value as a link, copying it or sharing it, and other types pass false to
                        // setOverlayVisible. In edit mode, non-options rows pass true, while
                        // options rows force the overlay visible so taps reach the options
                        // listener.
                        if (!isInEditMode) {
                            // branches follow the FieldType ordinals
                            when (detail.type.ordinal) {
                                6 -> fragment.bindOverlayTap(textInputLayout, detail, OpenUrlLambda(fragment))
                                7 -> fragment.bindOverlayTap(
                                    textInputLayout,
                                    detail,
                                    CopyContactAction(fragment, detail, textInputLayout)
                                )
                                8 -> fragment.bindOverlayTap(
                                    textInputLayout,
                                    detail,
                                    ShareContactAction(fragment, textInputLayout)
                                )
                                else -> fragment.setOverlayVisible(textInputLayout, isInEditMode)
                            }
                        } else if (detail.type != FieldType.OPTIONS) fragment.setOverlayVisible(textInputLayout, isInEditMode)
                        else textInputLayout.findViewById<View>(R.id.contactDetailsTapOverlay).visibility = View.VISIBLE
                    }
                }
            }

            // contact loaded
            1 -> {
                // A null contact is replaced by Contact.EMPTY, so later fieldValue calls always
                // have a contact to read.
                fragment.selectedContact = value as Contact? ?: Contact.EMPTY
                val sections = fragment.viewModel.buildSections() ?: return
                var isVisibility: Int
                for (section in sections) {
                    fragment.sectionViews[section.key]?.let {
                        val textView = it.findViewById<TextView>(R.id.contactDetailsSectionTitle)
                        if (textView != null) {
                            val repository = fragment.repository
                            // Locale.US keeps the upper-casing independent of the device language;
                            // a section key "work" becomes "MODULE.PROFILE.GROUP.WORK".
                            val section2 = section.key.uppercase(Locale.US)
                            textView.text = repository.translate("MODULE.PROFILE.GROUP.$section2")
                        }
                        // This applies the same visibility rule as the edit-mode branch, using the
                        // current isEditMode value, which may still be null before it is first
                        // set.
                        isVisibility =
                            if (fragment.viewModel.isEditMode.value == true) View.VISIBLE
                            else {
                                if (section.details.map { fragment.selectedContact.fieldValue(it.key) }
                                        .any { !it.isNullOrBlank() })
                                    View.VISIBLE else View.GONE
                            }
                        it.visibility = isVisibility
                    }
                    val details = section.details
                    for (detail in details) {
                        val itemView = fragment.fieldViews[detail.key] ?: continue
                        // This sets the initial visibility from detail.visible; the next edit-mode
                        // change overrides it using the rule above.
                        itemView.visibility = if (detail.visible) View.VISIBLE else View.GONE
                        // branches follow the FieldType ordinals
                        when (detail.type.ordinal) {
                            // Ordinal 1 is bound as plain text, and a tap on its overlay is routed
                            // to ItemClickListener.
                            1 -> {
                                fragment.bindField(detail, itemView, InputType.TYPE_CLASS_TEXT)
                                val tapOverlay = itemView.findViewById<View>(R.id.contactDetailsTapOverlay)
                                tapOverlay.setOnClickListener(ItemClickListener(detail, fragment))
                            }

                            2 -> fragment.bindField(
                                detail,
                                itemView,
                                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                            )

                            // Ordinal 5 shows a translated label instead of the raw value. A key
                            // "a" with value "b" looks up "USER.VALUES.A.B", and the hint comes
                            // from "USER.A".
                            5 -> {
                                val textInputLayout =
                                    itemView.findViewById<TextInputLayout>(R.id.contactDetailsFieldTextInputLayout)
                                textInputLayout.visibility = View.VISIBLE
                                textInputLayout.editText?.setText(
                                    fragment.repository.translations.get(
                                        "USER.VALUES.${detail.key}.${detail.value}".uppercase(
                                            Locale.US
                                        )
                                    )
                                )
                                // The raw value is kept in the tag, so the untranslated value
                                // stays available on the view after the text is replaced by its
                                // translation.
                                textInputLayout.editText?.tag = detail.value
                                textInputLayout.hint =
                                    fragment.repository.translate("USER.${detail.key}".uppercase(Locale.US))
                                // The icon is set only when fieldIcon returns a resource for this
                                // key; otherwise the row keeps the icon it already has.
                                fragment.selectedContact.fieldIcon(detail.key)?.let {
                                    itemView.findViewById<ImageView>(R.id.contactDetailsFieldIcon)
                                        ?.setImageResource(it)
                                }
                            }

                            6 -> fragment.bindField(
                                detail,
                                itemView,
                                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
                            )

                            7 -> fragment.bindField(
                                detail,
                                itemView,
                                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                            )

                            8 -> fragment.bindField(detail, itemView, InputType.TYPE_CLASS_PHONE)

                            else -> fragment.bindField(detail, itemView, InputType.TYPE_CLASS_TEXT)
                        }
                    }
                }
            }

            // cancel requested
            2 -> {
                // Only a true value received while in edit mode does anything; a false value or
                // read mode is ignored.
                val cancel = value as Boolean
                if (fragment.viewModel.isEditMode.value == true) {
                    if (cancel) {
                        val viewModel = fragment.viewModel
                        val fields = fragment.collectFieldValues()
                        // When there are no name changes, no changed fields and no revision
                        // change, edit mode ends at once without asking. Otherwise the user has to
                        // confirm, and the discard itself is left to DiscardChangesListener.
                        if (viewModel.completeNameFields(fields).isEmpty() && viewModel.buildChangedFields(
                                fields
                            ).isEmpty() && !viewModel.hasRevisionChanged()
                        ) {
                            // The keyboard is hidden only if the fragment still has a view.
                            fragment.view?.let { ViewUtils.hideKeyboard(it) }
                            fragment.viewModel.isEditMode.value = false
                            fragment.viewModel.isLoading.value = false
                        } else AlertDialog.Builder(fragment.requireActivity()).apply {
                            setTitle(R.string.contact_discard_changes_confirmation_title)
                            setMessage(R.string.contact_discard_changes_confirmation_subtitle)
                            setPositiveButton(R.string.shared_discard, DiscardChangesListener(fragment))
                            setNegativeButton(android.R.string.cancel, CancelDialogListener.instance)
                        }.show()
                    }
                }
            }

            // save requested
            else -> {
                // Saving stops at the first row whose input layout has its error enabled and moves
                // focus there. Which row that is follows the iteration order of the fieldViews
                // keys.
                for (key in fragment.fieldViews.keys) {
                    val textInputLayout =
                        (fragment.fieldViews[key])?.findViewById<TextInputLayout>(R.id.contactDetailsFieldTextInputLayout)
                    if (textInputLayout?.isErrorEnabled != true) continue
                    textInputLayout.requestFocus()
                    return
                }
                val viewModel = fragment.viewModel
                val fields = fragment.collectFieldValues()
                // postValue delivers the change on the main thread later, so observers may not see
                // processing as true until this call returns.
                viewModel.isProcessing.postValue(true)
                val revisionChanged = viewModel.hasRevisionChanged()
                // This is true when the selected value differs from the contact's coverUrl,
                // including when either of them is null.
                val compareToPreferredSource =
                    viewModel.contact.value?.coverUrl != viewModel.selectedValue.value
                // The revision and selected id are captured now, so the later flatMap steps use
                // the values as they were when save was pressed.
                val revision = viewModel.savedRevision.value
                val selectedId = viewModel.selectedValue.value
                val changedFields = viewModel.buildChangedFields(fields)
                val completeNameFields = viewModel.completeNameFields(fields)
                // If nothing differs, the else branch simply leaves edit mode and clears
                // processing without sending any request.
                if (changedFields.isNotEmpty() || completeNameFields.isNotEmpty() || revisionChanged || compareToPreferredSource) {
                    val request = UpdateUserRequest(
                        completeNameFields["firstName"],
                        completeNameFields["lastName"],
                        completeNameFields["email"],
                        changedFields
                    )
                    // When only the revision or the selected value changed, a ready Unit skips the
                    // network and goes straight to the two SaveChangedValueFunction steps.
                    val update: Single<*> = if (completeNameFields.isEmpty() && changedFields.isEmpty()) {
                        Single.just(Unit)
                    } else {
                        val userRepository = viewModel.updateUserInteractor
                        val userId = viewModel.sharedPrefsStorage.getUserId()
                        // The name request goes out only when firstName is non-blank, and it sends
                        // lastName alongside it; otherwise an immediate success with an empty
                        // ContactResponse takes its place in the zip.
                        val nameUpdate: Single<Response<ContactResponse>> =
                            if (request.firstName.isNullOrBlank()) {
                                Single.just(Response.success(ContactResponse()))
                            } else {
                                userRepository.api.updateUserByPut(
                                    userId,
                                    "name",
                                    mapOf("firstName" to request.firstName, "lastName" to request.lastName)
                                )
                            }
                        // The email request is sent only for a non-blank email, and its response
                        // is passed on one second after it arrives.
                        val emailUpdate: Single<Response<Void>> =
                            if (request.email.isNullOrBlank()) {
                                Single.just(Response.success<Void>(null))
                            } else {
                                userRepository.api.updateUserByPost(userId, "email", mapOf("email" to request.email))
                                    .delay(1L, TimeUnit.SECONDS)
                            }
                        // The profile fields are posted only when at least one property changed,
                        // and their response is also held for one second.
                        val fieldsUpdate: Single<Response<Void>> =
                            if (request.properties.isEmpty()) {
                                Single.just(Response.success<Void>(null))
                            } else {
                                userRepository.api.updateUserByPost(userId, "profile/fields", request.properties)
                                    .delay(1L, TimeUnit.SECONDS)
                            }
                        // zip waits for all three results. The first unsuccessful one, checked in
                        // the order fields, email, name, is rethrown as HttpException and reaches
                        // the error consumer; otherwise the name response is passed on.
                        Single.zip(
                            fieldsUpdate,
                            emailUpdate,
                            nameUpdate,
                            Function3<Response<Void>, Response<Void>, Response<ContactResponse>, Response<ContactResponse>> { f, e, c ->
                                listOf(f, e, c).firstOrNull { !it.isSuccessful }?.let { throw HttpException(it) }
                                c
                            }
                        )
                    }
                    // After the update, step 0 acts on the revision flag and step 1 on the
                    // selection flag. FinishSavingAction runs on success, error or disposal, and
                    // adding the subscription to disposables lets the view model cancel it.
                    viewModel.disposables += update
                        .flatMap(SaveChangedValueFunction(viewModel, revisionChanged, revision, 0))
                        .flatMap(SaveChangedValueFunction(viewModel, compareToPreferredSource, selectedId, 1))
                        .doFinally(FinishSavingAction(viewModel))
                        .subscribe(SaveResultConsumer(viewModel, 0), SaveResultConsumer(viewModel, 1))
                } else {
                    // With nothing to send, edit mode ends straight away and processing is
                    // cleared, because no request will run FinishSavingAction.
                    viewModel.isEditMode.value = false
                    viewModel.isProcessing.postValue(false)
                }
            }

        }
    }

}
