package app.repository

import com.quaranix.messenger.android.io.api.CoyoApiInterface

/** The page and community search's server calls (search filters: api.getFilters). */
class SearchRepository(val api: CoyoApiInterface)
