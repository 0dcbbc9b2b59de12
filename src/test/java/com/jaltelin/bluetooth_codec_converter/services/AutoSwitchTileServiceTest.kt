/*
 * Tests the tile service's onClick with a shadow A2DP proxy that is handed to the adapter and
 * holds two connected headsets, the first of them active. A click should move audio to the second
 * headset only after one second of looper time. It should show only a toast when the not-purchased
 * count is too high, when an LE Audio headset is connected, or when BLUETOOTH_CONNECT is denied.
 * The not-purchased count is a shared preference, so it is reset after each test.
 */
package com.jaltelin.bluetooth_codec_converter.services

import android.Manifest
import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Intent
import android.os.Looper
import com.jaltelin.bluetooth_codec_converter.R
import com.jaltelin.bluetooth_codec_converter.shadows.ShadowA2dpStack
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowToast
import unnamed.AppPreferences
import unnamed.BluetoothA2dpHelper

/** The quick settings tile as SystemUI drives it: a click switches audio to the next connected headset. */
@RunWith(RobolectricTestRunner::class)
class AutoSwitchTileServiceTest {

    private val app = RuntimeEnvironment.getApplication()
    private val first = ShadowBluetoothDevice.newInstance("00:11:22:33:44:01")
    private val second = ShadowBluetoothDevice.newInstance("00:11:22:33:44:02")

    @After
    fun countBack() { AppPreferences.notPurchasedEventCount.value = 0 }

    /**
     * Both headsets connect with a null codec status. Registering the proxy on the adapter shadow
     * is what lets the tile's repository receive this instance.
     */
    private fun twoHeadsets(): BluetoothA2dp {
        val a2dp = Shadow.newInstanceOf(BluetoothA2dp::class.java)
        val stack = Shadow.extract<ShadowA2dpStack>(a2dp)
        stack.connect(first, null)
        stack.connect(second, null)
        BluetoothA2dpHelper.invokeSetActiveDevice(a2dp, first)
        shadowOf(app.getSystemService(BluetoothManager::class.java)!!.adapter).setProfileProxy(BluetoothProfile.A2DP, a2dp)
        return a2dp
    }

    private fun click(): AutoSwitchTileService {
        // A fresh tile is built for each click; the idle afterwards runs whatever the click posted
        // to the main looper.
        val tile = Robolectric.buildService(AutoSwitchTileService::class.java).create().get()
        tile.onClick()
        shadowOf(Looper.getMainLooper()).idle()
        return tile
    }

    @Test
    fun clickSwitchesToTheOtherHeadsetOneSecondLater() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val a2dp = twoHeadsets()
        click()
        // 300 ms of wall time with the looper clock unchanged: the first headset must still be
        // active, so the switch waits on the looper's delay.
        Thread.sleep(300)
        assertEquals(first, BluetoothA2dpHelper.invokeGetActiveDevice(a2dp))
        // One second of looper time releases the switch. The loop then waits up to 5 s of wall
        // time, because the active-device change can land from another thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val deadline = System.currentTimeMillis() + 5000
        while (BluetoothA2dpHelper.invokeGetActiveDevice(a2dp) != second && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(second, BluetoothA2dpHelper.invokeGetActiveDevice(a2dp))
    }

    @Test
    fun notPremiumAfterThreeEventsBlocksTheClick() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val a2dp = twoHeadsets()
        // With the count set to 4, the click only shows the not-premium toast.
        AppPreferences.notPurchasedEventCount.value = 4
        val tile = click()
        assertEquals(app.getString(R.string.alert_not_premium), ShadowToast.getTextOfLatestToast())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The repository never got a proxy, so the click stopped before it connected to A2DP.
        assertFalse(tile.bluetoothRepository.a2dpRepo.a2dp != null)
        assertEquals(first, BluetoothA2dpHelper.invokeGetActiveDevice(a2dp))
    }

    @Test
    fun withLeAudioActiveOnlyTheUnavailableToast() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        // Bluetooth is enabled here, but no A2DP proxy is registered, unlike in the other tests.
        shadowOf(app.getSystemService(BluetoothManager::class.java)!!.adapter).setEnabled(true)
        val tile = click()
        // The stack reports an LE Audio headset connected (no A2DP headset holds the route).
        app.sendBroadcast(Intent("android.bluetooth.action.LE_AUDIO_CONNECTION_STATE_CHANGED")
            .putExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, first))
        shadowOf(Looper.getMainLooper()).idle()
        val deadline = System.currentTimeMillis() + 5000
        // Waits until the repository has seen the LE Audio connection; a further second of looper
        // time then lets any toast appear.
        while (!tile.bluetoothRepository.isLeAudioActive() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Exactly one toast: the LE Audio notice, with nothing from the switching path.
        assertEquals(1, ShadowToast.shownToastCount())
        assertEquals(app.getString(R.string.le_audio_tile_unavailable), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun withoutBluetoothPermissionOnlyTheToast() {
        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        // With the permission denied, the click's only visible result is the permission toast.
        click()
        assertEquals(app.getString(R.string.alert_no_bluetooth_permission), ShadowToast.getTextOfLatestToast())
    }
}
