/*
 * Makes a Section parcelable so that point sections can be passed in fragment arguments;
 * writeToParcel and CREATOR must write and read the same fields in the same order, or every later
 * field is read from the wrong bytes.
 */
package cz.taldatix.pojo

import android.os.Parcel
import android.os.Parcelable
import cz.taldatix.model.Control
import cz.taldatix.model.HtmlItem
import cz.taldatix.model.Section

class UkPointSection : Section(), Parcelable {
    /**
     * These three fields are never written to the parcel, so an instance rebuilt by CREATOR has
     * null and empty lists here.
     */
    var htmlBlock: HtmlItem? = null
    var sections: List<Section> = emptyList()
    var controls: List<Control> = emptyList()

    // MapInfoFragment gets the sections at one map position in its arguments: the fields the map query reads
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(guid)
        // writeValue is used for the nullable boxed fields so that null survives the round trip.
        // Each one pairs with readValue and a cast on the read side.
        parcel.writeValue(sectionSection)
        parcel.writeString(title)
        parcel.writeValue(type)
        parcel.writeString(url)
        parcel.writeString(searchText)
        parcel.writeString(subtitle)
        parcel.writeValue(latitude)
        parcel.writeValue(longitude)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<UkPointSection> {
        override fun createFromParcel(parcel: Parcel) = UkPointSection().apply {
            val loader = javaClass.classLoader
            guid = parcel.readLong()
            sectionSection = parcel.readValue(loader) as Long?
            title = parcel.readString()
            type = parcel.readValue(loader) as Int?
            url = parcel.readString()
            searchText = parcel.readString()
            subtitle = parcel.readString()
            latitude = parcel.readValue(loader) as Double?
            longitude = parcel.readValue(loader) as Double?
        }

        override fun newArray(size: Int) = arrayOfNulls<UkPointSection>(size)
    }
}
