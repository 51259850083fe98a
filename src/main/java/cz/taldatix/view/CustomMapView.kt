/*
 * Extends the map view with a switch that suppresses marker clicks, adds point-of-interest markers
 * through one committed transaction, and converts screen points to map points with the inverse of
 * the view's current transform. center() applies that conversion to the view's midpoint.
 */
package cz.taldatix.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.AttributeSet
import com.valrorio.meridian.maps.MapView
import com.valrorio.meridian.maps.Marker
import com.valrorio.meridian.maps.Transaction
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.getETBitmap
import cz.taldatix.R

class CustomMapView : MapView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    var disableMarkerClick: Boolean = false

    /**
     * Integer division halves the size first, so a view 101 pixels wide gives x = 50.
     */
    fun center() = screenToMap((width / 2).toFloat(), (height / 2).toFloat())

    inner class EtMarker constructor(x: Float, y: Float) :
        Marker(x, y, 0.5f, 0f) {

        override fun getBitmap(): Bitmap {
            return getETBitmap(appContext, R.drawable.map_poi)
        }
    }

    fun zoomToXY(x: Float, y: Float) {
        onDoubleTap(x, y)
    }

    fun addMarkerPoint(x: Float, y: Float) {
        commitTransaction(
            Transaction.Builder()
                .setAnimationDuration(500)
                .addMarker(EtMarker(x, y))
                .build()
        )
    }

    override fun onMarkerClick(marker: Marker?) {
        // Returning before super consumes the click with no default handling while the flag is
        // set.
        if (disableMarkerClick) return
        super.onMarkerClick(marker)
    }

    override fun onDoubleTap(x: Float, y: Float) {
        super.onDoubleTap(x, y)
    }

    fun screenToMap(x: Float, y: Float): Pair<Float, Float> {
        val tranformationMatrix = currentScreenToMapTransform
        val inverted = Matrix()
        // The Boolean from invert is ignored, and a matrix that cannot be inverted leaves inverted
        // as the identity, so points come back unchanged.
        tranformationMatrix.invert(inverted)
        val points = floatArrayOf(x, y)
        inverted.mapPoints(points)
        return Pair(points[0], points[1])
    }
}
