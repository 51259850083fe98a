/*
 * Moshi-mapped record with a required id and six optional text fields, which can also be carried
 * through an Android Parcel. writeToParcel writes the id and then the six fields in a fixed order,
 * and CREATOR reads them back in that same order. A Parcel stores no field names, so both
 * sequences must change together or values land in the wrong properties.
 */
package cz.taldatix.network

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

class Ucitel(@Json(name = "id") val ucitelId: String) : Parcelable {

    @Json(name = "jmeno") var jmeno: String? = null
    @Json(name = "mail") var mail: String? = null
    @Json(name = "pracoviste") var pracoviste: String? = null
    @Json(name = "prijmeni") var prijmeni: String? = null
    @Json(name = "titul") var titul: String? = null
    @Json(name = "titul_za") var titulZa: String? = null

    override fun writeToParcel(parcel: Parcel, flag: Int) {
        parcel.writeString(ucitelId)
        parcel.writeString(jmeno)
        parcel.writeString(mail)
        parcel.writeString(pracoviste)
        parcel.writeString(prijmeni)
        parcel.writeString(titul)
        parcel.writeString(titulZa)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Ucitel> {
        override fun createFromParcel(parcel: Parcel): Ucitel {
            // The non-null assertion is needed because the constructor requires a non-null id; a
            // parcel lacking that first string throws here.
            return Ucitel(parcel.readString()!!).apply {
                jmeno = parcel.readString()
                mail = parcel.readString()
                pracoviste = parcel.readString()
                prijmeni = parcel.readString()
                titul = parcel.readString()
                titulZa = parcel.readString()
            }
        }

        override fun newArray(size: Int): Array<Ucitel?> {
            return arrayOfNulls(size)
        }
    }
}
