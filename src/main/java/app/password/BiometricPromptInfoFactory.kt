/*
 * Builds the biometric prompt settings for Koin from three string resources: the app name as
 * title, the fingerprint text as subtitle, and the use-password text on the negative button, which
 * the builder requires because device-credential fallback is not enabled.
 */
package app.password

import android.content.res.Resources
import androidx.biometric.BiometricPrompt
import com.quaranix.fruitcompany.engage.android.R
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object BiometricPromptInfoFactory : (Scope, ParametersHolder) -> BiometricPrompt.PromptInfo {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BiometricPrompt.PromptInfo {
        val titleText = scope.get<Resources>().getString(R.string.app_name)
        val descriptionText = scope.get<Resources>().getString(R.string.security_use_fingerprint)
        val cancelText = scope.get<Resources>().getString(R.string.security_use_password)
        return BiometricPrompt.PromptInfo.Builder()
            .setTitle(titleText)
            .setSubtitle(descriptionText)
            .setNegativeButtonText(cancelText)
            .build()
    }
}
