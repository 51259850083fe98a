package cz.jalmevel.et_kutils

import okhttp3.OkHttpClient

/** Runs [block] only when all values are non-null. */
inline fun <A : Any, B : Any, R> lets(a: A?, b: B?, block: (A, B) -> R): R? =
    if (a != null && b != null) block(a, b) else null

inline fun <A : Any, B : Any, C : Any, R> lets(a: A?, b: B?, c: C?, block: (A, B, C) -> R): R? =
    if (a != null && b != null && c != null) block(a, b, c) else null

/** Hands the builder back unchanged: there is no Flipper in this build. */
fun addFlipperInterceptor(builder: OkHttpClient.Builder): OkHttpClient.Builder = builder
