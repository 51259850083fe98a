// The views of layout activity_main, as the Kotlin Android Extensions plugin would give them.
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.widget.ImageView
import com.google.android.material.bottomnavigation.BottomNavigationView
import cz.taldatix.R

val Activity.bottom_navigation: BottomNavigationView get() = findViewById(R.id.bottom_navigation)
val Activity.testImageView: ImageView get() = findViewById(R.id.testImageView)
