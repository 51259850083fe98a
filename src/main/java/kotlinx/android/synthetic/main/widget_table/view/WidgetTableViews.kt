// The views of layout widget_table, as the Kotlin Android Extensions plugin would give them.
package kotlinx.android.synthetic.main.widget_table.view

import android.view.View
import android.widget.LinearLayout
import cz.jalmevel.et_kutils.R

val View.rowLinearLayout: LinearLayout get() = findViewById(R.id.rowLinearLayout)
