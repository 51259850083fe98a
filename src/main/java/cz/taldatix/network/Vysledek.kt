/*
 * Data class of three nullable strings that Moshi reads from JSON and that can be passed through
 * an Android Parcel.
 */
package cz.taldatix.network

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Vysledek(
        @Json(name = "anazev") var anazev: String?,
        @Json(name = "id") var id: String?,
        @Json(name = "nazev") var nazev: String?
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(anazev)
        dest.writeString(id)
        dest.writeString(nazev)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Vysledek> {
        override fun createFromParcel(parcel: Parcel): Vysledek {
            // The reads follow the order writeToParcel used, which also matches the constructor's
            // anazev, id, nazev order; a null written comes back as null.
            return Vysledek(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Vysledek?> {
            return arrayOfNulls(size)
        }
    }
}
