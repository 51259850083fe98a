/*
 * Small String helpers: spacing out characters, turning blank strings into null, and stripping
 * diacritics, optionally replacing characters outside a pattern.
 */
package cz.jalmevel.et_kutils

import java.text.Normalizer

/**
 * Puts one space between characters but not after the last: "abc" becomes "a b c", "" stays "",
 * and null gives null.
 */
fun String?.spaceAfterChar(): String? {
    if (this == null)
        return null
    val ret = StringBuilder()
    var space = ""
    this.toCharArray().forEach {
        ret.append(space).append(it)
        space = " "
    }
    return ret.toString()
}

fun String.normalize(): String {
    return StringUtils.normalize(this, "[^a-zA-Z0-9_]")
}

fun String?.notBlank(): String? {
    return if (this.isNullOrBlank()) null else this
}

/**
 * NFD splits letters like "é" into "e" plus a combining mark, which the Mn pattern then removes.
 */
fun String.removeNonSpacingMarks(): String {
    val normalized = Normalizer.normalize(this, Normalizer.Form.NFD)
    return "\\p{Mn}+".toRegex().replace(normalized, "")
}

/**
 * Without its own JVM name this function would clash with the extension above, which compiles to
 * the same static signature.
 */
@JvmName("removeNonSpacingMarksOf")
fun removeNonSpacingMarks(s: String): String = s.removeNonSpacingMarks()

/**
 * With the pattern used by String.normalize, "Čau!" becomes "Cau_".
 */
object StringUtils {
    /** [s] without diacritics, each character matching [regex] replaced by "_". */
    fun normalize(s: String, regex: String): String = regex.toRegex().replace(s.removeNonSpacingMarks(), "_")
}
