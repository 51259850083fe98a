/*
 * Computes grid layout values for section tiles from the screen's display metrics: a per-column
 * tile width, a column count, a tile height and a configured tile widget for each section.
 * isTablet measures the physical screen diagonal, and numberOfComlumns and tileHeight use the
 * result to choose between the tablet and phone preference fields. numberOfComlumns calls
 * tileWidth for each candidate count and keeps the largest count whose width exceeds
 * minimalTileWidth. padding is half of spacingPx and is applied to every side of each widget.
 */
package cz.taldatix.util

import android.content.res.Resources
import cz.jalmevel.et_kutils.Defaults
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.lets
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyNoIdDynamicWidget
import cz.taldatix.model.Section
import cz.taldatix.navigation.NavigationController
import cz.taldatix.widget.W
import kotlin.math.floor

class TileUtils(private var spacingPx: Int = Defaults.paddingLeft) {

    private var preferredTileWidth: Int? = null
    private var preferredTileSpacing: Int? = null
    private var preferredTileMargin: Int? = null
    private var preferredTileHeight: Int? = null
    /**
     * Computed once at construction with integer division, so an odd spacing rounds down, e.g. 15
     * gives 7.
     */
    val padding = spacingPx / 2
    private var preferredMinColumns: Int? = 2
    private var preferredMaxColumns: Int? = 3
    private var preferrediPadTileWidth: Int? = null
    private var preferrediPadTileMargin: Int? = null
    private var preferrediPadTileSpacing: Int? = null
    private var preferrediPadTileHeight: Int? = getDp(150)
    private var preferrediPadMinColumns: Int? = 2
    private var preferrediPadMaxColumns: Int? = 2
    private val defaultMinColumns = 2
    private val minimalTileWidth = getDp(110)
    private val defaultTileHeight = getDp(110)

    fun tileWidth(columns: Int): Float {
        // Subtracts columns + 1 gaps (both edges plus one between each pair of columns) and splits
        // the rest evenly, e.g. 1080 px wide, spacing 30, 3 columns gives (1080 - 120) / 3 = 320.
        return (Resources.getSystem().displayMetrics.widthPixels - (columns + 1) * spacingPx).toFloat() / columns.toFloat()
    }

    fun isTablet(): Boolean {
        val dm = Resources.getSystem().displayMetrics
        // Dividing pixels by dots per inch on each axis gives inches, and Pythagoras gives the
        // diagonal, so a diagonal of 6.5 inches or more counts as a tablet.
        val yInches = dm.heightPixels / dm.ydpi
        val xInches = dm.widthPixels / dm.xdpi
        val diagonalInches = Math.sqrt(((xInches * xInches) + (yInches * yInches)).toDouble())
        return diagonalInches >= 6.5
    }

    fun numberOfComlumns(): Int {
        // Lowers the phone minimum to the phone maximum so the range is not inverted; the tablet
        // pair is not adjusted here.
        lets(preferredMaxColumns, preferredMinColumns) { max, min ->
            if (max < min) {
                preferredMinColumns = max
            }
        }

        val iPad = isTablet()

        System.out.print("\n\n\n\n\n\n\n--------------------")
        (if (iPad) preferrediPadMinColumns else preferredMinColumns)?.also { minPresetNumber ->

            var presetNumber = minPresetNumber

            (if (iPad) preferrediPadTileWidth else preferredTileWidth)?.also {width ->
                presetNumber =
                    floor(spacingPx.toFloat() / width.toFloat()).toInt() + minPresetNumber

                (if (iPad) preferrediPadMaxColumns else preferredMaxColumns)?.also { maxPreferences ->
                    presetNumber = Math.min(minPresetNumber, maxPreferences)
                }
            }

            // Take the largest column count whose tile width still exceeds the minimum
            (if (iPad) preferrediPadMaxColumns else preferredMaxColumns)?.also {numberEnd ->
                var index = minPresetNumber
                // Later counts overwrite earlier ones, so the largest qualifying count wins. For
                // example, at 1080 px, spacing 30 and minimalTileWidth 330, widths are 495 for 2
                // and 320 for 3, giving 2. If no count qualifies, the earlier value stays.
                while(index <= numberEnd) {
                    if (tileWidth(index) > minimalTileWidth) {
                        presetNumber = index
                    }
                    // Breaking before the increment ends the loop even if numberEnd is
                    // Int.MAX_VALUE, where index++ would wrap around.
                    if (index == numberEnd) {
                        break
                    }
                    index ++
                }
            }

            // also is inline, so this returns from numberOfComlumns itself, and the branch below
            // runs only when the minimum preference is null.
            return presetNumber
        }

        (if (iPad) preferrediPadMaxColumns else preferredMaxColumns)?.also {maxColumns ->

            var returnedColumns = maxColumns

            (if (iPad) preferrediPadTileWidth else preferredTileWidth)?.also {tileWidth ->
                val recommendedColumns = floor(spacingPx.toFloat() / tileWidth.toFloat()).toInt()
                if (recommendedColumns < 0) {
                    returnedColumns += recommendedColumns
                    System.out.print("    CHYBA: maximální počet sloupců s preferovanou šířkou dlaždice převyšuje šířku obrazovky. Preferuji šířku dlaždice a snižuji počet sloupců.")
                }
            }


            return returnedColumns
        }
        // Reached only when both the minimum and maximum preferences for the device are null.
        return defaultMinColumns
    }

    /**
     * A preset height for the device wins, then the given width (a square tile), then
     * defaultTileHeight; the tablet preset is non-null from construction.
     */
    fun tileHeight(tileWidthPx: Int?): Int {

        val isTablet = isTablet()

        (if (isTablet) preferrediPadTileHeight else preferredTileHeight)?.also {
            return it
        }

        if (tileWidthPx != null) {
            return tileWidthPx
        }

        return defaultTileHeight
    }

    fun getWidget(section: Section, navigator: NavigationController): MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder> {
        val tile = W.tileWidget()
        tile.icon = Icon(section.iconUrl)
        tile.paddingLeftPx = padding
        tile.paddingRightPx = padding
        tile.paddingTopPx = padding
        tile.paddingBottomPx = padding
        // Uses the section title as the accessibility description, since the tile shows only an
        // icon.
        tile.contentDes = section.title
        tile.setOnClickListener {
            navigator.navigateToSection(section)
        }
        return tile as MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>
    }
}
