package app.callbacks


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
}
