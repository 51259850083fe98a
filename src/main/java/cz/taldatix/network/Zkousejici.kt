/*
 * Maps a JSON person record of six nullable strings and makes it Parcelable by hand. Parcel string
 * writes accept null, so no presence flags are needed, but values are purely positional.
 */
package cz.taldatix.network

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Zkousejici (
    @Json(name ="id") var id: String?,
    @Json(name ="jmeno") var jmeno: String?,
    @Json(name ="mail") var mail: String?,
    @Json(name ="prijmeni") var prijmeni: String?,
    @Json(name ="titul") var titul: String?,
    @Json(name ="titul_za") var titulZa: String?
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The write order follows the constructor order, and createFromParcel reads back in the same
     * order, so a new field must take the same position in both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(jmeno)
        writeString(mail)
        writeString(prijmeni)
        writeString(titul)
        writeString(titulZa)
    }

    class Creator : Parcelable.Creator<Zkousejici> {
        override fun createFromParcel(source: Parcel): Zkousejici = Zkousejici(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString()
        )
        override fun newArray(size: Int): Array<Zkousejici?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Zkousejici> = Creator()
    }
}
