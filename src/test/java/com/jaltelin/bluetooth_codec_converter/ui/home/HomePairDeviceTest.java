package com.jaltelin.bluetooth_codec_converter.ui.home;

import static com.jaltelin.bluetooth_codec_converter.ui.home.HomeCodecTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.bluetooth.BluetoothDevice;
import android.companion.CompanionDeviceManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.jaltelin.bluetooth_codec_converter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCompanionDeviceManager;
import org.robolectric.shadows.ShadowToast;

/** The home pair button: the companion association runs through SharedActivity, and once accepted the headset is bonded and watched. */
@RunWith(RobolectricTestRunner.class)
public class HomePairDeviceTest {

    @Test
    public void thePairButtonAssociatesTheHeadset() throws Exception {
        start();
        BluetoothDevice headset = bonded("00:11:22:33:44:07", "Pair Buds");
        stack.connect(headset, sbcStatus());
        waitFor(activity, "44.1 kHz · 16-bit");
        View pair = activity.findViewById(R.id.btn_pair_device);
        assertEquals(View.VISIBLE, pair.getVisibility());

        pair.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowCompanionDeviceManager companion =
                Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(CompanionDeviceManager.class));
        assertNotNull(companion.getLastAssociationRequest());

        // The system answers with its dialog; the user accepts it.
        companion.getLastAssociationCallback().onAssociationPending(PendingIntent.getActivity(activity, 0,
                new Intent(), PendingIntent.FLAG_IMMUTABLE).getIntentSender());
        ShadowActivity.IntentSenderRequest dialog = shadowOf(activity).getLastIntentSenderRequest();
        companion.addAssociation(headset.getAddress()); // the system records it
        activity.getActivityResultRegistry().dispatchResult(dialog.requestCode, Activity.RESULT_OK,
                new Intent().putExtra(CompanionDeviceManager.EXTRA_DEVICE, headset));
        shadowOf(Looper.getMainLooper()).idle();
        // Accepted: the user is told to change the codec now, and the app watches the headset's presence.
        // (The codec re-read it asks for is skipped on API 35 by the repository's own rule: isCodecApiSupported.)
        assertEquals(activity.getString(R.string.toast_change_codec_now, "Pair Buds"), ShadowToast.getTextOfLatestToast());
        assertEquals(headset.getAddress(), companion.getLastObservingDevicePresenceDeviceAddress());
    }
}
