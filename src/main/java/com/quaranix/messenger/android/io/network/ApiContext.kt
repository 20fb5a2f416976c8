package com.quaranix.messenger.android.io.network

/**
 * The server's two API roots: "api" for token authentication and "web" for the cookie session with
 * CSRF token. The constant names are the first URL path segment and the stored `api_context`.
 */
enum class ApiContext { api, web }
