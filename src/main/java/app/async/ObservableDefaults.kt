package app.async

import io.reactivex.Observable

/** The first item, or [default] when the source completes empty. */
fun <T : Any> Observable<T>.firstOrDefault(default: T): Observable<T> = first(default).toObservable()
