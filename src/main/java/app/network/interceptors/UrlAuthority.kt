package app.network.interceptors

import okhttp3.HttpUrl

/**
 * Host of the URL with its port when that is not the scheme's default: the form in which the
 * server address is stored as the domain setting ("intranet.example", "localhost:8443").
 */
internal val HttpUrl.authority: String
    get() = if (port == HttpUrl.defaultPort(scheme)) host else "$host:$port"
