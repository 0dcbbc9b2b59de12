package com.jaltelin.bluetooth_codec_converter.ui.database

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothCodecConfig
import android.bluetooth.BluetoothCodecStatus
import android.bluetooth.BluetoothDevice
import android.os.Looper
import com.google.firebase.firestore.FirebaseFirestore
import com.jaltelin.bluetooth_codec_converter.data.crowdsource.model.HeadphoneCodecData
import com.jaltelin.bluetooth_codec_converter.shadows.ShadowA2dpStack
import com.jaltelin.bluetooth_codec_converter.ui.base.SharedActivity
import com.jaltelin.bluetooth_codec_converter.ui.home.HomeCodecTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothDevice
import unnamed.AppPreferences

/** A headset connecting while the app runs is submitted to the codec database, only with contribution on. */
@RunWith(RobolectricTestRunner::class)
class CodecAutoSubmissionTest {

    private fun config(type: Int, rate: Int) = BluetoothCodecConfig.Builder().setCodecType(type).setSampleRate(rate)
        .setBitsPerSample(BluetoothCodecConfig.BITS_PER_SAMPLE_16).setChannelMode(BluetoothCodecConfig.CHANNEL_MODE_STEREO).build()

    private fun connect(stack: ShadowA2dpStack, mac: String, name: String) {
        val headset = ShadowBluetoothDevice.newInstance(mac)
        shadowOf(headset).setName(name)
        shadowOf(headset).setBondState(BluetoothDevice.BOND_BONDED)
        val sbc = config(BluetoothCodecConfig.SOURCE_CODEC_TYPE_SBC, BluetoothCodecConfig.SAMPLE_RATE_44100)
        val caps = listOf(sbc, config(BluetoothCodecConfig.SOURCE_CODEC_TYPE_LDAC, BluetoothCodecConfig.SAMPLE_RATE_96000))
        stack.connect(headset, BluetoothCodecStatus(sbc, caps, caps))
    }

    private fun stored(collection: String) = FirebaseFirestore.getInstance().collection(collection).get().result.documents

    @Test
    fun connectingAHeadsetSubmitsItsCodecsOnlyWithContributionOn() {
        val app = RuntimeEnvironment.getApplication()
        AppPreferences.onboardingCompleted.value = true
        AppPreferences.codecDatabaseContributionEnabled.value = false
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN")
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val activity = Robolectric.buildActivity(SharedActivity::class.java, launch).setup().get()
        HomeCodecTest.waitFor(activity, "No Bluetooth device is connected.")
        val stack = Shadow.extract<ShadowA2dpStack>(activity.viewModel.controller.a2dpRepo.a2dp)

        connect(stack, "00:11:22:33:44:55", "Quiet Buds")
        HomeCodecTest.waitFor(activity, "Quiet Buds")
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        assertTrue(stored("headphones_codecs").isEmpty() && stored("phones_codecs").isEmpty())

        AppPreferences.codecDatabaseContributionEnabled.value = true
        connect(stack, "A4:77:33:00:00:01", "Studio Buds")
        HomeCodecTest.waitFor(activity, "Studio Buds")
        for (i in 0 until 200) {
            if (stored("headphones_codecs").isNotEmpty() && stored("phones_codecs").isNotEmpty()) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        val headset = stored("headphones_codecs").single()
        assertEquals(HeadphoneCodecData.generateModelId("Studio Buds"), headset.id)
        assertEquals(listOf("SBC", "LDAC"), headset.get("codecs"))
        assertEquals(listOf("A4:77:33"), headset.get("oui_list"))
        assertEquals(listOf(HeadphoneCodecData.hashMacAddress("A4:77:33:00:00:01")), headset.get("mac_hashes"))
        // The codec in use on connection scores one.
        assertEquals(mapOf("SBC" to 1L), headset.get("format_scores"))
        assertEquals(listOf("SBC", "LDAC"), stored("phones_codecs").single().get("codecs"))
    }
}
