/*
 * Wraps one Object value together with a byte tag, so a single class can serve as many different
 * callbacks. Each constructor or factory sets the tag and the value, and each callback method
 * casts value to the type it needs. The caller must therefore pair a method with a holder built
 * for it; a mismatch fails with a ClassCastException. toString and onActivityResult branch on the
 * tag. getInstance keeps one shared instance in a static field, built from the application
 * context.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TaggedHolderLibrary
        implements StatusCallback,
        RangeCallback,
        FlingCallback,
        ActivityCallback,
        OnSuccessListener,
        OnFailureListener,
        OnCanceledListener,
        ScrollCallback,
        MenuCallback,
        ModeCallback,
        ResultCallback,
        ReplyCallback,
        Continuation {
    /**
     * The tag chosen at construction. toString reads it to print type 10 arrays, and
     * onActivityResult reads it to choose between the permission-queue branch (9) and the
     * billing-proxy branch.
     */
    public final byte type;
    /**
     * Holds whatever object the chosen callback acts on. Its concrete type depends on how the
     * holder was built, and nothing checks it before the cast.
     */
    public Object value;
    /**
     * Cached instance returned by getInstance; it stays null until the first call.
     */
    public static TaggedHolderLibrary instance;

    public TaggedHolderLibrary(final Object value, final byte type) {
        this.type = type;
        this.value = value;
    }

    /**
     * A null or empty array still yields a holder wrapping an empty list. Each JSON object becomes
     * a ProviderUserData with six sanitized fields, and a null element yields a blank
     * ProviderUserData. The list goes through the ArrayList constructor, so the result is tagged
     * 26 and holds an unmodifiable view.
     */
    public static TaggedHolderLibrary fromJsonArray(final JSONArray array) throws JSONException {
        if (array != null && array.length() != 0) {
            ArrayList users = new ArrayList();
            for (int i = 0; i < array.length(); ++i) {
                JSONObject userJson = array.getJSONObject(i);
                ProviderUserData user = null;
                if (userJson == null) {
                    user = new ProviderUserData();
                } else {
                    String federatedId = StringSanitizer.sanitize(userJson.optString("federatedId"));
                    String displayName = StringSanitizer.sanitize(userJson.optString("displayName"));
                    String photoUrl = StringSanitizer.sanitize(userJson.optString("photoUrl"));
                    String providerId = StringSanitizer.sanitize(userJson.optString("providerId"));
                    String phoneNumber = StringSanitizer.sanitize(userJson.optString("phoneNumber"));
                    String email = StringSanitizer.sanitize(userJson.optString("email"));
                    user = new ProviderUserData();
                    user.federatedId = federatedId;
                    user.displayName = displayName;
                    user.photoUrl = photoUrl;
                    user.providerId = providerId;
                    // Raw provider data is set to null here instead of being taken from the JSON.
                    user.rawProviderData = null;
                    user.phoneNumber = phoneNumber;
                    user.email = email;
                }

                users.add(user);
            }

            return new TaggedHolderLibrary(users);
        }

        // Through the ArrayList constructor an empty list is stored as Collections.EMPTY_LIST, not
        // as a fresh list.
        return new TaggedHolderLibrary(new ArrayList());
    }

    public static TaggedHolderLibrary createCollectionItem(
            boolean selected,
            int rowIndex,
            int rowSpan,
            int columnIndex,
            int columnSpan) {
        // Builds the accessibility collection item with heading set to false and the given
        // selected state, and tags the holder 1.
        return new TaggedHolderLibrary(
                AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected),
                (byte) 1);
    }

    /**
     * Resolves the application context before the cached instance is checked. A long-lived
     * Activity context therefore never ends up in the static field. Both blocks lock the same
     * class monitor, which Java allows because monitors are reentrant.
     */
    public static TaggedHolderLibrary getInstance(Context context) {
        TaggedHolderLibrary holder;
        synchronized (TaggedHolderLibrary.class) {
            Context applicationContext = context.getApplicationContext();
            synchronized (TaggedHolderLibrary.class) {
                holder = TaggedHolderLibrary.instance;
                if (holder == null) {
                    holder = new TaggedHolderLibrary(applicationContext);
                    TaggedHolderLibrary.instance = holder;
                }
            }
        }

        return holder;
    }

    @Override
    public final void onAuthComplete(Status status, AuthResultData result) {
        CallbackHolder callbackHolder = (CallbackHolder) this.value;
        byte kind = callbackHolder.kind;
        // Permission.check is passed the message together with the condition kind == 2, so only a
        // holder of kind 2 counts as expected here.
        Permission.check("Unexpected response type " + kind, kind == 2);
        StatusListener statusListener = callbackHolder.listener;
        if (statusListener != null) {
            statusListener.onStatus(status);
        }
        // The auth result is stored on the holder before finishWith runs, so it is in place when
        // completion is reported.
        callbackHolder.authResult = result;
        StatusListener statusListener2 = callbackHolder.listener;
        if (statusListener2 != null) {
            statusListener2.onStatus(status);
        }
        callbackHolder.finishWith(status);
    }

    @Override
    public final void accept(Object client, Object completionSource) {
        try {
            TaskCompletionSource source = (TaskCompletionSource) completionSource;
            // Both arguments come in as Object and are cast to a completion source and to a bound
            // service stub.
            BaseServiceStub serviceStub = (ServiceStub) ((BinderHolder) client).getService();
            ParcelableRequest parcelableRequest = (ParcelableRequest) this.value;
            Parcel parcel = Parcel.obtain();
            // The parcel is laid out as the interface token, then the int 1, then the request
            // written by writeToParcel.
            parcel.writeInterfaceToken(serviceStub.descriptor);
            int version = RequestConstants.requestVersion;
            parcel.writeInt(1);
            parcelableRequest.writeToParcel(parcel, 0);
            try {
                // Transaction code 1 with flag 1 (IBinder.FLAG_ONEWAY) and a null reply parcel:
                // the call does not wait for a reply. The parcel is recycled in finally whether
                // transact returns or throws.
                serviceStub.binder.transact(1, parcel, null, 1);
            } finally {
                parcel.recycle();
            }
            // The task completes with a null result as soon as the one-way call has been sent.
            source.setResult(null);
        } catch (Throwable thrown) {
            // Any throwable, checked or not, is rethrown unchanged through rethrow, so accept
            // needs no throws clause.
            throw rethrow(thrown);
        }
    }

    /**
     * This method and the other range callbacks below forward straight to the adapter's observer
     * list.
     */
    @Override
    public final void onRangeInserted(int position, int count) {
        ((RecyclerAdapter) this.value).observers.notifyInserted(position, count);
    }

    /**
     * The closing flag is ignored; the host is asked to open the menu in every case.
     */
    @Override
    public final void onMenuChanged(MenuModel menu, boolean closing) {
        ((MenuHost) this.value).openMenu(menu);
    }

    @Override
    public final void onRangeRemoved(int position, int count) {
        ((RecyclerAdapter) this.value).observers.notifyRemoved(position, count);
    }

    @Override
    public final void onTransaction(Transaction transaction) {
        // The transaction supplies the status and the auth data. The auth data is stored on the
        // holder before finishWith completes it.
        Status status = (Status) transaction.status;
        AuthData authData = (AuthData) transaction.data;
        CallbackHolder callbackHolder = (CallbackHolder) this.value;
        StatusListener statusListener = callbackHolder.listener;
        if (statusListener != null) {
            statusListener.onStatus(status);
        }
        callbackHolder.authResult = authData;
        StatusListener statusListener2 = callbackHolder.listener;
        if (statusListener2 != null) {
            statusListener2.onStatus(status);
        }
        callbackHolder.finishWith(status);
    }

    @Override
    public final void onActivityResult(Object obj) {
        switch (this.type) {
            // Tag 9 receives a permission-name to Boolean map. Granted values become 0 and denied
            // values become -1, matching PackageManager's granted and denied codes.
            case 9: {
                Map map = (Map) obj;
                RequestQueue requestQueue = (RequestQueue) this.value;
                String[] keys = (String[]) map.keySet().toArray(new String[0]);
                ArrayList grants = new ArrayList(map.values());
                int[] results = new int[grants.size()];
                for (int i = 0; i < grants.size(); i++) {
                    results[i] = ((Boolean) grants.get(i)).booleanValue() ? 0 : -1;
                }
                // Only the oldest pending request is removed, and its listener is told its
                // permission name. On an empty queue pollFirst returns null and nothing is sent.
                PendingRequest pendingRequest = (PendingRequest) requestQueue.pending.pollFirst();
                if (pendingRequest != null) {
                    String permission = pendingRequest.permission;
                    requestQueue.listener.onGranted(permission);
                }
                break;
            }
            default: {
                ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) this.value;
                ActivityResultData activityResult = (ActivityResultData) obj;
                Intent data = activityResult.data;
                int resultCode = activityResult.resultCode;
                Bundle extras = data == null ? null : data.getExtras();
                // -1 is Activity.RESULT_OK. Any other result code makes sure an extras bundle
                // exists, then adds an error reason and a detail string that holds the code.
                if (resultCode != -1) {
                    if (extras == null) {
                        extras = new Bundle();
                    }
                    int defaultCode = ResultParser.defaultCode;
                    Log.isLoggable("ProxyBillingActivityV2", 5);
                    extras.putInt("INTERNAL_LOG_ERROR_REASON", 134);
                    extras.putString("INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS", "External offer flow finished with error resultCode: " + resultCode);
                }
                // The code sent to the receiver comes from ResultParser reading the intent data,
                // not from the activity result code.
                int code = ResultParser.parse(data, "ProxyBillingActivityV2").code;
                ResultReceiver resultReceiver = com.jaltelin.bluetooth_codec_converter.R;
                if (resultReceiver != null) {
                    resultReceiver.send(code, extras);
                } else {
                    Log.isLoggable("ProxyBillingActivityV2", 5);
                }
                if (code != 0) {
                    Log.isLoggable("ProxyBillingActivityV2", 5);
                }
                // The proxy activity is finished whether or not a receiver was present.
                proxyBillingActivityV2.finish();
                break;
            }
        }
    }

    @Override
    public final void onResultPair(FirstResult firstResult, SecondResult secondResult) {
        CallbackHolder callbackHolder = (CallbackHolder) this.value;
        byte b = callbackHolder.kind;
        // Accepts only holders of kind 2. Both results are stored before completeIfReady, and
        // afterwards the holder must report completed.
        Permission.check("Unexpected response type: " + b, b == 2);
        callbackHolder.firstResult = firstResult;
        callbackHolder.secondResult = secondResult;
        callbackHolder.completeIfReady();
        Permission.check("no success or failure set on method implementation", callbackHolder.completed);
    }

    @Override
    public final void onTransactionReady(Transaction transaction) {
        CallbackHolder callbackHolder = (CallbackHolder) this.value;
        callbackHolder.transaction = transaction;
        // Stores the pending transaction, then finishes the holder with the status named
        // REQUIRES_SECOND_FACTOR_AUTH.
        callbackHolder.finishWith(ResultUtils.statusFor("REQUIRES_SECOND_FACTOR_AUTH"));
    }

    @Override
    public final void onSingleResult(FirstResult firstResult) {
        CallbackHolder callbackHolder = (CallbackHolder) this.value;
        byte b = callbackHolder.kind;
        // The single-result path accepts only kind 1 and otherwise follows the same store,
        // complete and check steps as onResultPair.
        Permission.check("Unexpected response type: " + b, b == 1);
        callbackHolder.firstResult = firstResult;
        callbackHolder.completeIfReady();
        Permission.check("no success or failure set on method implementation", callbackHolder.completed);
    }

    @Override
    public final boolean onFling(float f) {
        RecyclerView recyclerView = (RecyclerView) this.value;
        int velocityX;
        int velocityY;
        // When B.f() is true the whole speed goes to y. Otherwise, when B.e() is true, it goes to
        // x. For example, f = 1200.7 with only B.e() true gives velocityX 1200 and velocityY 0.
        if (recyclerView.B.f()) {
            velocityY = (int) f;
            velocityX = 0;
        } else if (recyclerView.B.e()) {
            velocityX = (int) f;
            velocityY = 0;
        } else {
            velocityX = 0;
            velocityY = 0;
        }
        // If neither check passes, both velocities are zero and the fling is refused with false
        // before the view is touched.
        if (velocityX == 0 && velocityY == 0) {
            return false;
        }
        // p0() runs before I(...), which receives both velocities, 0, and Integer.MAX_VALUE.
        // I(...)'s result becomes the return value.
        recyclerView.p0();
        return recyclerView.I(velocityX, velocityY, 0, Integer.MAX_VALUE);
    }

    @Override
    public final void onMoved(int fromPosition, int toPosition) {
        ((RecyclerAdapter) this.value).observers.notifyMoved(fromPosition, toPosition);
    }

    @Override
    public final void onResultC(ThirdResult thirdResult) {
        // Unlike the other result callbacks, this one does no kind check before storing the result
        // and completing.
        CallbackHolder callbackHolder = (CallbackHolder) this.value;
        callbackHolder.thirdResult = thirdResult;
        callbackHolder.completeIfReady();
        Permission.check("no success or failure set on method implementation", callbackHolder.completed);
    }

    @Override
    public final void onPayloadChanged(int position, int count, Object payload) {
        ((RecyclerAdapter) this.value).observers.notifyChanged(position, count, payload);
    }

    @Override
    public final void onStatusError(Status status) {
        Status status2;
        CallbackHolder callbackHolder = (CallbackHolder) this.value;
        // Walks a fixed list of error-message fragments, and the first fragment found in status.b
        // selects a new status with its own code from 17081 to 17090. For example, a message
        // containing SECOND_FACTOR_EXISTS maps to 17087. A null message, or one with no match,
        // keeps the original status.
        String str = status.b;
        if (str == null) {
            status2 = status;
        } else {
            if (str.contains("MISSING_MFA_PENDING_CREDENTIAL")) {
                status2 = new Status(17081, null, null, null);
            } else {
                if (str.contains("MISSING_MFA_ENROLLMENT_ID")) {
                    status2 = new Status(17082, null, null, null);
                } else {
                    if (str.contains("INVALID_MFA_PENDING_CREDENTIAL")) {
                        status2 = new Status(17083, null, null, null);
                    } else {
                        if (str.contains("MFA_ENROLLMENT_NOT_FOUND")) {
                            status2 = new Status(17084, null, null, null);
                        } else {
                            if (str.contains("ADMIN_ONLY_OPERATION")) {
                                status2 = new Status(17085, null, null, null);
                            } else {
                                if (str.contains("UNVERIFIED_EMAIL")) {
                                    status2 = new Status(17086, null, null, null);
                                } else {
                                    if (str.contains("SECOND_FACTOR_EXISTS")) {
                                        status2 = new Status(17087, null, null, null);
                                    } else {
                                        if (str.contains("SECOND_FACTOR_LIMIT_EXCEEDED")) {
                                            status2 = new Status(17088, null, null, null);
                                        } else {
                                            status2 = str.contains("UNSUPPORTED_FIRST_FACTOR") ? new Status(17089, null, null, null) : str.contains("EMAIL_CHANGE_NEEDS_VERIFICATION") ? new Status(17090, null, null, null) : status;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (callbackHolder.kind == 8) {
            callbackHolder.completed = true;
            throw null;
        }
        // The listener, if any, sees the mapped status, and finishWith gets the same mapped
        // status.
        StatusListener statusListener = callbackHolder.listener;
        if (statusListener != null) {
            statusListener.onStatus(status2);
        }
        callbackHolder.finishWith(status2);
    }

    public final void putInitializer(final ClassKey key, final ConfigFunction initializer) {
        // The value must be the LinkedHashMap made by the byte constructor with tag 11. Insertion
        // order is kept for buildInitializers.
        Map initializers = (LinkedHashMap) this.value;
        if (!initializers.containsKey(key)) {
            initializers.put(key, new InitializerEntry(key, initializer));
            return;
        }

        // A second initializer for a key already present is not stored; ArrayUtils.fail is called
        // with the key's name.
        ArrayUtils.fail(BitUtils.join("A `initializer` with the same `clazz` has already been added: ", key.name(), "."));
    }

    /**
     * This method, onFailure and onSuccess each count the latch down once. A latch built with
     * count 1 therefore releases its waiters on the first outcome of any kind.
     */
    @Override
    public final void onCanceled() {
        ((CountDownLatch) this.value).countDown();
    }

    @Override
    public final void onFailure(Exception exc) {
        ((CountDownLatch) this.value).countDown();
    }

    @Override
    public final void onSuccess(Object obj) {
        ((CountDownLatch) this.value).countDown();
    }

    public final InitializerHolder buildInitializers() {
        Collection values = ((LinkedHashMap) this.value).values();
        // The entries come out in the order putInitializer added them, and the array is wrapped in
        // an InitializerHolder tagged 2.
        InitializerEntry[] entries = (InitializerEntry[]) values.toArray(new InitializerEntry[0]);
        return new InitializerHolder((InitializerEntry[]) Arrays.copyOf(entries, entries.length), (byte) 2);
    }

    @Override
    public final float getFlingVelocity() {
        float f;
        RecyclerView recyclerView = (RecyclerView) this.value;
        // Returns the negated q0 when B.f() is true, the negated p0 when only B.e() is true, and 0
        // otherwise. For example, q0 = 8000 gives -8000.
        if (recyclerView.B.f()) {
            f = recyclerView.q0;
        } else {
            if (!recyclerView.B.e()) {
                return 0.0f;
            }
            f = recyclerView.p0;
        }

        return -f;
    }

    @Override
    public final boolean openMenu(MenuModel menu) {
        // Passes the menu to the window callback's onMenuOpened if a callback is set. It returns
        // true even when none is set.
        Window.Callback callback = ((MenuHost) this.value).window.getCallback();
        if (callback != null) {
            callback.onMenuOpened(108, menu);
        }
        return true;
    }

    @Override
    public final void onStep() {
        ((RecyclerView) this.value).p0();
    }

    public final boolean popPendingAdapter() {
        ScrollState scrollState = (ScrollState) this.value;
        // A null state goes through ObjectsUtil.requireNotNull("adapter") and leaves by throwing.
        if (scrollState == null) {
            ObjectsUtil.requireNotNull("adapter");
            throw null;
        }
        if (scrollState.stack.size() > 0) {
            // Only a non-empty stack does work. It pops the saved position, snapshots the current
            // state, then builds the item list with false.
            ScrollPosition position = (ScrollPosition) scrollState.stack.pop();
            scrollState.snapshot = scrollState.captureState();
            ArrayList items = scrollState.buildItems(false);
            ListUpdater updater = scrollState.updater;
            RecyclerView recyclerView = scrollState.recyclerView;
            ItemAnimatorBase itemAnimator;
            // The item animator is taken off the view and handed to ScrollRestore, so the list
            // update runs with no animator attached.
            if (recyclerView != null) {
                itemAnimator = recyclerView.getItemAnimator();
                recyclerView.setItemAnimator(null);
            } else {
                itemAnimator = null;
            }
            // The updater receives null before the built items. The second dispatch carries the
            // ScrollRestore with the popped position and the detached animator.
            updater.dispatch(null, null);
            updater.dispatch(items, new ScrollRestore(false, recyclerView, scrollState, position, itemAnimator));
            return true;
        }
        return false;
    }

    public final void applyFlag(boolean flag) {
        PreferenceHolder preferenceHolder = (PreferenceHolder) this.value;
        // The flag is stored under the holder's key every time, but refresh runs only when the
        // flag is true.
        preferenceHolder.prefs.putBoolean(preferenceHolder.key, flag);
        if (flag) {
            preferenceHolder.refresh();
        }
    }

    /**
     * Holds both this object's monitor and the store's ReentrantLock while clearing every
     * preference entry. The lock is released in finally even if the clear throws.
     */
    public final synchronized void clearStorage() {
        SignInStore signInStore = (SignInStore) this.value;
        ReentrantLock reentrantLock = signInStore.lock;
        reentrantLock.lock();
        try {
            signInStore.prefs.edit().clear().apply();
        } finally {
            reentrantLock.unlock();
        }
    }

    public final ResourceHolder buildComponent() {
        Context context = (Context) this.value;
        // A null context stops the build with an IllegalStateException that names the Context
        // class.
        if (context == null) {
            throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
        }
        ResourceHolder holder = new ResourceHolder();
        holder.crashReport = Providers.provider(ParcelWriter.writerFactory);
        // The context factory (kind 3) is stored as crashLock and then read back from the holder.
        // Later factories depend on it, so this assignment must come first.
        KindedFactory contextFactory = new KindedFactory(context, (byte) 3);
        holder.crashLock = contextFactory;
        KindedFactory wrappedFactory = new KindedFactory(contextFactory, (byte) 0);
        holder.anrReport = Providers.provider(new CompositeFactory(contextFactory, wrappedFactory, (byte) 0));
        KindedFactory crashLock = holder.crashLock;
        holder.anrLock = new KindedFactory(crashLock, (byte) 2);
        ProviderRef lockRef = Providers.provider(new KindedFactory(crashLock, (byte) 1));
        KindedFactory anrLock = holder.anrLock;
        // reportRef is built from anrLock and a provider over crashLock. It is stored on the
        // holder and also passed several times into the service, module and member factories
        // below.
        ProviderRef reportRef = Providers.provider(new CompositeFactory(anrLock, lockRef, (byte) 1));
        holder.reportRef = reportRef;
        Factory2 factory2 = new Factory2((byte) 1);
        KindedFactory crashLockFactory = holder.crashLock;
        ComposedFactory composedFactory = new ComposedFactory(crashLockFactory, reportRef, factory2, (byte) 0);
        ServiceFactory serviceFactory = new ServiceFactory(holder.crashReport, holder.anrReport, composedFactory, reportRef, holder.reportRef);
        ModuleFactory moduleFactory = new ModuleFactory(crashLockFactory, holder.anrReport, reportRef, composedFactory, holder.crashReport, reportRef, reportRef);
        MemberFactory memberFactory = new MemberFactory(holder.crashReport, reportRef, composedFactory, reportRef);
        // logRef is the last field set. It combines the service, module and member factories
        // through a ComposedFactory of kind 1.
        holder.logRef = Providers.provider(new ComposedFactory(serviceFactory, moduleFactory, memberFactory, (byte) 1));
        return holder;
    }

    public TaggedHolderLibrary(final AppMeasurementSdk sdk, final SdkOwner owner) {
        byte type = 29;
        this.type = type;
        this.value = owner;
        // Tag 29. A ListenerAdapter of kind 1 that points back to this holder is registered with
        // the measurement SDK during construction.
        sdk.a(new ListenerAdapter(this, (byte) 1));
    }

    public TaggedHolderLibrary(PairSource source) {
        byte type = 10;
        this.type = type;
        ArrayList entries = source.entries;
        // Tag 10. The source entries are copied into a String array, which toString prints as
        // key-value pairs.
        value = (String[]) entries.toArray(new String[entries.size()]);
    }

    public TaggedHolderLibrary(EditText editText) {
        byte type = 8;
        this.type = type;
        this.value = new TextFieldHolder(editText);
    }

    public TaggedHolderLibrary(View view) {
        byte type = 19;
        this.type = type;
        // Tag 19. From API 30 the view is wrapped in ApiInsetsController; older versions use
        // LegacyViewHolder.
        if (Build.VERSION.SDK_INT >= 30) {
            ApiInsetsController controller = new ApiInsetsController(view, false);
            controller.view = view;
            this.value = controller;
        } else {
            this.value = new LegacyViewHolder(view, false);
        }
    }

    public TaggedHolderLibrary(Context context) {
        byte type = 0;
        this.type = type;
        SignInStore signInStore = SignInStore.from(context);
        this.value = signInStore;
        // Tag 0. The store is loaded before it is read. If a default account name is set, the
        // options saved under that account's key are passed to GoogleSignInOptions.d, and a
        // JSONException from that call is ignored.
        signInStore.load();
        String string = signInStore.getString("defaultGoogleSignInAccount");
        if (!TextUtils.isEmpty(string)) {
            String string2 = signInStore.getString(SignInStore.keyFor("googleSignInOptions", string));
            if (string2 != null) {
                try {
                    GoogleSignInOptions.d(string2);
                } catch (JSONException e) {
                }
            }
        }
    }

    public TaggedHolderLibrary(ArrayList arrayList) {
        this.type = 26;
        // Tag 26. A non-empty list is stored as an unmodifiable view of the caller's list, and an
        // empty one as the shared Collections.EMPTY_LIST.
        if (!arrayList.isEmpty()) {
            this.value = Collections.unmodifiableList(arrayList);
        } else {
            this.value = Collections.EMPTY_LIST;
        }
    }

    public TaggedHolderLibrary(byte type) {
        this.type = type;
        // Tag 7 leaves value null, 11 gets a LinkedHashMap for putInitializer, and 26 gets an
        // ArrayList. Every other tag gets a CountDownLatch with count 1 for the task listeners.
        switch (type) {
            case 7:
                return;
            case 11:
                this.value = new LinkedHashMap();
                return;
            case 26:
                this.value = new ArrayList();
                return;
            default:
                this.value = new CountDownLatch(1);
                return;
        }
    }

    @Override
    public final Object then(Task task) {
        ObjectsUtil utils = (ObjectsUtil) this.value;
        // A failed task passes its exception to Permission.propagate and then yields
        // utils.wrap("NO_RECAPTCHA"). A successful one wraps its String result.
        if (!task.isSuccessful()) {
            Throwable exTask = task.getException();
            Permission.propagate(exTask);
            String str = exTask.getMessage();
            return utils.wrap("NO_RECAPTCHA");
        }
        String idToken = (String) task.getResult();
        return utils.wrap(idToken);
    }

    @Override
    public final String toString() {
        switch (this.type) {
            case 10:
                StringBuilder stringBuilder = new StringBuilder();
                String[] strArr = (String[]) this.value;
                // Prints entries two at a time, even index as key and the next as value. For
                // example, {"a","1","b","2"} gives "a: 1\nb: 2\n". With an odd length the last
                // element is skipped, because length / 2 rounds down.
                int length = strArr.length / 2;
                for (int i = 0; i < length; i++) {
                    int i2 = i << 1;
                    String value = null;
                    if (i2 >= 0 && i2 < strArr.length) {
                        value = strArr[i2];
                    }

                    stringBuilder.append(value).append(": ");
                    int position = i2 + 1;
                    value = null;
                    if (position >= 0 && position < strArr.length) {
                        value = strArr[position];
                    }

                    stringBuilder.append(value).append("\n");
                }

                return stringBuilder.toString();
            default:
                return super.toString();
        }
    }

    public final String toJsonString(Object obj) {
        StringWriter stringWriter = new StringWriter();
        try {
            ConfigurableWriter config = (ConfigurableWriter) this.value;
            // The writer takes its indent, separator, null handling and leniency from the
            // ConfigurableWriter in value.
            JsonWriterWrapper jsonWriter = new JsonWriterWrapper(stringWriter, config.indent, config.separator, config.serializeNulls, config.lenient);
            jsonWriter.writeValue(obj);
            jsonWriter.finishWriting();
            jsonWriter.out.flush();
        } catch (IOException e) {
        }
        // If an IOException occurs, it is dropped and whatever text was written before it is
        // returned.
        return stringWriter.toString();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so the cast does not check anything at runtime, and the same throwable
        // object is thrown as it is.
        throw (T) thrown;
    }
}
