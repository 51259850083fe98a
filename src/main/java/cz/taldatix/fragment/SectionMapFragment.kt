/*
 * Shows the section positions held by MapViewModel as pin symbols on a Mapbox street map, and
 * lists the sections at a tapped pin in a child MapInfoFragment. initMapbox loads the style,
 * registers the pin image, restores a kept camera and then observes sectionFilterByGps. Each
 * emission replaces all features in one GeoJSON source. A tap queries that layer, reads the
 * feature's position string and looks the sections up by it in the same live data, so the feature
 * property and the map key must match.
 */
package cz.taldatix.fragment

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapView
import com.mapbox.maps.RenderedQueryGeometry
import com.mapbox.maps.RenderedQueryOptions
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.generated.symbolLayer
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource
import com.mapbox.maps.extension.style.sources.getSourceAs
import com.mapbox.maps.extension.style.style
import com.mapbox.maps.plugin.gestures.gestures
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.visible
import cz.taldatix.R
import cz.taldatix.pojo.UkPointSection
import cz.taldatix.viewModel.BaseViewModelFactory
import cz.taldatix.viewModel.MapViewModel

/**
 * The map of a section's places (app://showpois) or of one place (app://showpoi): one symbol per
 * position; a tap on a symbol lists the sections there in MapInfoFragment.
 */
class SectionMapFragment : MapBoxMapFragment() {

    companion object {
        const val SECTION_GUID = "SECTION_GUID"
        /**
         * SectionMapViewModelCreator reads this key by its literal text, so the two must change
         * together.
         */
        const val SHOW_ONLY_ONE = "SHOW_ONLY_ONE"
        const val SOURCE_ID = "sections"
        const val LAYER_ID = "sections-layer"
        const val PIN_IMAGE = "pin"
        const val POSITION = "position"
        /**
         * Zoom for a single position, where fitting the camera to the points would leave nothing
         * to frame.
         */
        const val ONE_POSITION_ZOOM = 16.0

        /**
         * showOnlyOne defaults to false; both values travel in the arguments, so they survive the
         * fragment being recreated.
         */
        fun newInstance(guid: Long, showOnlyOne: Boolean = false): SectionMapFragment {
            val fragment = SectionMapFragment()
            val args = Bundle()
            args.putLong(SECTION_GUID, guid)
            args.putBoolean(SHOW_ONLY_ONE, showOnlyOne)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Created on first use and scoped to this fragment; the creator reads SHOW_ONLY_ONE from the
     * arguments at that moment.
     */
    val mapViewModel: MapViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory(SectionMapViewModelCreator(this)))
            .get(MapViewModel::class.java)
    }

    /**
     * Returns without showing loading when no map exists; first chooses which style block goes
     * into the load.
     */
    override fun initMapbox(first: Boolean, savedStateInstance: Bundle?) {
        val map = mapBoxMap ?: return
        // Only the observer below clears this, so loading stays on until sectionFilterByGps emits.
        showLoading()
        val styleBlock = if (first) FirstLoadStyleBlock else ReloadStyleBlock
        map.loadStyle(style(Style.MAPBOX_STREETS, styleBlock)) { style ->
            if (view == null) return@loadStyle
            // The pin image is registered before the observer adds the symbol layer that refers to
            // it by PIN_IMAGE.
            style.addImage(PIN_IMAGE, SymbolGenerator.generate(ImageView(requireContext()).apply {
                setImageResource(R.drawable.map_pin)
            }))
            // A camera kept from before (back stack or saved state) wins over fitting the places
            var cameraSet = lastZoom != null && lastCenterLat != null && lastCenterLon != null
            if (cameraSet) {
                map.setCamera(CameraOptions.Builder()
                    .center(Point.fromLngLat(lastCenterLon!!, lastCenterLat!!)).zoom(lastZoom).build())
            }
            // Bound to the view lifecycle and registered only once the style is ready. Each group
            // of sections becomes one feature, placed at its first section's coordinates.
            mapViewModel.sectionFilterByGps.observe(viewLifecycleOwner) { byPosition ->
                val features = byPosition.values.map { sections ->
                    Feature.fromGeometry(Point.fromLngLat(sections[0].longitude!!, sections[0].latitude!!)).apply {
                        addStringProperty(POSITION, "${sections[0].latitude},${sections[0].longitude}")
                    }
                }
                val source = style.getSourceAs<GeoJsonSource>(SOURCE_ID)
                // The source and the layer are added once per loaded style; later emissions only
                // swap the feature collection.
                if (source == null) {
                    style.addSource(geoJsonSource(SOURCE_ID) { featureCollection(FeatureCollection.fromFeatures(features)) })
                    style.addLayer(symbolLayer(LAYER_ID, SOURCE_ID) { iconImage(PIN_IMAGE) })
                } else {
                    source.featureCollection(FeatureCollection.fromFeatures(features))
                }
                val points = features.map { it.geometry() as Point }
                // The camera moves at most once per style load, because a kept camera or an
                // earlier fit blocks it. One position is centered at zoom 16; three positions, for
                // example, get a camera that frames all of them with 48 dp padding on each side.
                if (!cameraSet && points.isNotEmpty()) {
                    cameraSet = true
                    map.setCamera(if (points.size == 1) CameraOptions.Builder().center(points[0]).zoom(ONE_POSITION_ZOOM).build()
                    else map.cameraForCoordinates(points, getDp(48).toDouble().let { EdgeInsets(it, it, it, it) }))
                }
                hideLoading()
            }
        }
        // A tap beside the pins finds no feature, so position is null and showMapInfo closes the
        // list. Returning true consumes the click.
        requireView().findViewById<MapView>(R.id.mapBoxMapView).gestures.addOnMapClickListener { point ->
            map.queryRenderedFeatures(
                RenderedQueryGeometry(map.pixelForCoordinate(point)),
                RenderedQueryOptions(listOf(LAYER_ID), null)
            ) { result ->
                val position = result.value?.firstOrNull()?.feature?.getStringProperty(POSITION)
                showMapInfo(position?.let { mapViewModel.sectionFilterByGps.value?.get(it) })
            }
            true
        }
        // Without arguments the guid is null; a missing key gives 0.
        mapViewModel.sectionGuid.value = arguments?.getLong(SECTION_GUID)
        enampleMyLocation()
    }

    /** Lists [sections] under the map, or closes the list for null (a tap beside the symbols). */
    fun showMapInfo(sections: ArrayList<UkPointSection>?) {
        // Does nothing once the view is gone, for example when a query result arrives after the
        // view was destroyed.
        val container = view?.findViewById<FrameLayout>(R.id.mapInfoContainer) ?: return
        if (sections == null) {
            childFragmentManager.findFragmentById(R.id.mapInfoContainer)?.let {
                childFragmentManager.beginTransaction().remove(it).commit()
            }
        } else {
            // replace drops any list already shown, so the container holds at most one
            // MapInfoFragment.
            childFragmentManager.beginTransaction()
                .replace(R.id.mapInfoContainer, MapInfoFragment.newInstance(sections))
                .commit()
        }
        visible(container, sections != null)
    }
}
