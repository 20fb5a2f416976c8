package com.quaranix.messenger.android.feature.contactdetails

/**
 * Type of a profile field, by the server's type name. The order is read by ordinal: text
 * watchers (1 single line, 2 multi line, 6 link, 7 e-mail, 8 phone), the date fields (3, 4)
 * that keep their own focus handling and the options field (5) that shows its value's label.
 */
enum class FieldType {
    CHECKBOX,
    TEXT,
    TEXTAREA,
    DATE,
    DATETIME,
    OPTIONS,
    LINK,
    EMAIL,
    PHONE;

    companion object {
        /** A yes/no field: shown as the switch of a checkbox field. */
        @JvmField
        val BOOLEAN = CHECKBOX
    }
}

typealias ContactDetailsFieldType = FieldType
