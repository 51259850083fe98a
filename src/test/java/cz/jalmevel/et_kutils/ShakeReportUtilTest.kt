/*
 * Checks, through Robolectric's shadow SensorManager, that constructing ShakeReportUtil registers
 * a sensor listener and that stop() removes it.
 */
package cz.jalmevel.et_kutils

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
class ShakeReportUtilTest {
    @Test
    fun stoppingTheReportReleasesTheAccelerometer() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val sensors = shadowOf(context.getSystemService(SensorManager::class.java))
        // The accelerometer is added before construction, since the listener count is checked
        // right after the constructor returns.
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        val report = ShakeReportUtil(View(context), context)
        assertEquals(1, sensors.listeners.size)
        report.stop()
        assertEquals(0, sensors.listeners.size)
    }
}
