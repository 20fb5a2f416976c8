package app.util.net

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.reactivex.Observer
import io.reactivex.internal.util.AtomicThrowable
import okhttp3.internal.parseHexDigit
import okio.Buffer
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.factory.DefaultViewModelFactory
import androidx.lifecycle.StateViewModelFactory
import org.koin.core.Koin as DefaultInstance
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.core.error.DefinitionParameterException
import java.net.IDN
import java.net.InetAddress
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import kotlin.reflect.KClass

/**
 * Shared instance held at file level.
 */
@JvmField
var defaultInstance: DefaultInstance? = null

/**
 * Parses host[pos, limit) as an IPv6 address and returns null on any malformed input. A dotted
 * IPv4 tail is accepted only as the last part.
 */
fun parseIpv6(host: String, pos: Int, limit: Int): InetAddress? {
    var pointer = pos

    var address = ByteArray(16)
    // b is the next byte index to write, and each group fills two bytes.
    var b = 0
    var compress = -1
    var groupOffset = -1

    while (true) {
        if (b == address.size) return null // Too many groups.

        // Read a delimiter.
        if (pointer + 2 <= limit && host.startsWith("::", pointer)) {
            // Compression "::" delimiter, which is anywhere in the input, including its prefix.
            if (compress != -1) return null // Multiple "::" delimiters.
            pointer += 2
            b += 2
            // compress marks where the bytes after "::" start. The two skipped bytes stay zero, so
            // "::" always stands for at least one zero group.
            compress = b
            if (pointer == limit) break
        } else if (b != 0) {
            // Group separator ":" delimiter.
            if (host.startsWith(":", pointer)) {
                pointer++
            } else if (host.startsWith(".", pointer)) {
                // If we see a '.', rewind to the beginning of the previous group and parse as IPv4.
                val addressOffset = b - 2
                // The previous hex group is re-read as the first decimal octet, and its two bytes
                // are overwritten from addressOffset.
                var ipv4Pos = groupOffset
                var ipv4Index = addressOffset
                var ipv4Valid = false
                ipv4@ while (true) {
                    if (ipv4Pos >= limit) {
                        // Exactly four IPv4 groups are required.
                        ipv4Valid = ipv4Index == addressOffset + 4
                        break
                    }
                    if (ipv4Index == address.size) break // Too many groups.

                    // Every group but the first is preceded by a '.'.
                    if (ipv4Index != addressOffset) {
                        if (host[ipv4Pos] != '.') break
                        ipv4Pos++
                    }

                    // Read decimal digits for a value in 0..255 without leading zeros.
                    var value = 0
                    val groupStart = ipv4Pos
                    while (ipv4Pos < limit) {
                        val c = host[ipv4Pos]
                        if (c < '0' || c > '9') break
                        // A zero followed by more digits is rejected, so "01" fails while "0" is
                        // accepted.
                        if (value == 0 && groupStart != ipv4Pos) break@ipv4
                        value = value * 10 + c.code - '0'.code
                        if (value > 255) break@ipv4
                        ipv4Pos++
                    }
                    if (ipv4Pos - groupStart == 0) break // No digits.

                    address[ipv4Index++] = value.toByte()
                }
                if (!ipv4Valid) return null
                // This is a net gain of two bytes over the rewound group. The IPv4 part consumed
                // the rest of the input, so parsing stops.
                b += 2 // We rewound two bytes and then added four.
                break
            } else {
                return null // Wrong delimiter.
            }
        }

        // Read a group, one to four hex digits.
        var value = 0
        groupOffset = pointer
        while (pointer < limit) {
            val hexDigit = host[pointer].parseHexDigit()
            if (hexDigit == -1) break
            value = (value shl 4) + hexDigit
            pointer++
        }
        val groupLength = pointer - groupOffset
        // More than four hex digits is rejected, so a value above 0xffff is never stored.
        if (groupLength == 0 || groupLength > 4) return null // Group is the wrong size.

        // Save the group.
        address[b++] = ((value ushr 8) and 0xff).toByte()
        address[b++] = (value and 0xff).toByte()

        // Stop if there's nothing else to read.
        if (pointer == limit) break
    }

    // All done. If compression happened, update the compressed bytes.
    if (b != address.size) {
        // Without "::", fewer than eight groups is invalid.
        if (compress == -1) return null // Address didn't have compression or enough groups.
        val compressLength = b - compress
        // For "1::2", b is 6 and compress is 4. Bytes 4..5 move to 14..15 and bytes 4..13 are
        // zeroed, giving 1:0:0:0:0:0:0:2.
        System.arraycopy(address, compress, address, address.size - compressLength, compressLength)
        Arrays.fill(address, compress, compress + (address.size - b), 0.toByte())
    }

    return InetAddress.getByAddress(address)
}

fun Toolbar.findToolbarTextView(text: CharSequence): TextView? {
    // Only direct children are searched. The first TextView whose text matches by characters wins.
    for ( i in 0 until childCount) {
        val v = getChildAt(i)
        if (v is TextView && TextUtils.equals(v.text, text)) {
            return v
        }
    }

    return null
}

/**
 * Helper method to retrieve or create a [ViewModel] using the resolution mechanism of a Koin scope.
 *
 * @receiver is the scope
 * @param qualifier optional qualifier of the view model
 * @param bundle optional intent extras as a [Bundle]
 * @param modelOwner supplies the store and the state registry owner for the view model
 * @param clazz is the [KClass] used to create the instance
 * @param parameters are the passed in custom parameters
 */
fun <T : ViewModel> Scope.resolveViewModel(qualifier: Qualifier?,
                               bundle: (() -> Bundle)?,
                               modelOwner: () -> ViewModelOwner,
                               clazz: KClass<T>,
                               parameters: (() -> ParametersHolder)?): T {
    // creates the ViewModel parameters including owner, bundle and custom parameters
    val owner = modelOwner()
    val parameterBuilder = ViewModelParameter(
        clazz,
        qualifier,
        bundle,
        parameters,
        owner.storeOwner,
        owner.stateRegistry
    )

    // creates the factory used by the view model provider
    val scopes = when {
        // use the state aware factory when a registry owner and an initial state are present
        parameterBuilder.registryOwner != null && parameterBuilder.state != null -> {
            StateViewModelFactory(this, parameterBuilder)
        }
        // use the default factory to create the view model instance
        else -> {
            DefaultViewModelFactory(this, parameterBuilder)
        }
    }

    // use the provider from android framework to fetch or create the instance
    return ViewModelProvider(parameterBuilder.viewModelStoreOwner, scopes).run {
        val javaClass = parameterBuilder.clazz.java
        // When the qualifier is set, its string is the store key, so each key keeps its own instance of the
        // same class.
        parameterBuilder.qualifier?.let { key -> this.get(key.toString(), javaClass) } ?: this.get(javaClass)
    }
}

/**
 * Check if there is a current online network at all.
 */
@SuppressLint("MissingPermission")
fun Context.isNetworkAvailable() : Boolean {
    val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val nic = cm.activeNetworkInfo
    var state = nic != null && nic.isConnected

    // otherwise check all known networks
    if (!state) {
        // This falls back to scanning every known network, so any connected network counts, not
        // just the active one.
        val networks = cm.allNetworkInfo
        state = networks != null && networks.any {
            it.isConnected
        }
    }

    return state
}

/**
 * Delivers the terminal event to [observer] once: the stored error if there is one, otherwise
 * completion.
 */
fun deliverSingleResult(observer: Observer<*>, responseCount: AtomicInteger, result: AtomicThrowable) {
    // getAndIncrement is atomic, so exactly one caller sees zero and delivers. Every later call
    // only increments the count.
    if (responseCount.getAndIncrement() == 0) {
        // only the first caller delivers the terminal event
        val error = result.terminate()
        if (error != null) {
            observer.onError(error)
        } else {
            observer.onComplete()
        }
    }
}

/**
 * Builds definition parameters, failing fast on too many arguments.
 *
 * @param parameters the source values for the parameters, possibly empty. No more than 5 args
 */
fun createDefinitionParameters(vararg parameters: Any?): ParametersHolder {
    parameters.run {
        if (parameters.size > 5) throw DefinitionParameterException("Can't build DefinitionParameters for more than 5 arguments")
        // The varargs array is copied into a new list, and an empty call gives empty parameters.
        return ParametersHolder(parameters.toMutableList())
    }
}

//region Dsl

fun View.setBackgroundColorRes(color: Int) {
    setBackgroundColor(this.context.resources.getColor(color))
}

fun View.applyBackground(drawable: Drawable?) {
    setBackgroundDrawable(drawable)
}

fun TextView.setTextColorRes(color: Int) {
    setTextColor(this.context.resources.getColor(color))
}
//endregion dsl

/**
 * Compute the canonical hostname of the given host identifier. An IPv6 address is returned in its
 * compressed form; any other host is converted with [IDN.toASCII] and lowercased.
 *
 * Returns null if the host is empty, if it is not a valid IPv6 address although it contains a
 * colon, if its canonical form contains forbidden characters, or if the IDN conversion fails.
 * @param host of the address.
 * @return canonical form or null of the provided host.
 */
fun toCanonicalHost(host: String): String? {
    // If the input contains a :, it’s an IPv6 address.
    if (":" in host) {
        // If the input is encased in square brackets "[...]", drop 'em.
        val inetAddress = (if (host.startsWith("[") && host.endsWith("]")) {
            parseIpv6(host, 1, host.length - 1)
        } else {
            parseIpv6(host, 0, host.length)
        }) ?: return null
        val address = inetAddress.address
        if (address.size == 16) {
            // Find the longest run of at least two zero groups, which is written as "::".
            var longestRunOffset = -1
            var longestRunLength = 0
            var i = 0
            while (i < address.size) {
                val currentRunOffset = i
                while (i < 16 && address[i].toInt() == 0 && address[i + 1].toInt() == 0) {
                    i += 2
                }
                val currentRunLength = i - currentRunOffset
                // A run must cover at least two groups (4 bytes). The strict comparison keeps the
                // earliest of equal runs, so 1:0:0:2:0:0:3:4 compresses the first run.
                if (currentRunLength > longestRunLength && currentRunLength >= 4) {
                    longestRunOffset = currentRunOffset
                    longestRunLength = currentRunLength
                }
                // Skips the non-zero group that ended the run.
                i += 2
            }

            // Write the 2-byte groups separated by ':', with the longest zero run compressed.
            val result = Buffer()
            i = 0
            while (i < address.size) {
                if (i == longestRunOffset) {
                    // This colon plus the leading colon of the next group forms "::". At offset 0
                    // this gives "::1".
                    result.writeByte(':'.code)
                    i += longestRunLength
                    // A run reaching the end has no following group, so the second colon is
                    // written here, giving "1::".
                    if (i == 16) result.writeByte(':'.code)
                } else {
                    if (i > 0) result.writeByte(':'.code)
                    val group = (address[i].toInt() and 0xff) shl 8 or (address[i + 1].toInt() and 0xff)
                    result.writeHexadecimalUnsignedLong(group.toLong())
                    i += 2
                }
            }
            return result.readUtf8()
        }
        if (address.size == 4) return inetAddress.hostAddress // An IPv4-mapped IPv6 address.
        throw AssertionError("Invalid IPv6 address: '$host'")
    }

    try {
        // Locale.US keeps lowercasing independent of the device locale.
        val result = IDN.toASCII(host).lowercase(Locale.US)
        if (result.isEmpty()) return null

        // Confirm that the IDN ToASCII result doesn't contain any illegal characters.
        return if (result.any { it <= '\u001f' || it >= '\u007f' || " #%/:?@[\\]".indexOf(it) != -1 }) {
            null
        } else {
            result
        }
    } catch (_: IllegalArgumentException) {
        return null
    }
}
