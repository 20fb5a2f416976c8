package app.filechooser

import android.webkit.WebChromeClient

/** A screen whose web views let the user pick files: it hands out the chrome client that opens the picker. */
interface FileChooserHost {
    fun getFragmentRef(): WebChromeClient
}
