/*
 * Base for the app's activities: gives each one a NavigationController over R.id.container in its
 * fragment manager, and shows or hides the R.id.loading view.
 */
package cz.taldatix.activity

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import cz.jalmevel.et_kutils.visible
import cz.taldatix.R
import cz.taldatix.navigation.NavigationController

abstract class BaseActivity : AppCompatActivity() {
    val navigator = NavigationController(supportFragmentManager, R.id.container)

    fun showLoading() {
        findViewById<View>(R.id.loading).visible(true)
    }

    fun hideLoading() {
        findViewById<View>(R.id.loading).visible(false)
    }
}
