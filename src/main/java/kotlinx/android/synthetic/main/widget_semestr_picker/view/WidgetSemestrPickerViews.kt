// The views of layout widget_semestr_picker, as the Kotlin Android Extensions plugin would give them.
package kotlinx.android.synthetic.main.widget_semestr_picker.view

import android.view.View
import android.widget.RadioButton
import cz.taldatix.R

val View.summerRadioButton: RadioButton get() = findViewById(R.id.summerRadioButton)
val View.winterRadioButton: RadioButton get() = findViewById(R.id.winterRadioButton)
