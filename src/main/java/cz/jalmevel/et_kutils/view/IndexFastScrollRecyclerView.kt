/*
 * Adds a letter index over the strip barWidth wide at the list's right edge. sections scans the
 * adapter's model each time it is asked, keeping for each uppercased first letter the index of its
 * first widget, in list order. draw paints the letters evenly down the view's height, and touches
 * in the strip are intercepted and mapped by their y to the letter at that height. An adapter
 * other than MyDynamicWidgetRecyclerAdapter gives no letters.
 */
package cz.jalmevel.et_kutils.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.widgetBase.MyDynamicWidgetRecyclerAdapter

/**
 * A RecyclerView with an optional index bar at its right edge: the first letters of the widgets'
 * searchText, a touch on a letter scrolls to the first widget starting with it.
 */
class IndexFastScrollRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var indexBarVisible = false
    private val barWidth = getDp(24)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY
        textSize = getDp(12f)
        textAlign = Paint.Align.CENTER
    }

    fun setIndexBarVisibility(visible: Boolean) {
        indexBarVisible = visible
        invalidate()
    }

    /** Each first letter with the position of the first widget that starts with it. */
    private fun sections(): List<Pair<Char, Int>> {
        val model = (adapter as? MyDynamicWidgetRecyclerAdapter)?.model ?: return emptyList()
        val result = LinkedHashMap<Char, Int>()
        // putIfAbsent keeps the first position of each letter, and widgets with empty searchText
        // are skipped. The letters come in the order they first appear, so they are alphabetical
        // only when the list is sorted.
        model.forEachIndexed { i, w -> w.searchText.firstOrNull()?.uppercaseChar()?.let { result.putIfAbsent(it, i) } }
        return result.toList()
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // Returns before painting when the bar is hidden.
        val sections = if (indexBarVisible) sections() else return
        // Each letter gets an equal band, and coerceAtLeast avoids dividing by zero. With height
        // 600 and 3 letters, step is 200 and letter 1's baseline sits at 200 + (200 + textSize) /
        // 2.
        val step = height.toFloat() / sections.size.coerceAtLeast(1)
        sections.forEachIndexed { i, (letter, _) ->
            canvas.drawText(letter.toString(), width - barWidth / 2f, step * i + (step + paint.textSize) / 2, paint)
        }
    }

    private fun inIndexBar(e: MotionEvent) = indexBarVisible && e.x >= width - barWidth

    /**
     * Intercepting sends a touch that starts in the strip to onTouchEvent here instead of the
     * list's children.
     */
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean = inIndexBar(e) || super.onInterceptTouchEvent(e)

    override fun onTouchEvent(e: MotionEvent): Boolean {
        if (!inIndexBar(e)) return super.onTouchEvent(e)
        val sections = sections()
        if (sections.isNotEmpty()) {
            // y maps in proportion: 450 of 600 with 4 sections gives index 3. The clamp covers
            // drags beyond the view's top or bottom.
            val i = (e.y / height * sections.size).toInt().coerceIn(0, sections.size - 1)
            scrollToPosition(sections[i].second)
        }
        // The event is consumed even with no sections, so the list doesn't scroll from the strip.
        return true
    }
}
