// Stand-in for the Mapbox Maps camera animation plugin's easeTo (com.mapbox.maps.plugin.animation),
// because the Mapbox Maps SDK is not served. There is no animation: the camera is set at once.
package com.mapbox.maps.plugin.animation

import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapboxMap

fun MapboxMap.easeTo(cameraOptions: CameraOptions) = setCamera(cameraOptions)
