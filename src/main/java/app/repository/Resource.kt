package app.repository

/**
 * A value being loaded: loading (with a cached value, if any), loaded, or failed (with the last
 * value, if any).
 */
sealed class Resource<T>(open val data: T?) {

    class LoadingResult<T>(override val data: T? = null) : Resource<T>(data)

    class SuccessResult<T>(override val data: T?) : Resource<T>(data)

    class ErrorResult<T>(val error: Throwable?, override val data: T? = null) : Resource<T>(data)

    fun dataOrNull(): T? = data
}
