package cz.taldatix.model

import androidx.lifecycle.LiveData
import cz.jalmevel.et_kutils.network.api.ApiResponse
import cz.jalmevel.et_kutils.network.api.ApiSuccessResponse
import cz.taldatix.Config
import cz.taldatix.constant.AttributeType
import cz.taldatix.data.IAppClient
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONObject
import cz.taldatix.StartApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer
import java.io.File

/** The defects the server lists, read into Items and their Attributes as the defects list reads them. */
@RunWith(RobolectricTestRunner::class)
class DefectsXmlTest {
    @Before
    fun setUp() {
        StandInServer.start()
    }

    private fun LiveData<ApiResponse<DefectPreparatorResponse>>.entities(): EntitiesDefect {
        var value: ApiResponse<DefectPreparatorResponse>? = null
        observeForever { value = it }
        StartApp.idleUntil(10000) { value != null }
        return (value as ApiSuccessResponse).body.entities!!
    }

    private fun text(value: String) = RequestBody.create("text/plain".toMediaTypeOrNull(), value)

    @Test
    fun sentDefectIsListedWithItsPhotoAndStateAndCommentsAreRead() {
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "door.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val attachment = MultipartBody.Part.createFormData("attachments[1]", photo.name, RequestBody.create("image/jpeg".toMediaTypeOrNull(), photo))
        val sent = IAppClient.instance.sendDefect("${Config.sendDefectsAddress}&userId=xml-test", attachment, text("demo"),
            text("Door"), text("Hinge broken"), text("12.5"), text("7.0"), text("B 2"), text("today"), text("Cleaning"),
            text("map-1"), text("eternal")).entities().items!!.single()

        val listed = IAppClient.instance.importDefect("${Config.defectsAddress}&userId=xml-test").entities()
        val item = listed.items!!.single()
        assertEquals(listOf(sent.guid, "Door", "Hinge broken", "B 2", 12.5), listOf(item.guid, item.title, item.text, item.place, item.latitude))
        val attributes = listed.attributes!!.filter { it.attributeItem == item.guid }
        assertTrue(attributes.single { it.type == AttributeType.SLIDER_IMAGE.value }.url!!.endsWith("/photo/${item.guid}"))
        val state = JSONObject(attributes.single { it.type == AttributeType.CATEGORY.value }.value!!)
        assertEquals(listOf("Cleaning", "map-1", 1), listOf(state.getString("category"), state.getString("mapId"), state.getInt("status")))

        val seeded = IAppClient.instance.importDefect("${Config.defectsAddress}&userId=demo-user").entities()
        val comment = seeded.attributes!!.single { it.type == AttributeType.DEFECT_COMMENT.value }
        assertEquals(seeded.items!!.single().guid, comment.attributeItem)
        assertEquals("Předáno správě budovy." to "Správa budov", comment.value to comment.text)
    }
}
