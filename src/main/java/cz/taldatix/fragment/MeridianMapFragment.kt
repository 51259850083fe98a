/*
 * Hosts a map view that is inflated once and cached in rootView, so a repeat onCreateView returns
 * the same view. prepare builds an app key and a map key from string resources and passes both to
 * the map view. Each lifecycle callback forwards resume, pause or destroy to the map view, and
 * pausing also pops the parent's child back stack.
 */
package cz.taldatix.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valrorio.meridian.editor.EditorKey
import cz.jalmevel.et_kutils.getAppContext
import cz.taldatix.R
import cz.taldatix.view.CustomMapView

open class MeridianMapFragment: BaseFragment() {

    companion object {
        fun newInstance() = MeridianMapFragment()
    }

    var rootView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_meridian_map, container, false)
        }
        return rootView
    }

    override fun prepare(savedInstanceState: Bundle?) {
        super.prepare(savedInstanceState)
        val appKey = EditorKey(getAppContext().getString(R.string.meridian_app_key))
        // The map key is built from the app key's id, so appKey must exist before this line.
        val mapKey = EditorKey.forMap(getAppContext().getString(R.string.meridian_default_map_key), appKey.id)

        view!!.findViewById<CustomMapView>(R.id.mapView).setAppKey(appKey)
        view!!.findViewById<CustomMapView>(R.id.mapView).setMapKey(mapKey)
    }

    override fun onResume() {
        super.onResume()
        view!!.findViewById<CustomMapView>(R.id.mapView).onResume()
    }

    override fun onPause() {
        view!!.findViewById<CustomMapView>(R.id.mapView).onPause()

        // With no parent fragment, the map is paused but no back stack is popped.
        parentFragment?.let {
            val parentFragmentManager = it.childFragmentManager
            parentFragmentManager.popBackStack()
        }

        super.onPause()
    }

    override fun onDestroyView() {
        view!!.findViewById<CustomMapView>(R.id.mapView).onDestroy()
        super.onDestroyView()
    }
}
