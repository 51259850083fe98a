// The views of layout widget_sis_picker, as the Kotlin Android Extensions plugin would give them.
package kotlinx.android.synthetic.main.widget_sis_picker.view

import android.view.View
import android.widget.ImageView
import android.widget.Spinner
import cz.taldatix.R

val View.iconImageView: ImageView get() = findViewById(R.id.iconImageView)
val View.nameSpinner: Spinner get() = findViewById(R.id.nameSpinner)
