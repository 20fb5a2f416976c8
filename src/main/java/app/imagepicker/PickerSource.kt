package app.imagepicker

/** Where the picker takes the image from; BOTH first asks the user. */
enum class PickerSource {
    CAMERA,
    GALLERY,
    BOTH
}
