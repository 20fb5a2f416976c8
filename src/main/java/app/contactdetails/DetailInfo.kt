/*
 * Holds one contact detail field's display data, its editing flags and an optional map of choices
 * used by the option dialog.
 */
package app.contactdetails

import com.quaranix.messenger.android.feature.contactdetails.FieldType

data class DetailInfo(
    val key: String,
    val label: String,
    val value: String,
    val icon: Int?,
    val type: FieldType,
    val visible: Boolean,
    val immutable: Boolean,
    val options: Map<String, String>?
) {
    /**
     * Lists every property under the label DetailsInfo.
     */
    override fun toString(): String {
        return "DetailsInfo(key=$key, label=$label, value=$value, icon=$icon, type=$type, visible=$visible, immutable=$immutable, options=$options)"
    }
}
