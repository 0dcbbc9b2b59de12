/*
 * Turns codec callbacks into updates on a BluetoothCodecRepository. A codec change clears the
 * pending flag, requests fresh status and launches a task in the repository's scope. An error also
 * clears the flag and maps an unsupported codec to NOT_SUPPORTED. A state change checks bonding
 * before the new status is stored.
 */
package unnamed;

import android.bluetooth.BluetoothCodecStatus;

import com.jaltelin.bluetooth_codec_converter.data.codec.CodecError;
import com.jaltelin.bluetooth_codec_converter.data.codec.CodecListener;

public final class BluetoothCodecListener implements CodecListener {
   public final BluetoothCodecRepository repository;

   public BluetoothCodecListener(BluetoothCodecRepository repository) {
      this.repository = repository;
   }

   @Override
   public final void onCodecChanged(boolean changed) {
      // The pending flag has to be read before it is reset on the next line, so lastAddress is
      // cleared only when a change was pending.
      if (this.repository.codecController.codecChangePending) {
         this.repository.lastAddress = null;
      }

      this.repository.codecController.codecChangePending = false;
      this.repository.requestCodecStatus();
      BluetoothCodecRepository repository = this.repository;
      CoroutineLauncher.launch(repository.scope, null, null, new SuspendTask(6, null, repository), 3);
   }

   @Override
   public final void onError(CodecError codecError) {
      this.repository.codecController.codecChangePending = false;
      switch(codecError) {
      case UNSUPPORTED:
         MutableState connectionState = this.repository.getMutableConnectionState();
         ConnectionStatus status = ConnectionStatus.NOT_SUPPORTED;
         connectionState.updateState(null, status);
         break;
      default:
         // Any error value other than UNSUPPORTED falls through to the no-match helper.
         ErrorHelper.noBranchMatched();
      }

   }

   @Override
   public final void onStateChanged(BluetoothCodecStatus status) {
      BluetoothCodecRepository repository = this.repository;
      // ensureBonded runs before the status is applied, so the update always follows the bonding
      // check.
      repository.ensureBonded();
      repository.updateCodecState(status);
   }
}
