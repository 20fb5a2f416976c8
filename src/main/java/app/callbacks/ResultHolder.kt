package app.callbacks

import com.quaranix.messenger.android.io.model.receive.ContactResponse
import com.quaranix.messenger.android.io.network.exceptions.UnauthorizedException


class ResultHolder {
    /**
     * code is the only field that can change after construction; value is fixed once set.
     */
    var code: Int
    val value: Any

    // Variant 3 holds a StringBuilder, every other variant the default value.
    constructor(i: Int) {
        when (i) {
            3 -> {
                code = 0
                value = StringBuilder()
            }
            else -> {
                code = 0
                value = emptyArray<String>()
            }
        }
    }

    /**
     * The array reference is stored as value.
     */
    constructor(code: Int, formatArgs: Array<String>) {
        this.code = code
        this.value = formatArgs
    }

    constructor(code: Int, value: String) {
        this.code = code
        this.value = value
    }

    companion object {
        /** Maps the web login's answer to the user it signed in. */
        @JvmField
        val webLoginResult: io.reactivex.functions.Function<retrofit2.Response<ContactResponse>, ContactResponse> = WebLoginResult()
    }
}

/** The signed-in user of a web login answer; a refused login fails the chain as unauthorized. */
private class WebLoginResult : io.reactivex.functions.Function<retrofit2.Response<ContactResponse>, ContactResponse> {
    override fun apply(response: retrofit2.Response<ContactResponse>): ContactResponse =
        response.body()?.takeIf { response.isSuccessful } ?: throw UnauthorizedException(response.message())
}
