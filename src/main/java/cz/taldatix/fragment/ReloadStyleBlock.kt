/*
 * Style block passed when the map style is loaded again; it adds nothing to the style.
 */
package cz.taldatix.fragment

import com.mapbox.maps.extension.style.StyleExtensionImpl

// Empty style builder block
internal object ReloadStyleBlock : Function1<StyleExtensionImpl.Builder, Unit> {
  override operator fun invoke(it: StyleExtensionImpl.Builder) {

  }
}
