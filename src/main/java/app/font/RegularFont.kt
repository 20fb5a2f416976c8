/*
 * Loads the bundled regular font as a TypefaceFont; `!!` throws if loading returns null.
 */
package app.font

import android.content.Context
import androidx.core.content.res.ResourcesCompat
import app.typeface.TypefaceFont
import com.quaranix.fruitcompany.engage.android.R

internal class RegularFont(context: Context) : TypefaceFont(ResourcesCompat.getFont(context, R.font.regular)!!)
