package app.databinding

/** The communities list's binding under the name its observers use (one binding of fragment_communities_list). */
typealias CommunitiesListBinding = com.quaranix.messenger.android.databinding.FragmentCommunitiesListBinding
