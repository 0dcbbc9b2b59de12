/*
 * Serves a codec catalogue from a local HTTP server and checks how the database screen opened from
 * the home card lists it. Before launch, the app's own CodecSubmitter reports one headset model as
 * two different Samsung phones. The server's headphones.json reply joins a fixed Sony entry with
 * published(), which reshapes the stored Firestore headphone documents on each request. That is
 * how the submitted headset reaches the list. The test then checks the tab counts, the headset row
 * summary, text search, the LDAC filter chip and the codec popup. find and findIn search the view
 * tree, shown matches visible text, waitFor pumps the looper against a 10 s limit, and texts dumps
 * visible text when a wait fails.
 */
package com.jaltelin.bluetooth_codec_converter.ui.database

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.chip.Chip
import com.google.firebase.firestore.FirebaseFirestore
import com.jaltelin.bluetooth_codec_converter.R
import com.jaltelin.bluetooth_codec_converter.ui.base.SharedActivity
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import unnamed.AppComponent
import unnamed.AppPreferences
import unnamed.CodecDataFetcher
import unnamed.CodecSubmitter
import unnamed.ComponentOwner
import java.net.InetSocketAddress
import java.time.Duration

/** Headsets the app submits, listed by the codec database screen the home card opens, with search, chips and details. */
@RunWith(RobolectricTestRunner::class)
class CodecDatabaseScreenTest {

    // The catalogue server on this machine: a fixed part, plus the stored headphone reports published the way the
    // catalogue lists them (the service that publishes it is not part of the app).
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        // Port 0 lets the system pick a free port, which the test reads back from server.address.
        // Every path is handled, but only its last segment matters. headphones.json gets the
        // headphone list; anything else gets the one-phone list.
        createContext("/") { exchange ->
            val body = when (exchange.requestURI.path.substringAfterLast('/')) {
                "headphones.json" -> JSONArray(listOf(JSONObject("""{"id":"WH1000XM4","deviceName":"Sony WH-1000XM4",
                    "supportedCodecs":["SBC","AAC","LDAC"],"submissionCount":3,"codecDetails":[{"codecName":"LDAC",
                    "maxSampleRate":96000,"maxBitsPerSample":24,"channelMode":"Stereo"}]}""")) + published()).toString()
                else -> """[{"id":"google_pixel_8_shiba","manufacturer":"Google","model":"Pixel 8","supportedCodecs":["SBC","AAC","LDAC"]}]"""
            }.toByteArray()
            // The content length is the byte count. use closes the response stream after writing.
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }

    /**
     * connect_log maps each phone to an entry with a "count". Every phone key gets the document's
     * full codec list, and the counts are summed. The two submissions below therefore show in the
     * row as "Tested on 2 phones" and "2 reports".
     */
    private fun published() = FirebaseFirestore.getInstance().collection("headphones_codecs").get().result.map { doc ->
        val phones = doc.get("connect_log") as Map<*, *>
        JSONObject(mapOf("id" to doc.id, "deviceName" to doc.get("device"), "supportedCodecs" to doc.get("codecs"),
            "ouiPrefixes" to doc.get("oui_list"), "codecsByPhone" to phones.keys.associateWith { doc.get("codecs") },
            "submissionCount" to phones.values.sumOf { ((it as Map<*, *>)["count"] as Number).toInt() }))
    }

    /**
     * stop(0) closes the server at once, without waiting for open exchanges.
     */
    @After
    fun stop() = server.stop(0)

    @Test
    fun submittedHeadsetIsListedAndSearchChipsAndDetailsWork() {
        val app = RuntimeEnvironment.getApplication()
        // The handler ignores the /v1/ prefix because it reads only the last path segment.
        CodecDataFetcher.baseUrl = "http://127.0.0.1:${server.address.port}/v1/"
        // The same headset model reported from two phones (the app's own submitter, as on a connection).
        val submitter = (app as ComponentOwner).component().let { it as AppComponent }.codecSubmitterProvider.get() as CodecSubmitter
        runBlocking {
            for ((model, mac) in listOf("SM-S928B" to "aa:bb:cc:00:00:01", "SM-A556B" to "aa:bb:cd:00:00:02")) {
                // Setting manufacturer and model on each pass makes each report come from a
                // different phone. The two MACs differ in their third octet, so two prefixes are
                // stored.
                ShadowBuild.setManufacturer("samsung")
                ShadowBuild.setModel(model)
                // Each submission must return success with true.
                assertEquals(Result.success(true), submitter.submitHeadphoneCodecData("Galaxy Buds2 Pro", mac,
                    arrayListOf("SBC", "AAC", "Samsung Scalable"), arrayListOf(true, true, false), "Samsung", false))
            }
        }

        AppPreferences.onboardingCompleted.value = true
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val activity = Robolectric.buildActivity(SharedActivity::class.java, launch).setup().get()
        val root = activity.window.decorView
        waitFor(root) { find<View>(root) { it.id == R.id.codec_database_card } != null }
        find<View>(root) { it.id == R.id.codec_database_card }!!.performClick()
        // Phones (1) is the single server phone; Headphones (2) counts the fixed Sony entry plus
        // the submitted Galaxy Buds.
        waitFor(root) { shown(root, "Google Pixel 8") && shown(root, "Phones (1)") && shown(root, "Headphones (2)") }

        // Page 1 of the pager is the headphone list.
        find<ViewPager2>(root) { it.id == R.id.view_pager }!!.currentItem = 1
        waitFor(root) { shown(root, "Sony WH-1000XM4") && shown(root, "Galaxy Buds2 Pro") }
        val buds = row(root, "Galaxy Buds2 Pro")
        // The lowercase MACs show as upper-case prefixes joined by ", ".
        assertTrue(shown(buds, "Tested on 2 phones") && shown(buds, "2 reports") && shown(buds, "AA:BB:CC, AA:BB:CD"))

        // The lowercase query "sony" still matches "Sony WH-1000XM4", and the submitted headset
        // drops out. Clearing the field restores the full list.
        find<EditText>(root) { it.id == R.id.et_search }!!.setText("sony")
        waitFor(root) { shown(root, "Headphones (1)") && !shown(root, "Galaxy Buds2 Pro") }
        find<EditText>(root) { it.id == R.id.et_search }!!.setText("")

        val chips = find<ViewGroup>(root) { it.id == R.id.codec_filter_chips }!!
        // Of the headphones, only Sony lists LDAC; the Galaxy Buds report SBC, AAC and Samsung
        // Scalable. Pixel 8 lists LDAC, so Phones stays at 1.
        find<Chip>(chips) { it.text == "LDAC" }!!.performClick()
        waitFor(root) { shown(root, "Headphones (1)") && shown(root, "Phones (1)") && !shown(root, "Galaxy Buds2 Pro") }

        val codecs = find<View>(row(root, "Sony WH-1000XM4")) { it.id == R.id.chip_group_codecs }!!
        // Tapping LDAC in Sony's row opens a popup whose details include the 96000 sample rate
        // from the fixed entry's codecDetails.
        find<TextView>(codecs) { it.text == "LDAC" }!!.performClick()
        val popup = shadowOf(app).latestPopupWindow.contentView
        assertEquals("LDAC", popup.findViewById<TextView>(R.id.tv_popup_codec_name)!!.text.toString())
        assertTrue(popup.findViewById<TextView>(R.id.tv_popup_codec_details)!!.text.contains("96000"))
    }

    // The list row (a child of the page's list) showing the device name.
    private fun row(root: View, name: String): View {
        // Finds the visible name label, then climbs parents until reaching the direct child of a
        // RecyclerView. The !! throws if the name is not shown.
        var view: View = find<TextView>(root) { it.isShown && it.id == R.id.tv_device_name && it.text.toString() == name }!!
        while (view.parent !is RecyclerView) view = view.parent as View
        return view
    }

    /**
     * Only an exact full-text match on a shown TextView counts.
     */
    private fun shown(root: View, text: String) = find<TextView>(root) { it.isShown && it.text.toString() == text } != null

    /**
     * reified lets callers name the type without passing a Class. The lambda is noinline because
     * it is handed to the non-inline findIn.
     */
    private inline fun <reified T : View> find(view: View, noinline match: (T) -> Boolean): T? = findIn(view, T::class.java, match)

    private fun <T : View> findIn(view: View, type: Class<T>, match: (T) -> Boolean): T? {
        // This is a depth-first search that checks the view before its children and returns the
        // first match.
        if (type.isInstance(view) && match(type.cast(view)!!)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) findIn(view.getChildAt(i), type, match)?.let { return it }
        return null
    }

    // Runs the main looper (its clock too: the search waits 300 ms) and the app's IO work, 10 s at most.
    private fun waitFor(root: View, done: () -> Boolean) {
        // Each of the 200 rounds runs 50 ms of looper clock, checks done, then sleeps 50 ms. That
        // bounds both simulated and real time at about 10 s.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("not on screen: " + texts(root))
    }

    /**
     * Joins the texts of shown TextViews with " | " after each, skipping hidden subtrees and
     * non-text views.
     */
    private fun texts(view: View): String = when {
        !view.isShown -> ""
        view is TextView -> "${view.text} | "
        view is ViewGroup -> (0 until view.childCount).joinToString("") { texts(view.getChildAt(it)) }
        else -> ""
    }
}
