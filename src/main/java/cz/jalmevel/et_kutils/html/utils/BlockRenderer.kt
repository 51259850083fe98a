/*
 * getWidgetsFromJson parses the JSON and passes the blocks to getWidgetsFromBlocks, which joins
 * the widget lists that render returns for each block, in document order. render calls
 * getWidgetsFromBlocks again for custom blocks and table cells, handing down the same renderer,
 * link handler and config, so nested blocks follow the same rules. The object keeps no state
 * between calls.
 */
package cz.jalmevel.et_kutils.html.utils

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import cz.jalmevel.et_kutils.GlideUtils
import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.SafeURLSpan
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.html.parser.Block
import cz.jalmevel.et_kutils.html.parser.BlockParser
import cz.jalmevel.et_kutils.html.parser.BlockType
import cz.jalmevel.et_kutils.widgetBase.widgets.BlockTableWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.ImageWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.SpaceWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.TextWidget
import org.json.JSONException
import timber.log.Timber

/**
 * Turns content blocks into widgets: paragraphs and list items become text (inline HTML), headings
 * bold text, links a tappable text that goes through onLinkClick (tel:, mailto: and web links
 * otherwise open as SafeURLSpan opens them), images an image loaded from their url, tables a
 * [BlockTableWidget] of their rows and cells, separators a line as [BlockConfig] sets it. Every block
 * is first offered to the custom renderer; a custom block nobody draws shows its children.
 */
object BlockRenderer {

    /**
     * Text sizes in dp for heading levels 1 to 6, read at index level - 1: level 3 gives 20dp.
     */
    private val headingSizesDp = floatArrayOf(24f, 22f, 20f, 18f, 16f, 15f)

    fun getWidgetsFromJson(
        json: String,
        customRenderer: IRederCustomWidget? = null,
        onLinkClick: ((String, Int) -> Boolean)? = null,
        config: BlockConfig = BlockConfig()
    ): List<MyDynamicWidget<MyDynamicWidget.DynamicViewHolder>> {
        // Bad JSON, or an array element that is not an object, raises JSONException; it is logged
        // and the page shows no widgets instead of crashing.
        val blocks = try {
            BlockParser.parse(json)
        } catch (e: JSONException) {
            Timber.e(e, "Invalid blocks JSON")
            return emptyList()
        }
        return getWidgetsFromBlocks(blocks, customRenderer, onLinkClick, config)
    }

    fun getWidgetsFromBlocks(
        blocks: List<Block>,
        customRenderer: IRederCustomWidget? = null,
        onLinkClick: ((String, Int) -> Boolean)? = null,
        config: BlockConfig = BlockConfig()
    ): List<MyDynamicWidget<MyDynamicWidget.DynamicViewHolder>> =
        blocks.flatMap { render(it, customRenderer, onLinkClick, config) }

    private fun render(
        block: Block,
        customRenderer: IRederCustomWidget?,
        onLinkClick: ((String, Int) -> Boolean)?,
        config: BlockConfig
    ): List<MyDynamicWidget<MyDynamicWidget.DynamicViewHolder>> {
        // A widget from the custom renderer replaces the default drawing of the block, whatever
        // its type, and the block's children are then not drawn here.
        customRenderer?.renderCustomWidget(block)?.let { return listOf(it) }
        return when (block.type) {
            // A paragraph without text produces no widget.
            BlockType.paragraph -> listOfNotNull(block.text?.let { textWidget(it) })
            BlockType.heading -> listOf(textWidget(block.text ?: "").apply {
                // A missing or non-numeric level means 2, and other values are clamped to 1..6:
                // "9" becomes 6 (15dp), and "0" becomes 1 (24dp).
                val level = block.attributes?.get("level")?.toIntOrNull()?.coerceIn(1, headingSizesDp.size) ?: 2
                textSizePx = getDp(headingSizesDp[level - 1])
                typeface = Typeface.BOLD
                accessibilityIsHeader = true
            })
            BlockType.list -> {
                // Items are numbered "1. ", "2. " only when the attribute is exactly "true", and
                // get a bullet otherwise. Only each item's text is drawn, not its own blocks.
                val ordered = block.attributes?.get("ordered") == "true"
                block.blocks.orEmpty().mapIndexed { i, item ->
                    textWidget((if (ordered) "${i + 1}. " else "• ") + (item.text ?: ""))
                }
            }
            // A link without a url is dropped; one without text shows its url.
            BlockType.link -> listOfNotNull(block.url?.let { url -> linkWidget(block.text ?: url, url, onLinkClick) })
            BlockType.image -> listOfNotNull(block.url?.let { url ->
                BlockImageWidget(url).apply { accessibilityContentDescription = block.text }
            })
            // Tables get a second chance at custom drawing through renderCustomTableWidget before
            // the default grid is built.
            BlockType.table -> listOf(customRenderer?.renderCustomTableWidget(block) ?: tableWidget(block, customRenderer, onLinkClick, config))
            BlockType.separator -> listOf(SpaceWidget().apply {
                color = config.separatorColor
                // toInt truncates the float size, so 1.5px becomes 1px.
                heightPx = config.separatorSizePx.toInt()
                marginLeftPx = config.separatorPaddingPx
                marginRightPx = config.separatorPaddingPx
            })
            // Custom and unknown types draw their own text first, then their children.
            BlockType.custom, null -> listOfNotNull(block.text?.let { textWidget(it) }) +
                    getWidgetsFromBlocks(block.blocks.orEmpty(), customRenderer, onLinkClick, config)
        }
    }

    private fun textWidget(text: String) = TextWidget().apply { this.text = text }

    private fun linkWidget(text: String, url: String, onLinkClick: ((String, Int) -> Boolean)?) = textWidget(text).apply {
        textColorRes = R.color.colorAccent
        // The tap is handed to a SafeURLSpan for the url, which also receives onLinkClick.
        onClickListener = View.OnClickListener { SafeURLSpan(url, R.color.colorPrimary, onLinkClick).onClick(it) }
    }

    /** Rows are the table's blocks, cells the rows' blocks; a cell shows its children, or its text. */
    private fun tableWidget(
        block: Block,
        customRenderer: IRederCustomWidget?,
        onLinkClick: ((String, Int) -> Boolean)?,
        config: BlockConfig
    ) = BlockTableWidget().apply {
        // A cell without a blocks array becomes a paragraph of its text ("" when absent), so it
        // still yields a widget and keeps its place in the row.
        gridArray = ArrayList(block.blocks.orEmpty().map { row ->
            ArrayList(row.blocks.orEmpty().map { cell ->
                val content = cell.blocks ?: listOf(Block(BlockType.paragraph, text = cell.text ?: ""))
                ArrayList(getWidgetsFromBlocks(content, customRenderer, onLinkClick, config))
            })
        })
    }

    /** An image block: its url loaded into the image view. */
    private class BlockImageWidget(val url: String) : ImageWidget() {
        init {
            scaleType = ImageView.ScaleType.FIT_CENTER
        }

        override fun bind(holder: DynamicViewHolder) {
            // The base ImageWidget binding runs first, and the url is loaded into R.id.imageView
            // after it.
            super.bind(holder)
            val imageView = holder.itemView.findViewById<ImageView>(R.id.imageView)
            GlideUtils.loadImageToView(url, imageView) {}
        }
    }
}
