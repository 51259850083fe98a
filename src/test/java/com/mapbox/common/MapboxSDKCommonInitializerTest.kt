/*
 * Under Robolectric, checks that creating androidx.startup's InitializationProvider runs
 * MapboxSDKCommonInitializer as an eager initializer from the manifest. The test also checks that
 * MapboxSDKCommon then reports itself initialized and that its system information names the app
 * cz.taldatix.
 */
package com.mapbox.common

import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MapboxSDKCommonInitializerTest {

    @Test
    fun appStartRunsTheInitializerRegisteredInTheManifest() {
        // Android creates the manifest's providers when the app starts; Robolectric leaves that to the test
        Robolectric.buildContentProvider(InitializationProvider::class.java).create()

        // getInstance hands back the shared AppInitializer for the application, so it sees what
        // the provider just ran.
        val initializer = AppInitializer.getInstance(ApplicationProvider.getApplicationContext())
        // Eager means the initializer is listed in the manifest's startup metadata, not started on
        // demand by code.
        assertTrue(initializer.isEagerlyInitialized(MapboxSDKCommonInitializer::class.java))
        assertTrue(MapboxSDKCommon.isInitialized)
        assertEquals("cz.taldatix", MapboxSDKCommonInitializer.createSystemInformation().applicationIdentifier)
    }
}
