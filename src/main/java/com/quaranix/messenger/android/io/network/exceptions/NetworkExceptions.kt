package com.quaranix.messenger.android.io.network.exceptions

import com.quaranix.messenger.android.io.model.receive.ForbiddenErrorResponse
import java.io.IOException

// The app's error conditions raised by the HTTP pipeline and the sync code; ErrorStateHandler and
// ErrorSinkHandler turn them into error states and messages. The ones raised inside OkHttp
// interceptors extend IOException so that OkHttp passes them on to the caller.

/** The refresh token was rejected: the session is over. */
object TokenRefreshFailedException : IOException("Token refresh failed")

/** The server refuses this client version (400 MESSENGER_VERSION_OUTDATED). */
class AppUpdateForcedException : IOException("App update required")

/** The user may use none of the app's features. */
class AllFeaturesDeniedException : IllegalStateException("All features denied")

/** The user logs in with a temporary password and has to change it. */
class HasToChangePasswordException : IllegalStateException("Password change required")

object BackendVersionNotSupportedException : IllegalStateException("Backend version not supported")

class BadRequestException(message: String? = null) : IOException(message)

class NotFoundException(message: String? = null) : IOException(message)

class UnauthorizedException(message: String? = null) : IOException(message)

/** Login refused because the account is blocked for a while; the response tells how long. */
class UserBlockedException(val errorResponse: ForbiddenErrorResponse?) : IOException("User blocked")

class CantAccessCommunitiesException : IllegalStateException("No access to communities")

class CantAccessPagesException : IllegalStateException("No access to pages")

class CantAccessOwnProfile : IllegalStateException("No access to own profile")

class CantAccessOtherUserProfile : IllegalStateException("No access to other user profiles")

class ModuleNotSupportedException : IllegalStateException("Module not supported")

class AlreadyOnRequestedScreenException : IllegalStateException("Already on the requested screen")
