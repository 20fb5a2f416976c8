/*
 * Builds the ImageCompressor around a Compressor bound to the Android context and set to a maximum
 * width and height of 1600 with quality 75.
 */
package app.di

import com.quaranix.messenger.android.util.ImageCompressor
import id.zelory.compressor.Compressor
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ImageCompressorFactory : (Scope, DefinitionParameters) -> ImageCompressor {
    override fun invoke(scope: Scope, params: DefinitionParameters): ImageCompressor {
        val context = scope.androidContext()
        // The setters are chained, and the configured Compressor at the end of the chain is the
        // one handed to the wrapper.
        return ImageCompressor(
            Compressor(context)
                .setMaxWidth(1600)
                .setMaxHeight(1600)
                .setQuality(75)
        )
    }
}
