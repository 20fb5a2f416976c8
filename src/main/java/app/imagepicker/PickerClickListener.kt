/*
 * Receives the source picked in the chooser dialog, stores it on the picker and launches the
 * picker with the saved request code.
 */
package app.imagepicker

import app.imagepicker.callback.ResultCallback

class PickerClickListener(private val picker: ImagePicker, private val requestCode: Int) :
    ResultCallback<PickerSource> {

    override fun onResult(result: PickerSource?) {
        result?.let {
            // The provider must be set before launchPicker, which reads it into the intent extras;
            // a null result launches nothing.
            picker.provider = it
            picker.launchPicker(requestCode)
        }
    }
}
