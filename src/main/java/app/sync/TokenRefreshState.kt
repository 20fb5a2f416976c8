/*
 * Wraps a token refresh response but adds no members to DefaultArgsHolder.
 */
package app.sync

import com.quaranix.messenger.android.io.model.receive.TokenResponse

class TokenRefreshState(refreshResponse: retrofit2.Response<TokenResponse>) : DefaultArgsHolder() {

}
