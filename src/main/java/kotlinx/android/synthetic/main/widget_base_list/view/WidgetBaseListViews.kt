// The views of layout widget_base_list, as the Kotlin Android Extensions plugin would give them.
package kotlinx.android.synthetic.main.widget_base_list.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import cz.taldatix.R

/**
 * Each getter runs findViewById every time it is read, with nothing cached, so repeated reads
 * search the view tree again.
 */
val View.iconFrameLayout: FrameLayout get() = findViewById(R.id.iconFrameLayout)
val View.iconImageView: AppCompatImageView get() = findViewById(R.id.iconImageView)
val View.progressBar: ProgressBar get() = findViewById(R.id.progressBar)
/**
 * The ids come from cz.taldatix.R, the same ones the widget_reference package looks up, so either
 * import finds the same views under a root.
 */
val View.titleTextView: TextView get() = findViewById(R.id.titleTextView)
val View.subtitleTextView: TextView get() = findViewById(R.id.subtitleTextView)
val View.dateTextView: TextView get() = findViewById(R.id.dateTextView)
val View.arrowImageView: AppCompatImageView get() = findViewById(R.id.arrowImageView)
