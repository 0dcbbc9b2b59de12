/*
 * A binder callback stub that implements one of three callback interfaces, chosen by the
 * constructor and passed to the base as the descriptor. onTransact switches first on variant and
 * then on the transaction code. It reads a Status and any payload from the parcel, then completes
 * the held TaskCompletionSource through AtomicFieldUpdater.setResult. The flag-update variant
 * instead wraps the received bytes and hands them to the listener holder's executor. Unknown codes
 * return false; handled codes return true even when parsing fails.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class PhenotypeCallbackStub extends RemoteCallbackStub {
   /**
    * Holds 0, 1 or 2, set once by the constructor and used to pick the branch in onTransact.
    */
   public final int variant;
   /**
    * Holds a TaskCompletionSource for variants 0 and 1, and a FlagListenerHolder for variant 2;
    * onTransact casts it to match.
    */
   public final Object delegate;

   public PhenotypeCallbackStub(PhenotypeService service, TaskCompletionSource out) {
      super("com.google.android.gms.phenotype.internal.IGetStorageInfoCallbacks");
      this.variant = 0;
      this.delegate = out;
   }

   public PhenotypeCallbackStub(TaskCompletionSource out) {
      super("com.google.android.gms.phenotype.internal.IPhenotypeCallbacks");
      this.variant = 1;
      this.delegate = out;
   }

   public PhenotypeCallbackStub(PhenotypeService service, FlagListenerHolder holder) {
      super("com.google.android.gms.phenotype.internal.IFlagUpdateListener");
      this.variant = 2;
      this.delegate = holder;
   }

   @Override
   public final boolean onTransact(int code, Parcel data, Parcel reply) {
      // The default branch serves variant 2.
      switch (this.variant) {
         case 0:
            if (code == 2) {
               Status status = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
               byte[] bytes = data.createByteArray();
               // Every branch reads its fields in the order the sender wrote them before calling
               // enforceNoDataAvail; adding or reordering reads breaks that match.
               ParcelUtils.enforceNoDataAvail(data);
               TaskCompletionSource taskCompletionSource = (TaskCompletionSource)this.delegate;
               // The bytes are parsed only when status.a is zero or less; otherwise the task gets
               // the status with a null payload.
               if (status.a <= 0) {
                  ParsedMessage proto;
                  try {
                     // forces static initialisation of the parser support classes
                     LazySingleton lazyInstance = LazySingleton.lazyInstance;
                     int protoLevel = ProtoSupport.level;
                     proto = ParsedMessage.parseFrom(bytes, LazySingleton.EAGER_INSTANCE);
                  } catch (InvalidProtocolException e) {
                     // A malformed payload fails the task with the parse exception, yet the
                     // transaction still counts as handled.
                     taskCompletionSource.setException(e);
                     return true;
                  }

                  AtomicFieldUpdater.setResult(status, proto, taskCompletionSource);
               } else {
                  AtomicFieldUpdater.setResult(status, null, taskCompletionSource);
               }

               return true;
            }

            return false;
         case 1: {
            TaskCompletionSource taskCompletionSource = (TaskCompletionSource)this.delegate;
            // Codes 1 to 16 each read a Status, and some also read one payload that becomes the
            // task result.
            switch (code) {
               case 1: {
                  Status status = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                  ParcelUtils.enforceNoDataAvail(data);
                  AtomicFieldUpdater.setResult(status, null, taskCompletionSource);
                  return true;
               }
               case 2: {
                  Status status = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                  ParcelUtils.enforceNoDataAvail(data);
                  AtomicFieldUpdater.setResult(status, null, taskCompletionSource);
                  return true;
               }
               case 3: {
                  Status status = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                  ParcelUtils.enforceNoDataAvail(data);
                  AtomicFieldUpdater.setResult(status, null, taskCompletionSource);
                  return true;
               }
               case 4: {
                  Status status = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                  PhenotypeFlagData flags = (PhenotypeFlagData)ParcelUtils.readParcelable(data, PhenotypeFlagData.CREATOR);
                  ParcelUtils.enforceNoDataAvail(data);
                  AtomicFieldUpdater.setResult(status, flags, taskCompletionSource);
                  return true;
               }
               case 5: {
                  Status status = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                  ParcelUtils.enforceNoDataAvail(data);
                  AtomicFieldUpdater.setResult(status, null, taskCompletionSource);
                  return true;
               }
               case 6: {
                  Status status = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                  PhenotypeFlagValue flagValue = (PhenotypeFlagValue)ParcelUtils.readParcelable(data, PhenotypeFlagValue.CREATOR);
                  ParcelUtils.enforceNoDataAvail(data);
                  AtomicFieldUpdater.setResult(status, flagValue, taskCompletionSource);
                  return true;
               }
               case 7: {
                  Status status = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                  ParcelableByteArray bytes = (ParcelableByteArray)ParcelUtils.readParcelable(data, ParcelableByteArray.CREATOR);
                  ParcelUtils.enforceNoDataAvail(data);
                  AtomicFieldUpdater.setResult(status, bytes, taskCompletionSource);
                  return true;
               }
               case 8: {
                  Status status = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                  ParcelUtils.enforceNoDataAvail(data);
                  AtomicFieldUpdater.setResult(status, null, taskCompletionSource);
                  return true;
               }
               case 9: {
                  Status status = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                  PhenotypeSnapshot snapshot = (PhenotypeSnapshot)ParcelUtils.readParcelable(data, PhenotypeSnapshot.CREATOR);
                  ParcelUtils.enforceNoDataAvail(data);
                  AtomicFieldUpdater.setResult(status, snapshot, taskCompletionSource);
                  return true;
               }
               case 10: {
                  Status status = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                  PhenotypeFlagData flags = (PhenotypeFlagData)ParcelUtils.readParcelable(data, PhenotypeFlagData.CREATOR);
                  ParcelUtils.enforceNoDataAvail(data);
                  AtomicFieldUpdater.setResult(status, flags, taskCompletionSource);
                  return true;
               }
               case 11: {
                  Status status = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                  // The long is read to consume it, but the result stays null.
                  data.readLong();
                  ParcelUtils.enforceNoDataAvail(data);
                  AtomicFieldUpdater.setResult(status, null, taskCompletionSource);
                  return true;
               }
               case 12: {
                  Status status = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                  ParcelUtils.enforceNoDataAvail(data);
                  AtomicFieldUpdater.setResult(status, null, taskCompletionSource);
                  return true;
               }
               case 13: {
                  Status status = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                  PhenotypeStorageInfo storageInfo = (PhenotypeStorageInfo)ParcelUtils.readParcelable(data, PhenotypeStorageInfo.CREATOR);
                  ParcelUtils.enforceNoDataAvail(data);
                  AtomicFieldUpdater.setResult(status, storageInfo, taskCompletionSource);
                  return true;
               }
               case 14: {
                  Status status = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                  ParcelUtils.enforceNoDataAvail(data);
                  AtomicFieldUpdater.setResult(status, null, taskCompletionSource);
                  return true;
               }
               case 15: {
                  Status status = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                  ParcelUtils.enforceNoDataAvail(data);
                  AtomicFieldUpdater.setResult(status, null, taskCompletionSource);
                  return true;
               }
               case 16: {
                  Status status = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                  long l = data.readLong();
                  ParcelUtils.enforceNoDataAvail(data);
                  // Here the long itself, boxed, is the result.
                  AtomicFieldUpdater.setResult(status, l, taskCompletionSource);
                  return true;
               }
               default:
                  // Codes outside 1 to 16 report the transaction as not handled.
                  return false;
            }
         }
         default:
            if (code == 2) {
               byte[] bytes2 = data.createByteArray();
               ParcelUtils.enforceNoDataAvail(data);
               // The notifier keeps both this stub and the received bytes for the listener.
               FlagUpdateNotifier notifier = new FlagUpdateNotifier(this, bytes2);
               FlagListenerHolder listenerHolder2 = (FlagListenerHolder)this.delegate;
               // Dispatch goes through the holder's executor rather than calling the listener
               // inside onTransact.
               ListenerDispatch dispatch = new ListenerDispatch(9, listenerHolder2, notifier);
               ((Executor2)listenerHolder2.executor).execute(dispatch);
               return true;
            }

            return false;
      }
   }
}
