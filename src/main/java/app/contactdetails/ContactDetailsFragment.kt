/*
 * Renders a contact's detail fields as one vertical block per section inside a scroll container,
 * then keeps them in step with the view model's LiveData. onViewCreated builds the rows once from
 * buildSections and records each section and field view by key in sectionViews and fieldViews.
 * Later contact emissions find rows there and call bindField to fill text, switch, date, watcher
 * and icon. Edit mode switches each row between a tap overlay and an enabled text input, while
 * loading and save-result emissions drive the progress bar, the host's edit button, toasts and a
 * reload. collectFieldValues reads the current values back by key, so the rows must be built and
 * bound first.
 */
package app.contactdetails

import android.os.Bundle
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Observer
import app.analytics.BaseFragment
import app.contactdetails.FeedbackReminderListener
import app.model.Contact
import chat.view.ViewUtils
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsFieldType
import com.google.android.material.textfield.TextInputLayout
import java.util.Locale

class ContactDetailsFragment : BaseFragment() {
    /**
     * Section containers by section key; cleared at the start of onViewCreated so a recreated view
     * keeps no stale entries, and a later duplicate key replaces the earlier view.
     */
    val sectionViews = mutableMapOf<String, View>()
    /**
     * Field rows by field key; the contact observer and collectFieldValues reach rows only through
     * this map, so a field whose key was absent when the rows were built is never bound or
     * collected.
     */
    val fieldViews = mutableMapOf<String, View>()
    /**
     * Replaced on every contact emission, with Contact.EMPTY standing in for null, and read by
     * bindField for field icons.
     */
    var selectedContact: Contact = Contact.EMPTY

    /**
     * These lazies cast the host activity, so the first access needs the fragment attached to a
     * ContactDetailsActivity; the value from that first access is kept afterwards.
     */
    val viewModel by lazy { (activity as ContactDetailsActivity).viewModel }
    val repository by lazy { (activity as ContactDetailsActivity).contactDetailsRepository.value }
    val intentLauncher by lazy { IntentLauncher(this) }
    private val fieldFactory by lazy { (activity as ContactDetailsActivity).permissionHelper.value }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_contact_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val scrollViewChildContainer = view.findViewById<LinearLayout>(R.id.contactDetailsScrollViewChildContainer)
        sectionViews.clear()
        fieldViews.clear()
        // When buildSections returns null nothing is built and fieldViews stays empty.
        viewModel.buildSections()?.let { sections ->
            var showHeader = true
            for (section in sections) {
                val sectionContainer = LinearLayout(requireContext())
                sectionContainer.orientation = LinearLayout.VERTICAL
                sectionContainer.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                if (showHeader) {
                    val marginView = layoutInflater.inflate(R.layout.view_margin_16, scrollViewChildContainer, false)
                    sectionContainer.addView(marginView)
                } else {
                    val dividerView = layoutInflater.inflate(R.layout.view_divider, scrollViewChildContainer, false)
                    sectionContainer.addView(dividerView)
                }
                val sectionHeader = layoutInflater.inflate(R.layout.view_contact_details_section_header, scrollViewChildContainer, false)
                sectionContainer.addView(sectionHeader)
                section.details.forEach { field ->
                    val fieldView = layoutInflater.inflate(R.layout.view_contact_details_field, scrollViewChildContainer, false)
                    fieldViews[field.key] = fieldView
                    val textEdit = fieldView.findViewById<EditText>(R.id.contactDetailsFieldEditText)
                    // Every row inflates the same EditText id, so it is replaced with one derived
                    // from the key's hash; after this the code reaches the EditText through
                    // TextInputLayout.editText, not through the layout id.
                    textEdit.id = field.key.hashCode() or 0x1700000
                    // Consumes touches that reach the field container itself
                    fieldView.setOnTouchListener { _, _ -> true }
                    sectionContainer.addView(fieldView)
                    showHeader = false
                }
                scrollViewChildContainer?.addView(sectionContainer)
                sectionViews[section.key] = sectionContainer
            }
        }

        // Null counts as not editing: the overlay then covers the row and its input is disabled,
        // while in edit mode the overlay is gone and the input enabled.
        viewModel.isEditMode.observe(viewLifecycleOwner, Observer {
            fieldViews.values.forEach { fieldView ->
                setOverlayVisible(fieldView, it == true)
                fieldView.findViewById<TextInputLayout>(R.id.contactDetailsFieldTextInputLayout).editText?.isEnabled = it == true
            }
        })

        viewModel.contact.observe(viewLifecycleOwner, Observer {
            selectedContact = it ?: Contact.EMPTY
            // Sections are rebuilt for each emission, but only keys already in fieldViews are
            // bound, each with plain text as the input type for text-like fields.
            viewModel.buildSections()?.forEach { section ->
                section.details.forEach { field ->
                    fieldViews[field.key]?.let { fieldView ->
                        bindField(field, fieldView, InputType.TYPE_CLASS_TEXT)
                    }
                }
            }
        })

        viewModel.isLoading.observe(viewLifecycleOwner, Observer {
            // While loading, the progress bar shows and the host's edit button is hidden; the safe
            // casts skip either step when its view or host type is absent.
            if (it) {
                (view.findViewById<View>(R.id.contactDetailsFragmentProgressBar) as? ProgressBar)?.visibility = View.VISIBLE
                (activity as? ContactDetailsActivity)?.setEditButtonVisibility(false)
            } else {
                (view.findViewById<View>(R.id.contactDetailsFragmentProgressBar) as? ProgressBar)?.visibility = View.GONE
                (activity as? ContactDetailsActivity)?.setEditButtonVisibility(true)
            }
        })

        // The saved profile's result: a saved profile is read back from the server
        viewModel.saveResult.observe(viewLifecycleOwner, Observer {
            // Only a successful save reloads; the toast shows in both cases. Unlike the safe casts
            // above, this cast throws if the host is not a ContactDetailsActivity.
            if (it) ContactLoader(activity as ContactDetailsActivity).load()
            showToast(
                if (it)
                    resources.getString(R.string.contact_saved_msg)
                else
                    resources.getString(R.string.contact_save_error_msg)
            )

        })

        // The edit mode, the loaded contact, a cancel request and a save request (ContactDetailsObserver's kinds)
        viewModel.isEditMode.observe(viewLifecycleOwner, ContactDetailsObserver(this, 0))
        viewModel.contact.observe(viewLifecycleOwner, ContactDetailsObserver(this, 1))
        viewModel.closeEditEvent.observe(viewLifecycleOwner, ContactDetailsObserver(this, 2))
        viewModel.saveEvent.observe(viewLifecycleOwner, ContactDetailsObserver(this, 3))
    }

    private fun showToast(text: CharSequence) {
        // Skipped when the fragment has no context, as when detached.
        context?.let { ViewUtils.showToast(it, text) }
    }

    /**
     * Shows the row's tap overlay and routes its clicks to a FeedbackReminderListener carrying the
     * field and action; returns quietly if the row has no overlay.
     */
    fun bindOverlayTap(fieldView: View, field: DetailInfo, action: (String) -> Unit) {
        val overlay = fieldView.findViewById<View>(R.id.contactDetailsTapOverlay) ?: return
        overlay.visibility = View.VISIBLE
        overlay.setOnClickListener(FeedbackReminderListener(this, field, action))
    }
    /**
     * True sets the overlay GONE and false VISIBLE; the edit-mode observer passes true while
     * editing.
     */
    fun setOverlayVisible(fieldView: View, gone: Boolean) {
        (fieldView.findViewById<View>(R.id.contactDetailsTapOverlay))?.visibility = if (gone) View.GONE else View.VISIBLE
    }
    /**
     * A visible switch yields "true" or "false"; otherwise the EditText's plain tag wins if set,
     * then datetime text normalised through the date parsers, then the raw text, and a row with no
     * EditText yields an empty string. Only the text-derived values are trimmed.
     */
    fun collectFieldValues(): Map<String, String> =
        fieldViews.map { (key, view) ->
            val s = when (view.findViewById<SwitchCompat>(R.id.contactDetailsFieldSwitch).visibility){
                View.VISIBLE -> view.findViewById<SwitchCompat>(R.id.contactDetailsFieldSwitch).isChecked.toString()
                else -> {
                    val editText = view.findViewById<TextInputLayout>(R.id.contactDetailsFieldTextInputLayout).editText
                    when {
                        // The plain tag is separate from the keyed tag in which bindField stores
                        // the text watcher, so storing a watcher does not make this branch fire.
                        editText?.tag != null -> {
                            val tag = editText.tag.toString()
                            tag
                        }
                        editText != null -> {
                            ViewUtils.shortDateFormatter.let { shortFormat ->
                                val output = when {
                                    // Only an input type exactly equal to TYPE_CLASS_DATETIME is
                                    // parsed; any added flag sends the text to the raw-text
                                    // branch.
                                    editText.inputType == InputType.TYPE_CLASS_DATETIME -> {
                                        when {
                                            editText.text.isNullOrEmpty() -> ""
                                            else -> try {
                                                // The long parser is tried first and printed in long
                                                // form; on any exception the text is reparsed with
                                                // the short parser and printed in short form, and a
                                                // failure there propagates out of
                                                // collectFieldValues.
                                                val date = ViewUtils.longDateParser.parseDateTime(editText.text.toString()).toDate()
                                                ViewUtils.longDateFormatter.print(date.time)
                                            } catch (e: Exception) {
                                                val date = ViewUtils.shortDateParser.parseDateTime(editText.text.toString()).toDate()
                                                shortFormat.print(date.time)
                                            }
                                        }
                                    }
                                    else -> editText.text.toString()
                                }.trim()
                                output
                            }
                        }
                        else -> ""
                    }
                }
            }
            key to s
        }.toMap()


    /**
     * Fills one row: translated hint, then a value bound by field type, then the contact's icon
     * for the key. It runs again on every contact emission for the same view, which is why text
     * watchers are swapped rather than added.
     */
    fun bindField(field: DetailInfo, view: View, defaultInputType: Int) {
        val inputLayout = view.findViewById<TextInputLayout>(R.id.contactDetailsFieldTextInputLayout)
        inputLayout.visibility = View.VISIBLE
        // Uppercasing with Locale.US keeps the translation key independent of the device locale;
        // e.g. key phone looks up USER.PHONE.
        inputLayout.hint = repository.translate("USER.${field.key.uppercase(Locale.US)}")

        when (field.type) {
            ContactDetailsFieldType.BOOLEAN -> {
                val switch = view.findViewById<SwitchCompat>(R.id.contactDetailsFieldSwitch)
                if (switch != null) {
                    // String.toBoolean is true only for "true" in any case, so any other value,
                    // empty included, leaves the switch off; the text input then mirrors the
                    // switch's textOn or textOff label.
                    switch.isChecked = field.value.toBoolean()
                    with(inputLayout.editText) { this?.setText(if (switch.isChecked) switch.textOn else switch.textOff) }
                    switch.setOnCheckedChangeListener(AppItemBinding(inputLayout, switch))
                }
            }
            ContactDetailsFieldType.DATE -> {
                val editText = inputLayout.editText
                editText?.run {
                    // The flag passed to configureDateField is the only difference between the
                    // date and datetime branches.
                    ViewUtils.configureDateField(this, false)
                    setText(ViewUtils.formatForDisplay(field.value))
                }
            }
            ContactDetailsFieldType.DATETIME -> {
                val editText = inputLayout.editText
                editText?.run {
                    ViewUtils.configureDateField(this, true)
                    setText(ViewUtils.formatForDisplay(field.value))
                }
            }
            else -> {
                // Drops the watcher from an earlier bind of this field
                (inputLayout.editText?.getTag(R.id.contactDetailsFieldEditText) as? TextWatcher)?.let {
                    inputLayout.editText?.removeTextChangedListener(it)
                }
                //set text
                inputLayout.editText?.setText(field.value)

                // One watcher per field type; link, e-mail and phone fields validate their input
                val watcher = when (field.type.ordinal) {
                    // The mapping rests on ContactDetailsFieldType's declaration order, so
                    // reordering that enum changes which watcher a type gets; BOOLEAN, DATE and
                    // DATETIME take earlier branches and never reach here.
                    0, 3, 4, 5 -> DefaultTextWatcher()
                    1 -> InputTextWatcher()
                    2 -> MultilineTextWatcher()
                    // fieldFactory supplies the context and view model that the validating
                    // watchers read.
                    6 -> LinkTextWatcher(fieldFactory.context, inputLayout, fieldFactory.viewModel)
                    7 -> EmailTextWatcher(fieldFactory.context, inputLayout, fieldFactory.viewModel)
                    8 -> PhoneTextWatcher(fieldFactory.context, inputLayout, fieldFactory.viewModel)
                    else -> throw NoWhenBranchMatchedException()
                }
                // The old watcher is removed before setText and the new one added after it, so
                // loading the value triggers no watcher.
                inputLayout.editText?.addTextChangedListener(watcher)
                // Stored under a keyed tag so the next bind of this row can find and remove it.
                inputLayout.editText?.setTag(R.id.contactDetailsFieldEditText, watcher)
                // Only this branch sets the input type; switch and date rows keep whatever their
                // own setup leaves.
                inputLayout.editText?.inputType = defaultInputType
            }
        }

        // Load field icon
        selectedContact.fieldIcon(field.key)?.let { icon ->
            val imageView = view.findViewById<ImageView>(R.id.contactDetailsFieldIcon)
            // With no icon for the key, the reused ImageView keeps whatever image it already had.
            imageView?.setImageResource(icon)
        }
    }
}
