/*
 * Shows a single configurable button inside a container view. Colour setters turn a resource id, a
 * hex string or a ready colour int into one resolved int when they are called. bind then applies
 * the stored text, colours, drawables, padding, height and typeface to the inflated button and
 * keeps a reference to it. buttonEnable works through that reference, so a call made before bind
 * only stores the flag, and bind applies it later. The hash used for change checks is built from
 * the enabled flag alone.
 */
package cz.jalmevel.et_kutils.widgetBase.widgets

import android.graphics.Color
import android.graphics.Typeface
import android.text.Html
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

import cz.jalmevel.et_kutils.Defaults
import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.VectorUtils
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.getETColor
import kotlinx.android.synthetic.main.widget_btn.view.*

@Suppress("DEPRECATION")
@Deprecated("radeji nepouzivat s vektorovymi obrazky to nefunguje dobre")
open class ButtonWidget(id: String? = null): MyDynamicWidget<MyDynamicWidget.DynamicViewHolder>(-1L, id ?: "") {
    override val viewLayoutId: Int = R.layout.widget_btn

    var textColorHex: String? = null
    var textColorRes: Int? = null
    // This is the resolved colour that bind applies; the res and hex fields above only keep what
    // was passed to setTextColor.
    var textColor: Int? = null
    // This colour is painted on the button itself, while backgroundColorRes below colours the
    // surrounding item view.
    var backgroundButtonColorRes:Int = R.color.transparent
    var backgroundColorRes:Int = R.color.transparent

    var drawableLeft: Int? = null
    var drawableRight: Int? = null

    var drawableLeftColorRes: Int? = null
    var drawableLeftColorHex: String? = null
    var drawableLeftColor: Int? = null

    var drawableRightColorRes: Int? = null
    var drawableRightColorHex: String? = null
    var drawableRightColor: Int? = null

    var paddingButtonLeftPx: Int = 0
    var paddungButtonBottomPx: Int = 0
    var paddingButtonTopPx: Int = 0
    var paddingButtonRightPx: Int = 0

    var paddingDrawablePx: Int = 0

    var text: String = ""

    var widthPx:Int = ViewGroup.LayoutParams.MATCH_PARENT
    var heightPx:Int = ViewGroup.LayoutParams.WRAP_CONTENT

    var gravity: Int = Gravity.LEFT
    // bind sets this to the widget itself.
    var widget: ButtonWidget? = null
    var typeFace:Int = Typeface.BOLD

    var isEnable = true
    // This points to the button from the most recent bind; it is null until the first bind.
    var buttonL: Button? = null

    // The order of precedence is an explicit int, then a resource, then hex, and otherwise null.
    // Passing both res and "#FF0000" resolves the resource and ignores the hex. Each call
    // overwrites all three fields, so earlier inputs are dropped, and Color.parseColor throws on a
    // string it cannot parse.
    fun setTextColor(res : Int? = null, hex : String? = null, textColor:Int? = null) {
        this.textColor = textColor
        textColorRes = res
        textColorHex = hex
        if (this.textColor != null) return
        this.textColor = if (res != null) {
            appContext.getETColor(textColorRes!!)
        } else if (hex != null) {
            Color.parseColor(hex)
        } else {
            null
        }
    }

    // This follows the same precedence as setTextColor, resolving a resource through
    // ContextCompat.getColor.
    fun setDrawableLeftColor(res : Int? = null, hex : String? = null,drawableLeftColor:Int? = null) {
        this.drawableLeftColor = drawableLeftColor
        drawableLeftColorRes = res
        drawableLeftColorHex = hex

        if (this.drawableLeftColor != null) return

        this.drawableLeftColor = if (res != null) {
            ContextCompat.getColor(appContext, drawableLeftColorRes!!)
        } else if (hex != null) {
            Color.parseColor(hex)
        } else {
            null
        }
    }

    // This mirrors setDrawableLeftColor for the right-hand drawable.
    fun setDrawableRightColor(res : Int? = null, hex : String? = null,drawableRightColor:Int? = null) {
        this.drawableRightColor = drawableRightColor
        drawableRightColorRes = res
        drawableRightColorHex = hex

        if (this.drawableRightColor != null) return

        this.drawableRightColor = if (res != null) {
            ContextCompat.getColor(appContext, drawableRightColorRes!!)
        } else if (hex != null) {
            Color.parseColor(hex)
        } else {
            null
        }
    }

    // The item view's background comes from the default colour of a colour state list, using
    // bgColorRes or the Defaults colour. Each nullable padding falls back to a Defaults value.
    override fun bindDefault(holder: DynamicViewHolder) {
        holder.itemView.importantForAccessibility = importantForAccessibility
        holder.itemView.setBackgroundColor(
                AppCompatResources.getColorStateList(holder.itemView.context, bgColorRes?: Defaults.backgroundColor).defaultColor
        )
        holder.itemView.setPadding(
                paddingLeftPx?: Defaults.paddingLeft,
                paddingTopPx?: Defaults.paddingTop,
                paddingRightPx?: Defaults.paddingRight,
                paddingBottomPx?: Defaults.paddingBottom
        )
        holder.itemView.contentDescription = accessibilityContentDescription
    }

    override fun bind(holder: DynamicViewHolder) {
        widget = this
        holder.itemView.apply {

            setBackgroundColor(context.getETColor(backgroundColorRes))
            // The text is parsed as legacy-mode HTML, so markup in it is rendered rather than
            // shown as plain text.
            button.text = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
            button.compoundDrawablePadding = paddingDrawablePx
            // With no resolved colour, the button keeps the text colour from its layout.
            textColor?.let {
                button.setTextColor(it)
            }

            // The reference must be stored before buttonEnable so that the saved enabled state
            // reaches this newly bound button.
            buttonL = button
            buttonEnable(isEnable)
            button.gravity = gravity
            // Removing the container's listener leaves the button as the only place that hands
            // clicks to onClickListener.
            setOnClickListener(null)
            button.setOnClickListener(onClickListener)
            button.setBackgroundColor(context.getETColor(backgroundButtonColorRes))


            VectorUtils.setCompoundDrawablesWithIntrinsicBounds(
                    holder.itemView.context,
                    button,
                    drawableLeft,
                    drawableLeftColor,
                    drawableRight,
                    drawableRightColor
            )

            // The cast relies on the button's parent in the layout being a FrameLayout; only the
            // height is changed here.
            val params = button.layoutParams as FrameLayout.LayoutParams
            params.height = heightPx
            button.layoutParams = params

            button.setPadding(paddingButtonLeftPx, paddingButtonTopPx, paddingButtonRightPx, paddungButtonBottomPx)
            // The style flag, bold by default, is applied on top of the button's current typeface.
            button.setTypeface(Typeface.create(button.typeface, typeFace))
        }
    }

    override fun getHash(): String = isEnable.toString()

    // A disabled button is dimmed to alpha 0.25, and an enabled one goes back to fully opaque.
    // Before the first bind only isEnable changes.
    fun buttonEnable(enable:Boolean){
        isEnable = enable
        buttonL?.isEnabled = isEnable
        if(isEnable){
            buttonL?.alpha = 1f
        }else{
            buttonL?.alpha = .25f
        }
    }
}
