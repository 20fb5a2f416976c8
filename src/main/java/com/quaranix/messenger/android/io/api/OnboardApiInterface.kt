/*
 * Declares the Retrofit calls made around login: token refresh, web login, CSRF token, backend
 * version, SSO settings, auth providers and password change. Retrofit generates the
 * implementation. The return type picks the calling style: a Call for refreshToken, an RxJava
 * Single for the web session calls, and suspend functions for the lookups. Single and suspend
 * calls wrap the body in Response, so HTTP error codes come back as values to check instead of
 * exceptions.
 */
package com.quaranix.messenger.android.io.api

import com.quaranix.messenger.android.io.model.receive.AuthProvider
import com.quaranix.messenger.android.io.model.receive.BackendVersion
import com.quaranix.messenger.android.io.model.receive.ContactResponse
import com.quaranix.messenger.android.io.model.receive.SsoSettingsResponse
import com.quaranix.messenger.android.io.model.receive.TokenHolderResponse
import com.quaranix.messenger.android.io.model.receive.TokenResponse
import com.quaranix.messenger.android.io.model.send.ChangePasswordRequest
import io.reactivex.Single
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT

/** The calls made before and around login, on the client without token authentication. */
interface OnboardApiInterface {

    /**
     * With a Call, the caller can run the refresh at once with execute() or queue it. grant_type
     * and refresh_token are sent as form fields.
     */
    @FormUrlEncoded
    @POST("api/oauth/token")
    fun refreshToken(@Field("grant_type") grantType: String, @Field("refresh_token") refreshToken: String): Call<TokenResponse>

    /** The password login of the web session (form post); the server answers with the user. */
    @FormUrlEncoded
    @POST("web/auth/login")
    fun webLogin(@Field("username") username: String, @Field("password") password: String): Single<Response<ContactResponse>>

    @GET("web/csrf")
    fun getCsrfToken(): Single<Response<TokenHolderResponse>>

    @GET("api/version")
    suspend fun getBackendVersion(): Response<BackendVersion>

    @GET("web/version")
    suspend fun getBackendVersionWithLegacy(): Response<BackendVersion>

    @GET("api/authentication/sso-settings")
    suspend fun getSsoSettings(): Response<SsoSettingsResponse>

    @GET("api/authentication/providers")
    suspend fun authProviders(): Response<List<AuthProvider>>

    /**
     * The caller supplies the X-CSRF-Token value, for example one fetched with getCsrfToken.
     * Response<Void> carries only the status.
     */
    @PUT("web/users/me/password")
    fun changePassword(@Header("X-CSRF-Token") csrfToken: String, @Body request: ChangePasswordRequest): Single<Response<Void>>
}
