/*
 * Maps a JSON record holding a date, a Vysledek and a Zkousejici, and makes it Parcelable by hand.
 * writeToParcel writes the date first, then each nested object behind an int flag.
 * Creator.createFromParcel reads the same sequence back, so any field change must be mirrored on
 * both sides.
 */
package cz.taldatix.network

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import java.util.Date

data class VysledekZnamka (
    @Json(name = "datum") var datum: Date?,
    @Json(name = "vysledek") var vysledek: Vysledek?,
    @Json(name = "zkousejici") var zkousejici: Zkousejici?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeSerializable(datum)
        // Nullable members are prefixed with 1 when present and 0 when null
        val vysledek = vysledek
        if (vysledek == null) {
            writeInt(0)
        } else {
            writeInt(1)
            vysledek.writeToParcel(this, flags)
        }
        val zkousejici = zkousejici
        if (zkousejici == null) {
            writeInt(0)
        } else {
            writeInt(1)
            zkousejici.writeToParcel(this, flags)
        }
    }

    class Creator : Parcelable.Creator<VysledekZnamka> {
        /**
         * Reads fields in write order; for each nested object a zero flag means null and any other
         * value means present.
         */
        override fun createFromParcel(source: Parcel): VysledekZnamka = VysledekZnamka(
            source.readSerializable() as Date?,
            if (source.readInt() == 0) null else Vysledek.CREATOR.createFromParcel(source),
            if (source.readInt() != 0) Zkousejici.CREATOR.createFromParcel(source) else null
        )
        override fun newArray(size: Int): Array<VysledekZnamka?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VysledekZnamka> = Creator()
    }
}
