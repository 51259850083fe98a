// The views of layout widget_btn, as the Kotlin Android Extensions plugin would give them.
package kotlinx.android.synthetic.main.widget_btn.view

import android.view.View
import android.widget.Button
import cz.jalmevel.et_kutils.R

val View.button: Button get() = findViewById(R.id.button)
