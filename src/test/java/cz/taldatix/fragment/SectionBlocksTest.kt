/*
 * Checks BlockRenderer.getWidgetsFromJson three ways. The HTML block of imported page 2 must
 * become one TextWidget. A hand-written list of each block kind must map to the expected widgets
 * in order. JSON cut short must give an empty list. In the second test, the custom renderer builds
 * a ReferenceWidget only for blocks named reference and records them, and the link lambda records
 * each URL and colour it receives.
 */
package cz.taldatix.fragment

import android.graphics.Typeface
import android.view.View
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.html.parser.Block
import cz.jalmevel.et_kutils.html.parser.BlockType
import cz.jalmevel.et_kutils.html.utils.BlockRenderer
import cz.jalmevel.et_kutils.html.utils.IRederCustomWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.BlockTableWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.SpaceWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.TextWidget
import cz.taldatix.R
import cz.taldatix.fragment.SectionsTestContent.await
import cz.taldatix.viewModel.UkPointViewModel
import cz.taldatix.widget.ReferenceWidget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SectionBlocksTest {

    @Test
    fun aPagesHtmlBlockBecomesItsWidgets() {
        SectionsTestContent.import()
        // guid is set before ukPoint is awaited; await returns the first value, and !! fails the
        // test when it is null.
        val page = UkPointViewModel().apply { guid.value = 2 }.ukPoint.await()!!

        val widgets = BlockRenderer.getWidgetsFromJson(page.htmlBlock!!.htmlBlocks!!)

        // Every widget is cast to TextWidget, so a widget of any other type fails with
        // ClassCastException.
        assertEquals(listOf("Základní informace pro studenty."), widgets.map { (it as TextWidget).text })
    }

    @Test
    fun eachKindOfBlockHasItsWidgets() {
        // Seven blocks give eight widgets, because the ordered list yields one TextWidget per
        // item.
        val json = """[
            {"type":"heading","text":"Kontakt","attributes":{"level":"1"}},
            {"type":"list","attributes":{"ordered":"true"},"blocks":[{"text":"první"},{"text":"druhá"}]},
            {"type":"link","text":"Zavolat","url":"tel:224491111"},
            {"type":"separator"},
            {"type":"table","blocks":[{"blocks":[{"text":"Po"},{"text":"8-16"}]}]},
            {"type":"custom","blockName":"reference","text":"Studijní oddělení","url":"app://ukPoint?guid=21"},
            {"type":"custom","blockName":"unknown","blocks":[{"type":"paragraph","text":"uvnitř"}]}
        ]"""
        val customBlocks = mutableListOf<Block>()
        val renderer = object : IRederCustomWidget {
            override fun renderCustomWidget(block: Block): MyDynamicWidget<MyDynamicWidget.DynamicViewHolder>? =
                if (block.type == BlockType.custom && block.blockName == "reference") ReferenceWidget().also { customBlocks += block } else null

            override fun renderCustomTableWidget(block: Block): MyDynamicWidget<MyDynamicWidget.DynamicViewHolder>? = null
        }
        val links = mutableListOf<Pair<String, Int>>()

        // The link lambda records the URL with the colour resource it is given and returns true.
        val w = BlockRenderer.getWidgetsFromJson(json, renderer, { url, color -> links += url to color; true })

        // Expected order: heading, two list items, link, separator, table, reference, then the
        // unknown block's paragraph.
        val heading = w[0] as TextWidget
        assertEquals("Kontakt" to Typeface.BOLD, heading.text to heading.typeface)
        assertTrue(heading.accessibilityIsHeader)
        // Ordered items are numbered from 1 with a ". " prefix.
        assertEquals(listOf("1. první", "2. druhá"), w.subList(1, 3).map { (it as TextWidget).text })
        // Clicking the link widget must call the lambda with tel:224491111 and colorPrimary.
        w[3].onClickListener!!.onClick(View(appContext))
        assertEquals(listOf("tel:224491111" to R.color.colorPrimary), links)
        assertTrue(w[4] is SpaceWidget)
        // gridArray holds rows of cells of widgets; here one row has two cells with one widget
        // each.
        assertEquals(listOf(listOf(listOf("Po"), listOf("8-16"))),
            (w[5] as BlockTableWidget).gridArray!!.map { row -> row.map { cell -> cell.map { (it as TextWidget).text } } })
        assertEquals(listOf("app://ukPoint?guid=21"), customBlocks.map { it.url })
        assertTrue(w[6] is ReferenceWidget)
        assertEquals("uvnitř", (w[7] as TextWidget).text)
        assertEquals(8, w.size)
    }

    @Test
    fun brokenJsonGivesNoWidgets() {
        // Truncated JSON must give zero widgets rather than throw.
        assertEquals(0, BlockRenderer.getWidgetsFromJson("[{\"type\":").size)
    }
}
