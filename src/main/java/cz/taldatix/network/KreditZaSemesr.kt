/*
 * Moshi binds a flat JSON object to a data class of integer counts plus one string, skr, with each
 * JSON key mapped explicitly through @Json. The counts form a grid: zs_ and ls_ prefixes, each
 * split into vykonane and zapsane, each of those split into a, b, c and celkem.
 */
package cz.taldatix.network

import com.squareup.moshi.Json

data class KreditZaSemesr (
		@Json (name = "ls_vykonane_a") var lsVykonaneA: Int?,
		@Json (name = "ls_vykonane_b") var lsVykonaneB: Int?,
		@Json (name = "ls_vykonane_c") var lsVykonaneC: Int?,
		@Json (name = "ls_vykonane_celkem") var lsVykonaneCelkem: Int?,
		@Json (name = "ls_zapsane_a") var lsZapsaneA: Int?,
		@Json (name = "ls_zapsane_b") var lsZapsaneB: Int?,
		@Json (name = "ls_zapsane_c") var lsZapsaneC: Int?,
		@Json (name = "ls_zapsane_celkem") var lsZapsaneCelkem: Int?,
		@Json (name = "skr") var skr: String?,
		@Json (name = "zs_vykonane_a") var zsVykonaneA: Int?,
		@Json (name = "zs_vykonane_b") var zsVykonaneB: Int?,
		@Json (name = "zs_vykonane_c") var zsVykonaneC: Int?,
		@Json (name = "zs_vykonane_celkem") var zsVykonaneCelkem: Int?,
		@Json (name = "zs_zapsane_a") var zsZapsaneA: Int?,
		@Json (name = "zs_zapsane_b") var zsZapsaneB: Int?,
		@Json (name = "zs_zapsane_c") var zsZapsaneC: Int?,
		@Json (name = "zs_zapsane_celkem") var zsZapsaneCelkem: Int?
)
