/*
 * Pairs a Context with a ContactDetailsViewModel so both are injected as one object.
 */
package app.contactdetails

import android.content.Context

class ContactDetailsHolder(val context: Context, val viewModel: ContactDetailsViewModel)
