/*
 * Base class for items shown in a RecyclerView-driven list, where each subclass supplies a layout
 * through viewLayoutId and fills it in bind. Holders come from getViewHolder or
 * getViewHolderForView, which inflate that layout and wrap it with createViewHolder. bindView
 * first applies the shared styling (background, padding, click ripple, accessibility, swipe flag)
 * and only then calls the subclass bind. areContentsTheSame compares hash values so the list can
 * tell whether a rebind is needed.
 */
package cz.jalmevel.et_kutils.widgetBase.widgets

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import cz.jalmevel.et_kutils.Defaults

abstract class MyDynamicWidget<T : MyDynamicWidget.DynamicViewHolder>(
    private val numericId: Long = -1L,
    val idString: String = "",
) {

    lateinit var view: View

    /**
     * Lazy, so it is computed on first read after construction and sees a subclass override of
     * importantForAccessibility; the value is then fixed.
     */
    open val accessibilityListCountable: Boolean by lazy {
        importantForAccessibility != View.IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    open val importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO

    open var bgColorRes: Int? = null

    open var paddingLeftPx: Int? = null

    open var paddingTopPx: Int? = null

    open var paddingRightPx: Int? = null

    open var paddingBottomPx: Int? = null

    /**
     * With the default null, two widgets always compare as equal in areContentsTheSame, because
     * null == null is true.
     */
    open fun getHash(): String? = null

    open var accessibilityContentDescription: String? = null

    open var accessibilityClickText: String? = null

    open var accessibilityIsHeader = false

    final val id: Long
        get(): Long = numericId

    open var searchText: String = ""

    open var weight: Int? = null

    open var onClickListener: View.OnClickListener? = null

    fun setOnClickListener(block: (View) -> Unit) {
        onClickListener = View.OnClickListener(block)
    }

    open var isRecyclable = true

    open var swipeable = true

    val groups = ArrayList<String>()

    val className get() = this::class.java.name

    open fun <W : MyDynamicWidget<T>> areContentsTheSame(toCompare: W): Boolean =
        getHash() == toCompare.getHash()

    abstract fun bind(holder: T)

    fun isRecycleView(): Boolean {
        return true
    }

    /**
     * The defaults are applied before bind, so a subclass can override any of them in its own
     * bind.
     */
    open fun bindView(holder: T) {
        bindDefault(holder)
        bind(holder)
    }

    open fun bindDefault(holder: T) {
        // The holder gets the current swipeable value on every bind, so a reused holder never
        // keeps the flag of the widget it showed before.
        holder.isSwipeable = swipeable
        holder.itemView.importantForAccessibility = importantForAccessibility
        // A null bgColorRes falls back to Defaults.backgroundColor; the state list's default
        // colour is the one used.
        holder.itemView.setBackgroundColor(
            AppCompatResources.getColorStateList(
                holder.itemView.context,
                bgColorRes ?: Defaults.backgroundColor
            ).defaultColor
        )

        holder.itemView.setPadding(
            paddingLeftPx ?: Defaults.paddingLeft,
            paddingTopPx ?: Defaults.paddingTop,
            paddingRightPx ?: Defaults.paddingRight,
            paddingBottomPx ?: Defaults.paddingBottom
        )
        holder.itemView.setOnClickListener(onClickListener)
        // Resolving selectableItemBackground with resolveRefs true gives a drawable resource id,
        // which becomes the ripple foreground; with no listener the foreground is cleared so a
        // recycled holder loses its old ripple.
        if (onClickListener != null) {
            val ta = TypedValue()
            holder.itemView.context.theme.resolveAttribute(
                android.R.attr.selectableItemBackground,
                ta,
                true
            )
            holder.itemView.foreground = ContextCompat.getDrawable(holder.itemView.context, ta.resourceId)
        } else {
            holder.itemView.foreground = null
        }

        // Assigning null also clears a description left by a previous widget on a reused holder.
        holder.itemView.contentDescription = accessibilityContentDescription
    }

    open fun bindItemTouchHelper(holder: T, touchHelper: ItemTouchHelper? = null) {}

    open fun onViewRecycled(holder: T) {

    }

    open fun getViewHolderForView(parent: ViewGroup?): DynamicViewHolder {
        // With a non-null parent, inflate attaches the layout and returns the parent, so the
        // holder wraps the parent itself.
        val view = LayoutInflater.from(parent?.context).inflate(viewLayoutId, parent)
        return createViewHolder(view)
    }

    open fun getViewHolder(parent: ViewGroup?): DynamicViewHolder {
        // attachToRoot false takes layout params from the parent but leaves attaching to
        // RecyclerView.
        val view = LayoutInflater.from(parent?.context).inflate(viewLayoutId, parent, false)
        return createViewHolder(view)
    }

    open fun inflate(inflater: LayoutInflater): View {
        // With a null root, the root element's layout params are not applied; the result is also
        // kept in view.
        view = inflater.inflate(viewLayoutId, null)

        return view
    }

    val viewHolderClass get() = DynamicViewHolder::class.java

    open fun createViewHolder(itemView: View): DynamicViewHolder = DynamicViewHolder(itemView)

    open fun onRemove() {
    }

    /**
     * For each view, a set listener makes it clickable and relabels the accessibility click with
     * accessibilityClickText; the action forwards to the listener and returns true as handled.
     * Long click is always disabled.
     */
    fun handleClickAccessibility(vararg views: View) {
        views.forEach { v ->
            if (onClickListener != null) {
                v.isClickable = true
                ViewCompat.replaceAccessibilityAction(
                    v,
                    AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK,
                    accessibilityClickText
                ) { view, _ ->
                    onClickListener?.onClick(view)
                    true
                }
            } else {
                v.isClickable = false
                ViewCompat.removeAccessibilityAction(v, AccessibilityNodeInfoCompat.ACTION_CLICK)
            }

            v.isLongClickable = false
            ViewCompat.removeAccessibilityAction(v, AccessibilityNodeInfoCompat.ACTION_LONG_CLICK)
        }
    }

    open val viewLayoutId: Int
        get() = -1

    /**
     * The flags live on the holder so touch handling can read them without the widget.
     */
    open class DynamicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var isDragAndDrop = false
        var isSwipeable = true
    }
}
