package com.quaranix.messenger.android.feature.apps

/**
 * The kinds of app tabs; [key] is the tab key of the app response ("file-library" for
 * FILE_LIBRARY).
 */
enum class AppType(val key: String) {
    TIMELINE("timeline"),
    BLOG("blog"),
    FILE_LIBRARY("file-library"),
    WIKI("wiki"),
    CONTENT("content"),
    HOMEPAGE("homepage"),
    USER_PROFILE("user_profile"),
    COMMUNITY_INFO("community_info"),
    PAGE_INFO("page_info"),
    NON_NATIVE_APPS("non_native_apps"),
    MANAGE_APP("manage_app")
}
