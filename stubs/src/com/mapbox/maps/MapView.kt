// Stand-in for the Mapbox Maps SDK's MapView (com.mapbox.maps.MapView), because the Mapbox Maps SDK
// is not served. A plain FrameLayout that holds its MapboxMap and plugins; nothing is rendered.
// A tap (touch down and up without moving) goes to the gestures plugin's map click listeners.
package com.mapbox.maps

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import com.mapbox.maps.plugin.gestures.GesturesPlugin
import com.mapbox.maps.plugin.locationcomponent.LocationComponentPlugin
import kotlin.math.abs

class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val mapboxMap = MapboxMap(this)
    internal val gesturesPlugin = GesturesPlugin(mapboxMap)
    internal val locationPlugin = LocationComponentPlugin(context)
    private var downX = 0f
    private var downY = 0f

    fun getMapboxMap(): MapboxMap = mapboxMap

    fun onStart() = locationPlugin.onStart()

    fun onStop() = locationPlugin.onStop()

    fun onLowMemory() {}

    fun onDestroy() = locationPlugin.onStop()

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
            }
            MotionEvent.ACTION_UP -> {
                val slop = ViewConfiguration.get(context).scaledTouchSlop
                if (abs(event.x - downX) <= slop && abs(event.y - downY) <= slop) {
                    gesturesPlugin.onTap(ScreenCoordinate(event.x.toDouble(), event.y.toDouble()))
                }
            }
        }
        return true
    }
}
