// Stand-in for the Mapbox Common SDK's SystemInformation (com.mapbox.common), because the Mapbox
// SDKs are not served: the app and device data CoreInitializer.createSystemInformation reads.
package com.mapbox.common

data class SystemInformation(
    val applicationIdentifier: String,
    val applicationVersion: String,
    val platformName: String,
    val platformVersion: String,
    val deviceModel: String
)
