/*
 * Checks that connecting a headset writes codec reports to Firestore only when contribution is
 * enabled. First, with the flag off, a headset connects and the looper runs for about a second,
 * and both collections must stay empty. Then, with the flag on, a second headset connects and the
 * test polls up to about 10 s for one headphone document and one phone document. Finally it checks
 * the headphone document's id, codecs, MAC prefix, MAC hash and score map.
 */
package com.jaltelin.bluetooth_codec_converter.ui.database

import android.bluetooth.BluetoothCodecConfig
import android.os.Looper
import com.google.firebase.firestore.FirebaseFirestore
import com.jaltelin.bluetooth_codec_converter.data.crowdsource.model.HeadphoneCodecData
import com.jaltelin.bluetooth_codec_converter.shadows.ShadowA2dpStack
import com.jaltelin.bluetooth_codec_converter.ui.home.HomeCodecTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AppPreferences

/** A headset connecting while the app runs is submitted to the codec database, only with contribution on. */
@RunWith(RobolectricTestRunner::class)
class CodecAutoSubmissionTest {

    /**
     * Connects a bonded device whose status is built from two SBC 44.1 kHz configs and one LDAC 96
     * kHz config. The stored codec list ["SBC", "LDAC"] comes from these.
     */
    private fun connect(stack: ShadowA2dpStack, mac: String, name: String) {
        val sbc = HomeCodecTest.config(BluetoothCodecConfig.SOURCE_CODEC_TYPE_SBC, BluetoothCodecConfig.SAMPLE_RATE_44100)
        stack.connect(HomeCodecTest.bonded(mac, name),
            HomeCodecTest.status(sbc, sbc, HomeCodecTest.config(BluetoothCodecConfig.SOURCE_CODEC_TYPE_LDAC, BluetoothCodecConfig.SAMPLE_RATE_96000)))
    }

    /**
     * Reads the query task's result without waiting on it, which is why the callers poll.
     */
    private fun stored(collection: String) = FirebaseFirestore.getInstance().collection(collection).get().result.documents

    @Test
    fun connectingAHeadsetSubmitsItsCodecsOnlyWithContributionOn() {
        AppPreferences.codecDatabaseContributionEnabled.value = false
        val activity = HomeCodecTest.start()
        val stack = HomeCodecTest.stack

        connect(stack, "00:11:22:33:44:55", "Quiet Buds")
        HomeCodecTest.waitFor(activity, "Quiet Buds")
        // Twenty rounds of idle plus 50 ms give background work about a second. The empty check
        // below is only as strong as this wait.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        assertTrue(stored("headphones_codecs").isEmpty() && stored("phones_codecs").isEmpty())

        AppPreferences.codecDatabaseContributionEnabled.value = true
        connect(stack, "A4:77:33:00:00:01", "Studio Buds")
        HomeCodecTest.waitFor(activity, "Studio Buds")
        // Runs up to 200 rounds, about 10 s, and stops once both collections hold a document.
        for (i in 0 until 200) {
            if (stored("headphones_codecs").isNotEmpty() && stored("phones_codecs").isNotEmpty()) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        val headset = stored("headphones_codecs").single()
        // The document id is derived from the device name, not the MAC.
        assertEquals(HeadphoneCodecData.generateModelId("Studio Buds"), headset.id)
        assertEquals(listOf("SBC", "LDAC"), headset.get("codecs"))
        // The OUI is the MAC's first three octets, "A4:77:33". The full address appears in these
        // fields only as its hashMacAddress value.
        assertEquals(listOf("A4:77:33"), headset.get("oui_list"))
        assertEquals(listOf(HeadphoneCodecData.hashMacAddress("A4:77:33:00:00:01")), headset.get("mac_hashes"))
        // The codec in use on connection scores one.
        assertEquals(mapOf("SBC" to 1L), headset.get("format_scores"))
        // The phone document lists the same two codecs.
        assertEquals(listOf("SBC", "LDAC"), stored("phones_codecs").single().get("codecs"))
    }
}
