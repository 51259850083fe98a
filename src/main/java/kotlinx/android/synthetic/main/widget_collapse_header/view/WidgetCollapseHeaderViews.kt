// The views of layout widget_collapse_header, as the Kotlin Android Extensions plugin would give them.
package kotlinx.android.synthetic.main.widget_collapse_header.view

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import cz.taldatix.R

val View.titleTextView: TextView get() = findViewById(R.id.titleTextView)
val View.arrowAppCompactImageView: AppCompatImageView get() = findViewById(R.id.arrowAppCompactImageView)
