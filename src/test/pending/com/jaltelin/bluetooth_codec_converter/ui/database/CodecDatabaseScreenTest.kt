package com.jaltelin.bluetooth_codec_converter.ui.database

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.room.Room
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.chip.Chip
import com.jaltelin.bluetooth_codec_converter.R
import com.jaltelin.bluetooth_codec_converter.data.crowdsource.local.CodecDatabase
import com.jaltelin.bluetooth_codec_converter.ui.base.SharedActivity
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppContextHelper
import unnamed.AppPreferences
import unnamed.CodecDataClient
import unnamed.CodecDbImporter
import java.time.Duration

/** The codec database screen from the home card, over a database the app's importer filled in this run. */
@RunWith(RobolectricTestRunner::class)
class CodecDatabaseScreenTest {

    // What the CDN serves in this run (it is not reachable here), read through the app's own client.
    private val catalogue = mapOf(
        "headphones.json" to """[{"id":"WH1000XM4","deviceName":"Sony WH-1000XM4","supportedCodecs":["SBC","AAC","LDAC"],"submissionCount":3,
            "codecDetails":[{"codecName":"LDAC","maxSampleRate":96000,"maxBitsPerSample":24,"channelMode":"Stereo"}]},
            {"id":"BUDS2","deviceName":"Galaxy Buds2","supportedCodecs":["SBC","AAC"]}]""",
        "phones.json" to """[{"id":"google_pixel_8_shiba","manufacturer":"Google","model":"Pixel 8","supportedCodecs":["SBC","AAC","LDAC"]}]""",
    )

    private fun cdnClient() = OkHttpClient.Builder().addInterceptor { chain ->
        val request = chain.request()
        Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
            .body(catalogue.getValue(request.url.pathSegments.last()).toResponseBody("application/json".toMediaType()))
            .build()
    }.build()

    @Test
    fun homeCardOpensTheListsAndSearchChipsAndDetailsWork() {
        val app = RuntimeEnvironment.getApplication()
        val database = Room.databaseBuilder(app, CodecDatabase::class.java, "codec_database.db").build()
        runBlocking {
            val importer = CodecDbImporter(CodecDataClient(cdnClient()), database.codecDao(), AppContextHelper(app))
            assertTrue(importer.importCodecDb(true).isSuccess)
        }
        database.close()

        AppPreferences.onboardingCompleted.value = true
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val activity = Robolectric.buildActivity(SharedActivity::class.java, launch).setup().get()
        val root = activity.window.decorView
        waitFor(root) { find<View>(root) { it.id == R.id.codec_database_card } != null }
        find<View>(root) { it.id == R.id.codec_database_card }!!.performClick()
        // The stored copy is fresh, so the screen shows it without fetching.
        waitFor(root) { shown(root, "Google Pixel 8") && shown(root, "Phones (1)") && shown(root, "Headphones (2)") }

        find<ViewPager2>(root) { it.id == R.id.view_pager }!!.currentItem = 1
        waitFor(root) { shown(root, "Sony WH-1000XM4") && shown(root, "Galaxy Buds2") }

        find<EditText>(root) { it.id == R.id.et_search }!!.setText("sony")
        waitFor(root) { shown(root, "Headphones (1)") && !shown(root, "Galaxy Buds2") }
        find<EditText>(root) { it.id == R.id.et_search }!!.setText("")

        val chips = find<ViewGroup>(root) { it.id == R.id.codec_filter_chips }!!
        find<Chip>(chips) { it.text == "LDAC" }!!.performClick()
        waitFor(root) { shown(root, "Headphones (1)") && shown(root, "Phones (1)") && !shown(root, "Galaxy Buds2") }

        val row = find<View>(root) { v -> v.id == R.id.chip_group_codecs && v.isShown }!!
        find<Chip>(row) { it.text == "LDAC" }!!.performClick()
        val popup = shadowOf(app).latestPopupWindow.contentView
        assertEquals("LDAC", popup.findViewById<TextView>(R.id.tv_popup_codec_name)!!.text.toString())
        assertTrue(popup.findViewById<TextView>(R.id.tv_popup_codec_details)!!.text.contains("96000"))
    }

    private fun shown(root: View, text: String) = find<TextView>(root) { it.isShown && it.text.toString() == text } != null

    private inline fun <reified T : View> find(view: View, noinline match: (T) -> Boolean): T? = findIn(view, T::class.java, match)

    private fun <T : View> findIn(view: View, type: Class<T>, match: (T) -> Boolean): T? {
        if (type.isInstance(view) && match(type.cast(view)!!)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) findIn(view.getChildAt(i), type, match)?.let { return it }
        return null
    }

    // Runs the main looper (its clock too: the search waits 300 ms) and the app's IO work, 10 s at most.
    private fun waitFor(root: View, done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("not on screen: " + texts(root))
    }

    private fun texts(view: View): String = when {
        !view.isShown -> ""
        view is TextView -> "${view.text} | "
        view is ViewGroup -> (0 until view.childCount).joinToString("") { texts(view.getChildAt(it)) }
        else -> ""
    }
}
