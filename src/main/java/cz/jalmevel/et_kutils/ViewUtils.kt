package cz.jalmevel.et_kutils

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment

/** VISIBLE when [visible], else GONE. */
fun View.visible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

@JvmName("visibleOf")
fun visible(view: View, visible: Boolean) = view.visible(visible)

fun Context.toast(message: CharSequence) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

@JvmName("toastIn")
fun toast(ctx: Context, message: CharSequence) = ctx.toast(message)

/** A toast from a fragment, shown while it is attached. */
fun toast(fragment: Fragment, message: CharSequence) {
    fragment.context?.toast(message)
}
