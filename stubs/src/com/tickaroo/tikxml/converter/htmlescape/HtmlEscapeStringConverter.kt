/*
 * Stand-in for TikXml's HtmlEscapeStringConverter (com.tickaroo.tikxml:converter-htmlescape), because
 * that package is not served. TikXml hands text over as it stands in the document; this converter
 * turns HTML/XML character references back into characters when reading and escapes them when writing.
 */
package com.tickaroo.tikxml.converter.htmlescape

import com.tickaroo.tikxml.TypeConverter

class HtmlEscapeStringConverter : TypeConverter<String> {
    override fun read(value: String?): String? = value?.let { unescape(it) }

    override fun write(value: String?): String? = value?.let { escape(it) }

    private fun unescape(text: String): String =
        REFERENCE.replace(text) { match ->
            val name = match.groupValues[1]
            when {
                name.startsWith("#x") || name.startsWith("#X") -> name.substring(2).toIntOrNull(16)?.let { String(Character.toChars(it)) }
                name.startsWith("#") -> name.substring(1).toIntOrNull()?.let { String(Character.toChars(it)) }
                else -> NAMED[name]
            } ?: match.value
        }

    private fun escape(text: String): String = buildString {
        text.forEach { c ->
            when (c) {
                '&' -> append("&amp;")
                '<' -> append("&lt;")
                '>' -> append("&gt;")
                '"' -> append("&quot;")
                '\'' -> append("&#39;")
                else -> append(c)
            }
        }
    }

    private companion object {
        val REFERENCE = Regex("&(#[0-9]+|#[xX][0-9a-fA-F]+|[a-zA-Z]+);")
        val NAMED = mapOf("amp" to "&", "lt" to "<", "gt" to ">", "quot" to "\"", "apos" to "'", "nbsp" to "\u00a0")
    }
}
