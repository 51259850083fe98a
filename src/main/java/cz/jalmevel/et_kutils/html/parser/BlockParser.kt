/*
 * Parses a JSON array of block objects into Block trees, recursing through each object's blocks
 * array. A missing or JSON-null field becomes null, and an unknown type becomes a null type.
 */
package cz.jalmevel.et_kutils.html.parser

import org.json.JSONArray
import org.json.JSONObject

/** Reads the blocks of a page from their JSON form: an array of block objects. */
object BlockParser {

    fun parse(json: String): List<Block> = parse(JSONArray(json))

    /**
     * getJSONObject throws JSONException for an element that is not an object, which ends the
     * whole parse.
     */
    private fun parse(array: JSONArray): List<Block> = (0 until array.length()).map { parse(array.getJSONObject(it)) }

    private fun parse(obj: JSONObject): Block = Block(
        type = BlockType.from(obj.optString("type")),
        blockName = obj.optStringOrNull("blockName"),
        text = obj.optStringOrNull("text"),
        url = obj.optStringOrNull("url"),
        attributes = obj.optJSONObject("attributes")?.let { attrs ->
            attrs.keys().asSequence().associateWith { attrs.getString(it) }
        },
        blocks = obj.optJSONArray("blocks")?.let { parse(it) }
    )

    private fun JSONObject.optStringOrNull(name: String): String? = if (isNull(name)) null else getString(name)
}
