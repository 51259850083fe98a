/*
 * Collects factory functions that each build one preconfigured widget for list screens, with sizes
 * converted from dp. The section factories copy Section fields into a BaseListWidget. They differ
 * only in how section.type restyles the row and in what a click does.
 */
package cz.taldatix.widget

import android.app.Dialog
import android.graphics.Typeface
import android.view.Gravity
import android.view.View

import cz.jalmevel.et_kutils.FormatterUtils
import cz.jalmevel.et_kutils.etColor
import cz.jalmevel.et_kutils.getAppContext
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.widgetBase.widgets.NoDataWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.SpaceWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.TextWidget
import cz.taldatix.R
import cz.taldatix.model.Section
import cz.taldatix.navigation.NavigationController
import cz.taldatix.util.Icon

object W {

	fun tileWidget() = TileWidget()

	fun settingsWidget(title: String) = BaseListWidget().apply {
		this.title = title
		withBackground = true
	}

	/**
	 * Draws a 1dp grayDelimiter line, inset 16dp on each side.
	 */
	fun separatorWidget() = SpaceWidget().apply {
		color = R.color.grayDelimiter
		heightPx = getDp(1)
		marginRightPx = getDp(16)
		marginLeftPx = getDp(16)
	}

	/**
	 * Type 3 gets a black title plus subtitle, type 4 hides the icon and gets no subtitle, and any
	 * other type gets a background plus subtitle. A type 4 section whose url contains
	 * "ukWhoisPeople" still gets its subtitle. The guid string becomes the widget id.
	 */
	fun sectionWidget(section: Section, navigator: NavigationController?, onLinkClick : ((link : String, toolbarColor : Int) -> Boolean)? = null) =
		BaseListWidget(section.guid.toString()).apply {
			when (section.type) {
				3 -> {
					titleColorRes = R.color.black
					subtitle = section.subtitle
				}
				4 -> {
					hideIcon = true
				}
				else -> {
					withBackground = true
					subtitle = section.subtitle
				}
			}
			section.url?.let {
				if (it.contains("ukWhoisPeople")) {
					subtitle = section.subtitle
				}
			}
			title = section.title
			// Stays null when there is no start date; otherwise the date is formatted as D_M_YYYY.
			dateText = section.startDate?.let {
				FormatterUtils.dateToString(section.startDate, FormatterUtils.FMT_D_M_YYYY)
			}
			thumbnailUrl = section.imagePath?.value
			if (section.iconUrl != null) {
				icon = Icon(section.iconUrl)
			}
			// A non-blank externalUrl goes to onLinkClick with the primary colour, and its Boolean
			// result is ignored. Otherwise the click navigates in-app. If the matching callback is
			// null, the click does nothing.
			onClickListener = View.OnClickListener {
				if(!section.externalUrl.isNullOrBlank()){
					onLinkClick?.invoke(section.externalUrl!!, R.color.colorPrimary)
				} else {
					navigator?.navigateToSection(section)
				}
			}
		}

	/**
	 * Same as sectionWidget, except section.type and url are ignored: the row always gets a black
	 * title, subtitle and background.
	 */
	fun favoriteSectionWidget(section: Section, navigator: NavigationController?, onLinkClick : ((link : String, toolbarColor : Int) -> Boolean)? = null) =
		BaseListWidget(section.guid.toString()).apply {
			titleColorRes = R.color.black
			subtitle = section.subtitle
			title = section.title
			withBackground = true
			dateText = section.startDate?.let {
				FormatterUtils.dateToString(section.startDate, FormatterUtils.FMT_D_M_YYYY)
			}
			thumbnailUrl = section.imagePath?.value
			if (section.iconUrl != null) {
				icon = Icon(section.iconUrl)
			}
			onClickListener = View.OnClickListener {
				if(!section.externalUrl.isNullOrBlank()){
					onLinkClick?.invoke(section.externalUrl!!, R.color.colorPrimary)
				} else {
					navigator?.navigateToSection(section)
				}
			}
		}

	fun searchSectionWidget(id : String, section: Section, navigator: NavigationController?, dialog : Dialog?) =
		BaseListWidget(id).apply {
			when (section.type) {
				3 -> titleColorRes = R.color.black
				4 -> {
					hideIcon = true
					subtitleMaxLines = 2
					subtitleTextSize = getDp(12F)
					paddingTopPx = getDp(8)
					paddingBottomPx = getDp(8)
				}
				else -> withBackground = true
			}

			title = section.title
			subtitle = section.subtitle
			dateText = section.startDate?.let {
				FormatterUtils.dateToString(section.startDate, FormatterUtils.FMT_D_M_YYYY)
			}
			thumbnailUrl = section.imagePath?.value
			if (section.iconUrl != null) {
				icon = Icon(section.iconUrl)
			}
			titleToUpperCase = false
			// Dismisses the dialog before navigating. externalUrl is never consulted here.
			onClickListener = View.OnClickListener {
				dialog?.dismiss()
				navigator?.navigateToSection(section)
			}

		}

	/**
	 * isChecked defaults to true. Each change of the checkbox is forwarded to onCheckedChange.
	 */
	fun notificationCheckboxWidget(title : String, isChecked : Boolean = true, onCheckedChange: ((Boolean) -> Unit)) = NotificationCheckBoxWidget().also {
		it.label = title
		it.paddingTopPx = getDp(10)
		it.paddingBottomPx = getDp(10)
		it.paddingLeftPx = getDp(10)
		it.isChecked = isChecked
		it.onCheckedChange = {
			onCheckedChange(it)
		}
	}

	/**
	 * Stores id as languageId and forwards the widget's String callback value to onCheckedChange.
	 */
	fun languageRadioButtonWidget(title : String, isChecked : Boolean = true, id: String, onCheckedChange: ((String) -> Unit)) = LanguageRadioButtonWidget().also {
		it.label = title
		it.languageId = id
		it.paddingTopPx = getDp(10)
		it.paddingBottomPx = getDp(10)
		it.paddingLeftPx = getDp(10)
		it.isChecked = isChecked
		it.onCheckedChange = {
			onCheckedChange(it)
		}
	}

	/**
	 * Upper-cases the title and shows it as a bold, centred header on a red background.
	 */
	fun notificationTitleWidget(title : String) = TextWidget().apply {
		text = title.toUpperCase()
		paddingTopPx = getDp(20)
		paddingBottomPx = getDp(20)
		textSizePx = getDp(18f)
		typeface = Typeface.BOLD
		gravity = Gravity.CENTER
		textColorRes = R.color.colorAccent
		backgroundColor = etColor(getAppContext(),R.color.backgroundRed)
	}

	fun headerWidget() = TextWidget().apply {
		typeface = Typeface.BOLD
		paddingBottomPx = getDp(4)
	}

	fun normalTextWidget() = TextWidget().apply {
		paddingTopPx = 0
		paddingLeftPx = getDp(32)
	}

	fun noDataWidget() = NoDataWidget()
}
