package app.contactdetails

/** One section of a profile (e.g. "contact"): its translated header and its field rows. */
data class ContactSection(
    val key: String,
    val header: String,
    val details: List<DetailInfo>
)
