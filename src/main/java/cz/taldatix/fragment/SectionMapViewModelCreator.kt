/*
 * Builds SectionMapFragment's MapViewModel from its SHOW_ONLY_ONE argument, falling back to false
 * when the arguments or the key are missing.
 */
package cz.taldatix.fragment

import cz.taldatix.viewModel.MapViewModel

// Function0<MapViewModel> implementation
internal class SectionMapViewModelCreator(private val sectionFragment: SectionMapFragment) : Function0<MapViewModel> {
override operator fun invoke(): MapViewModel = MapViewModel(

    sectionFragment.arguments?.getBoolean("SHOW_ONLY_ONE") ?: false,
)
}
