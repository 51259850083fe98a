/*
 * A callback that receives a requested zoom level as a float percentage.
 */
package cz.taldatix.fragment

interface IZoomDelegate {
    fun zoom(percent: Float)
}
