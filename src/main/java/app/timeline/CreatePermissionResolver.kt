package app.timeline

import org.koin.core.definition.Definition

/**
 * Resolves the create timeline item permission from the fragment arguments.
 */
val CreatePermissionResolver: Definition<Boolean> = {
    get<TimelineFragment>().arguments?.getBoolean("createTimelineItemPermission") ?: false
}
