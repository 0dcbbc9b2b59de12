/*
 * Hosts the app's main screen. It sends first launches to onboarding and builds the activity_main
 * binding with a navigation host and a custom bottom bar. It runs license checks, permission
 * requests and in-app updates, and controls a RuStore banner. onCreate wires the bar to the
 * NavController, starts coroutines that collect BluetoothViewModel state and event flows, and
 * starts the shared UpdateManager. The Hilt component holder is created lazily under a lock, and
 * the view model factory wraps the default one with that component. onPermissionsResult acts on a
 * permission result map according to its request code, and onDestroy clears static holders and the
 * binding.
 */
package com.jaltelin.bluetooth_codec_converter.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.jaltelin.bluetooth_codec_converter.core.inappupdate.UpdateConfig;
import com.jaltelin.bluetooth_codec_converter.core.inappupdate.UpdateManager;
import com.jaltelin.bluetooth_codec_converter.services.AutoSwitchService;
import com.jaltelin.bluetooth_codec_converter.services.BatteryService;
import com.jaltelin.bluetooth_codec_converter.services.EqualizerService;
import com.jaltelin.bluetooth_codec_converter.ui.onboarding.OnboardingActivity;
import com.jaltelin.bluetooth_codec_converter.ui.update.ForceUpdateActivity;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.flow.MutableSharedFlow;

import dagger.hilt.internal.GeneratedComponentManager;

import me.ibrahimsn.lib.SmoothBottomBar;

import unnamed.ActivityComponentHolder;
import unnamed.ActivityMainBinding;
import unnamed.AppComponent;
import unnamed.AppServices;
import unnamed.ActivityStateSync;
import unnamed.AppLogs;
import unnamed.AppPreferences;
import unnamed.ApkSignatures;
import unnamed.AssociationCallback;
import unnamed.ActivitySetup;
import unnamed.ActivityUpdateCoroutine;
import unnamed.Assertions;
import unnamed.AssociationHelper;
import unnamed.ActivityContexts;
import unnamed.BannerBinding;
import unnamed.BaseActivity;
import unnamed.PurchaseBillingManager;
import unnamed.BluetoothViewModel;
import unnamed.EntitlementRecoveryViewModel;
import unnamed.BannerClickListener;
import unnamed.ContextAwareCallback;
import unnamed.CoroutineRunner;
import unnamed.Equality;
import unnamed.ForwardingLogger;
import unnamed.FlowCollectorLambda;
import unnamed.InjectingViewModelFactory;
import unnamed.LicenseCheckCoroutine;
import unnamed.LifecycleScopes;
import unnamed.MenuItemSelection;
import unnamed.MenuSelectionSync;
import unnamed.MutableState;
import unnamed.ObjectsUtil;
import unnamed.Permission;
import unnamed.AppConfig;
import unnamed.ResultUtils;
import unnamed.RustoreRedirectHelper;
import unnamed.SavedStateHolder;
import unnamed.SettingsMigrationCoroutine;
import unnamed.EqualizerPrefs;
import unnamed.PreferenceEntry;
import unnamed.SharedActivityCallback;
import unnamed.ViewBinder;

public final class SharedActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    public static final int defaultIndex;
    /** The update manager, built once and kept until onDestroy. */
    public static UpdateManager updateManagerHolder;
    /**
     * volatile, so the double-checked creation in getComponentManager lets other threads see a
     * fully built holder.
     */
    public volatile ActivityComponentHolder componentManagerInstance;
    public PurchaseBillingManager billingHelper;
    public ActivityMainBinding binding;
    public boolean handled;
    /**
     * The toast last shown by showToast; it is cancelled when the next one is shown.
     */
    public Toast currentToast;
    /**
     * When true, updateBannerVisibility keeps the banner gone no matter what the other conditions
     * say.
     */
    public boolean bannerHidden;
    /**
     * Makes sure "rustore_banner_shown" is logged at most once per activity instance.
     */
    public boolean bannerShown;
    /**
     * Set in onStop, so onStart refreshes the controller only when the activity comes back after a
     * stop, not on its first start.
     */
    public boolean wasStopped;
    /**
     * Monitor for the creation of componentManagerInstance in getComponentManager.
     */
    public final Object lock = new Object();
    public boolean unusedFlag = false;
    public final ViewModelLazy viewModel$delegate;
    public final MutableSharedFlow events;
    public final ActivityResultLauncher permissionsLauncher;
    public final ActivityResultLauncher singlePermissionLauncher;
    public final ActivityResultLauncher activityLauncher;

    static {
        defaultIndex = 0;
    }

    public SharedActivity() {
        addOnContextAvailableListener(new ContextAwareCallback(this, 2));
        // Refers to this class's override of getDefaultViewModelProviderFactory, so the view model
        // is built through the injecting factory.
        Function0 factoryProducer = this::getDefaultViewModelProviderFactory;
        viewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(BluetoothViewModel.class),
                this::getViewModelStore, factoryProducer, this::getDefaultViewModelCreationExtras);
        events = ResultUtils.createSharedFlow(1, 0, 6);
        // All three result launchers are registered during construction, because the Activity
        // Result API requires registration before the activity is created; each result goes to an
        // AssociationCallback with its own tag.
        ActivityResultContracts.RequestMultiplePermissions permissionsContract = new ActivityResultContracts.RequestMultiplePermissions();
        permissionsLauncher = registerForActivityResult(permissionsContract, new AssociationCallback(this, 0));
        ActivityResultContracts.RequestMultiplePermissions singlePermissionContract = new ActivityResultContracts.RequestMultiplePermissions();
        singlePermissionLauncher = registerForActivityResult(singlePermissionContract, new AssociationCallback(this, 1));
        ActivityResultContracts.StartIntentSenderForResult activityContract = new ActivityResultContracts.StartIntentSenderForResult();
        activityLauncher = registerForActivityResult(activityContract, new AssociationCallback(this, 2));
    }

    /**
     * Calls super.onCreate and then initialises the component holder's saved state; onCreate calls
     * this first, so everything after it sees a created activity.
     */
    public final void performCreate(Bundle bundle) {
        super.onCreate(bundle);
        getComponentManager().initSavedState();
    }

    /**
     * Mirror of performCreate: it runs super.onDestroy, then drops the saved state kept by the
     * component holder if one exists.
     */
    public final void performDestroy() {
        super.onDestroy();
        SavedStateHolder holder = getComponentManager().savedStateHolder;
        if (holder != null) {
            holder.state = null;
        }
    }

    /**
     * The banner is shown only when it has not been hidden, the RuStore preference is off or the
     * flag from ApkSignatures.checkedFlagC is set, and RustoreRedirectHelper reports that a
     * redirect applies. For example, with bannerHidden false, getShowRuStore true and the flag
     * false, the middle test fails, so show is 0 and the banner is set to GONE (8).
     */
    public final void updateBannerVisibility() {
        boolean pirated = ApkSignatures.checkedFlagC.get();
        boolean hidden = this.bannerHidden;
        int visible = 0;
        int show;
        if (!hidden && (!AppPreferences.instance.getShowRuStore().getValue() || pirated)
                && RustoreRedirectHelper.shouldRedirectToRustore(this)) {
            show = 1;
        } else {
            show = 0;
        }
        ((LinearLayout) ((BannerBinding) getBinding().banner).root).setVisibility(show == 0 ? 8 : visible);
        // The event is sent with the flag under "pirated" only the first time the banner becomes
        // visible; later calls from onStart skip it.
        if (show != 0 && !bannerShown) {
            bannerShown = true;
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
            Bundle bundle = new Bundle();
            bundle.putBoolean("pirated", pirated);
            analytics.logEvent("rustore_banner_shown", bundle);
        }
    }

    public final void requestNotificationPermission() {
        // Below API 31 nothing is launched, so no result arrives for this request.
        if (Build.VERSION.SDK_INT >= 31) {
            String[] permissions = Permission.permissions;
            permissionsLauncher.launch(permissions);
        }
    }

    /**
     * The toast still on screen, if any, is cancelled before a short toast is shown (0 is
     * Toast.LENGTH_SHORT). Rapid messages therefore replace each other instead of queueing.
     */
    public final void showToast(String message) {
        Toast toast = currentToast;
        if (toast != null) {
            toast.cancel();
        }
        Toast newToast = Toast.makeText(this, message, 0);
        newToast.show();
        currentToast = newToast;
    }

    /**
     * Runs the license check as a coroutine in the activity's lifecycle scope and passes
     * showDialog through unchanged. onStart and onPermissionsResult pass true when permissions are
     * in place and false otherwise.
     */
    public final void checkLicense(boolean showDialog) {
        CoroutineRunner.launch(LifecycleScopes.get(this), null, null,
                new LicenseCheckCoroutine(this, showDialog), 3);
    }

    @Override
    public final void attachBaseContext(Context context) {
        // Prepared before super.attachBaseContext so the app language is in place before the base
        // context is set.
        ActivityContexts.prepare(this);
        super.attachBaseContext(context);
    }

    @Override
    public final Object generatedComponent() {
        // Delegates to the lazily created holder, so the first call here also creates it.
        return getComponentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory together with the generated AppComponent; viewModel$delegate
        // reaches this override through its factory producer. Objects.requireNonNull stops at once
        // if the superclass returns null.
        ViewModelProvider.Factory delegate = super.getDefaultViewModelProviderFactory();
        return new InjectingViewModelFactory(Objects.requireNonNull(delegate), (AppComponent) generatedComponent());
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Must come first: it calls super.onCreate and restores the holder's saved state before
        // the theme, the views or any view model are touched.
        performCreate(bundle);
        ActivitySetup.applyAppTheme(this, null);
        SharedActivityCallback statusCallback = new SharedActivityCallback(this, (byte) 3);
        // The third argument of SystemBarStyle.auto decides whether a bar uses dark-mode styling.
        // The status bar and the navigation bar each ask their own SharedActivityCallback, and
        // both scrim colors are 0.
        SystemBarStyle statusStyle = SystemBarStyle.auto(0, 0, resources -> (Boolean) statusCallback.invoke(resources));
        SharedActivityCallback navigationCallback = new SharedActivityCallback(this, (byte) 4);
        EdgeToEdge.enable(this, statusStyle, SystemBarStyle.auto(0, 0, resources -> (Boolean) navigationCallback.invoke(resources)));
        boolean fromOnboarding = getIntent().getBooleanExtra("extra_from_onboarding", false);
        boolean restart = Equality.areEqual(getIntent().getAction(), "restart_services");
        AppPreferences prefs = AppPreferences.instance;
        // The onboarding check runs only when onboarding is not completed and the activity was
        // neither opened from onboarding nor started for a restart. A redirect also needs launch
        // count and counter at or below 0, the legacy flag and onboardingFlag off, and no
        // favorites. For example, counts of 0, both flags false and an empty favorites list open
        // OnboardingActivity, and this activity finishes without inflating its views.
        if (!prefs.getOnboardingCompleted().getValue() && !fromOnboarding && !restart) {
            if (prefs.getLaunchCount().getValue().intValue() <= 0
                    && !prefs.getLegacyFlag().getValue()
                    && prefs.getCounter().getValue().intValue() <= 0) {
                PreferenceEntry<Boolean> onboardingFlag = AppPreferences.onboardingFlag;
                // The entry is bound to the preferences object and its property descriptor before
                // its value is read.
                onboardingFlag.initialize(prefs, AppPreferences.properties[37]);
                if (!(Boolean) onboardingFlag.getValue()
                        && ((Collection) prefs.getFavorites().getValue()).isEmpty()) {
                    startActivity(new Intent(this, OnboardingActivity.class));
                    finish();
                    return;
                }
            }
            // When any of the redirect conditions fails, the settings migration runs instead and
            // the main screen is built as usual.
            CoroutineRunner.launch(LifecycleScopes.get(this), null, null, new SettingsMigrationCoroutine(2, null, 24), 3);
        }
        ForwardingLogger log = AppLogs.logger;
        log.setTag("APP");
        log.info("SharedActivity onCreate (intentAction=%s)", getIntent().getAction());
        // For the restart action the coroutine is started and the task removed, yet onCreate goes
        // on to build the views and observers below.
        if (Equality.areEqual(getIntent().getAction(), "restart_services")) {
            CoroutineRunner.launch(LifecycleScopes.get(this), null, null,
                    new ActivityUpdateCoroutine(this, (byte) 1), 3);
            finishAndRemoveTask();
        }
        View view = getLayoutInflater().inflate(com.jaltelin.bluetooth_codec_converter.R.layout.activity_main, null, false);
        // missingId always holds the ID being looked up next, so the shared error at the end names
        // the first missing view.
        int missingId = com.jaltelin.bluetooth_codec_converter.R.id.bottom_bar_container;
        LinearLayout bottomBarContainer = (LinearLayout) ViewBinder.findChildViewById(view,
                com.jaltelin.bluetooth_codec_converter.R.id.bottom_bar_container);
        if (bottomBarContainer != null) {
            missingId = com.jaltelin.bluetooth_codec_converter.R.id.bottom_navigation_view;
            SmoothBottomBar navigationView = (SmoothBottomBar) ViewBinder.findChildViewById(view,
                    com.jaltelin.bluetooth_codec_converter.R.id.bottom_navigation_view);
            if (navigationView != null) {
                missingId = com.jaltelin.bluetooth_codec_converter.R.id.fl_fragment;
                if ((FrameLayout) ViewBinder.findChildViewById(view,
                        com.jaltelin.bluetooth_codec_converter.R.id.fl_fragment) != null) {
                    missingId = com.jaltelin.bluetooth_codec_converter.R.id.new_host_fragment;
                    if ((FragmentContainerView) ViewBinder.findChildViewById(view,
                            com.jaltelin.bluetooth_codec_converter.R.id.new_host_fragment) != null) {
                        // The banner is a nested layout: its close button is looked up inside it,
                        // and a missing close button raises its own error naming
                        // rustore_banner_close.
                        View bannerView = ViewBinder.findChildViewById(view,
                                com.jaltelin.bluetooth_codec_converter.R.id.rustore_banner);
                        if (bannerView != null) {
                            LinearLayout bannerLayout = (LinearLayout) bannerView;
                            ImageView bannerClose = (ImageView) ViewBinder.findChildViewById(bannerView,
                                    com.jaltelin.bluetooth_codec_converter.R.id.rustore_banner_close);
                            if (bannerClose != null) {
                                BannerBinding bannerBinding = new BannerBinding(bannerLayout, bannerClose);
                                ConstraintLayout rootLayout = (ConstraintLayout) view;
                                binding = new ActivityMainBinding(rootLayout, bottomBarContainer, navigationView,
                                        bannerBinding);
                                setContentView((ConstraintLayout) getBinding().root);
                                ConstraintLayout root = (ConstraintLayout) getBinding().root;
                                AssociationCallback insetsCallback = new AssociationCallback(this, 3);
                                ViewCompat.setOnApplyWindowInsetsListener(root, insetsCallback);
                                Lifecycle lifecycle = getLifecycle();
                                // billingHelper must already be assigned here; as a lifecycle
                                // observer it then receives the activity's lifecycle events.
                                PurchaseBillingManager billing = billingHelper;
                                if (billing == null) {
                                    Equality.throwUninitializedProperty("billingHelper");
                                    throw null;
                                }
                                lifecycle.addObserver(billing);
                                Fragment hostFragment = getSupportFragmentManager()
                                        .findFragmentById(com.jaltelin.bluetooth_codec_converter.R.id.new_host_fragment);
                                // The fragment under new_host_fragment must be a NavHostFragment,
                                // or this cast fails.
                                NavController navController = ((NavHostFragment) hostFragment).getNavController();
                                // The popup menu is never shown; it only inflates bottom_nav_menu
                                // into a Menu that the selection listener and the destination
                                // listener share with the NavController.
                                PopupMenu popupMenu = new PopupMenu(this, null);
                                popupMenu.inflate(com.jaltelin.bluetooth_codec_converter.R.menu.bottom_nav_menu);
                                Menu menu = popupMenu.getMenu();
                                SmoothBottomBar bottomBar = (SmoothBottomBar) getBinding().bottomBar;
                                bottomBar.setBarBackgroundColor(ContextCompat.getColor(this,
                                        com.jaltelin.bluetooth_codec_converter.R.color.color_card));
                                bottomBar.setBarIndicatorColor(ContextCompat.getColor(this,
                                        com.jaltelin.bluetooth_codec_converter.R.color.bottom_bar_indicator));
                                bottomBar.setItemTextColor(ContextCompat.getColor(this,
                                        com.jaltelin.bluetooth_codec_converter.R.color.bottom_bar_active));
                                bottomBar.setItemIconTint(ContextCompat.getColor(this,
                                        com.jaltelin.bluetooth_codec_converter.R.color.secondary_color_text));
                                bottomBar.setItemIconTintActive(ContextCompat.getColor(this,
                                        com.jaltelin.bluetooth_codec_converter.R.color.bottom_bar_active));
                                // Taps on the bar go through MenuItemSelection to the
                                // NavController.
                                bottomBar.setOnItemSelectedListener(new MenuItemSelection(menu, navController));
                                WeakReference reference = new WeakReference<>(bottomBar);
                                MenuSelectionSync sync = new MenuSelectionSync(reference, navController, menu, bottomBar);
                                // Added before the initial selection so both the current
                                // destination and later changes reach the bar; the controller
                                // selects the item of the destination that is already shown.
                                navController.addOnDestinationChangedListener(sync);
                                MutableState status = getViewModel().controller.status;
                                SharedActivityCallback statusChanged = new SharedActivityCallback(this, (byte) 5);
                                // The controller's status state is collected by a coroutine in the
                                // activity's lifecycle scope and handed to the callback with tag
                                // 5.
                                CoroutineRunner.launch(LifecycleScopes.get(this), null, null,
                                        new FlowCollectorLambda(this, status, statusChanged::invoke), 3);
                                // events, uiEvents and, at the end, updates are observed with this
                                // activity as lifecycle owner, each with its own
                                // SharedActivityCallback tag.
                                FlowCollectorLambda.observe(events, this, new SharedActivityCallback(this, (byte) 1)::invoke);
                                FlowCollectorLambda.observe(getViewModel().uiEvents, this, new SharedActivityCallback(this, (byte) 2)::invoke);
                                // The screens' shared view model, whose start submits each connected headset's
                                // codecs to the codec database.
                                new ViewModelProvider(this).get(EntitlementRecoveryViewModel.class);
                                CoroutineRunner.launch(LifecycleScopes.get(this), null, null,
                                        new ActivityStateSync(this, 0), 3);
                                // The permission state is collected only where Bluetooth needs a
                                // runtime permission (API 31 and up).
                                if (Build.VERSION.SDK_INT >= 31) {
                                    MutableState permissionState = getViewModel().controller.permissionState;
                                    SharedActivityCallback permissionChanged = new SharedActivityCallback(this, (byte) 0);
                                    CoroutineRunner.launch(LifecycleScopes.get(this), null, null,
                                            new FlowCollectorLambda(this, permissionState, permissionChanged::invoke), 3);
                                }
                                if (Build.VERSION.SDK_INT >= 33) {
                                    AssociationHelper.register();
                                }
                                int mode = AppUpdateType.IMMEDIATE;
                                UpdateConfig updateCallback = new UpdateConfig(this, mode);
                                // The manager is kept in a static field, so a second onCreate
                                // before onDestroy reuses it. onDestroy sets the field to null, so
                                // the next onCreate builds a new manager around the new activity
                                // through UpdateConfig.
                                if (updateManagerHolder == null) {
                                    updateManagerHolder = new UpdateManager(updateCallback);
                                }
                                UpdateManager updateManager = updateManagerHolder;
                                if (updateManager != null) {
                                    log.setTag("APP");
                                    log.info("UpdateManager start (mode=%s)", mode);
                                    updateManager.start();
                                }
                                ((LinearLayout) ((BannerBinding) getBinding().banner).root)
                                        .setOnClickListener(new BannerClickListener(this, 0));
                                ((ImageView) ((BannerBinding) getBinding().banner).close)
                                        .setOnClickListener(new BannerClickListener(this, 1));
                                // Applied once here after the click listeners are set; onStart
                                // applies it again each time the activity becomes visible.
                                updateBannerVisibility();
                                FlowCollectorLambda.observe(getViewModel().updates, this, new SharedActivityCallback(this, (byte) 6)::invoke);
                                return;
                            }
                            Assertions.throwNullPointer("Missing required view with ID: "
                                    .concat(bannerView.getResources()
                                    .getResourceName(com.jaltelin.bluetooth_codec_converter.R.id.rustore_banner_close)));
                            return;
                        }
                        // The banner was not found, so the shared error below names
                        // rustore_banner.
                        missingId = com.jaltelin.bluetooth_codec_converter.R.id.rustore_banner;
                    }
                }
            }
        }
        // Reached only when a required view of activity_main is missing.
        Assertions.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroy() {
        ForwardingLogger log = AppLogs.logger;
        log.setTag("APP");
        log.verbose("SharedActivity onDestroy");
        getViewModel();
        // Static holders are cleared here. updateManagerHolder holds a manager built around this
        // instance through UpdateConfig, and clearing it makes the next onCreate build a fresh
        // one.
        AppConfig.callback = null;
        updateManagerHolder = null;
        activityLauncher.unregister();
        AssociationHelper.instance = null;
        // Cleared before performDestroy, so getBinding fails from here on.
        binding = null;
        performDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // Handles the restart action for an instance that is already running; unlike onCreate, the
        // task is not removed here.
        super.onNewIntent(intent);
        ForwardingLogger log = AppLogs.logger;
        log.setTag("APP");
        log.info("SharedActivity onNewIntent (intentAction=%s)", intent.getAction());
        if (Equality.areEqual(intent.getAction(), "restart_services")) {
            CoroutineRunner.launch(LifecycleScopes.get(this), null, null,
                    new ActivityUpdateCoroutine(this, (byte) 3), 3);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // With the basic permissions held, the license check may show its dialog. Otherwise the
        // permissions are requested and the check runs with showDialog false, and the result
        // handler checks again after the user answers.
        if (Permission.hasBasicPermissions(this)) {
            checkLicense(true);
        } else {
            requestNotificationPermission();
            checkLicense(false);
        }
        // 1126 is logged as the installed version. A required value above it opens
        // ForceUpdateActivity: a required value of 1127 triggers it, while 1126 or less does not.
        // This activity is not finished here.
        long required = AppConfig.getForceUpdateVersion();
        if (1126L < required) {
            ForwardingLogger log = AppLogs.logger;
            log.setTag("APP");
            log.error("Force update required: installed=%d < required=%d", 1126, required);
            startActivity(new Intent(this, ForceUpdateActivity.class));
        }
        updateBannerVisibility();
        if (wasStopped) {
            getViewModel().controller.refresh();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        wasStopped = true;
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Up navigation is handed to a coroutine; returning true tells the framework that the up
        // action was consumed.
        CoroutineRunner.launch(LifecycleScopes.get(this), null, null,
                new ActivityUpdateCoroutine(this, (byte) 5), 3);
        return true;
    }

    /**
     * Double-checked locking: the outer null test avoids taking the lock once the holder exists,
     * and the inner one stops two threads that both saw null from creating two holders.
     */
    public final ActivityComponentHolder getComponentManager() {
        if (componentManagerInstance == null) {
            Object monitor;
            monitor = lock;
            synchronized (monitor) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = new ActivityComponentHolder(this);
                }
            }
        }
        return componentManagerInstance;
    }

    /**
     * Valid from the binding assignment in onCreate until onDestroy clears it; outside that window
     * it raises "Required value was null."
     */
    public final ActivityMainBinding getBinding() {
        ActivityMainBinding binding = this.binding;
        if (binding != null) {
            return binding;
        }
        Assertions.throwIllegalState("Required value was null.");
        return null;
    }

    /**
     * Resolved lazily from the producers given in the constructor; the first call obtains the view
     * model through this activity's ViewModelStore and injecting factory.
     */
    public final BluetoothViewModel getViewModel() {
        return (BluetoothViewModel) viewModel$delegate.getValue();
    }

    /**
     * Splits the result map of permission name to granted flag into granted and denied keys,
     * keeping their order, and then handles each group, so both branches can run for one result.
     * For example, {A=true, B=false} with request 100 shows the granted toast and checks the
     * license with its dialog, then logs the denial and checks again without the dialog.
     */
    public final void onPermissionsResult(int requestCode, Map map) {
        LinkedHashMap grantedMap = new LinkedHashMap<>();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            if ((Boolean) entry.getValue()) {
                grantedMap.put(entry.getKey(), entry.getValue());
            }
        }
        List grantedKeys = ObjectsUtil.toList(grantedMap.keySet());
        LinkedHashMap deniedMap = new LinkedHashMap<>();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            if (!(Boolean) entry.getValue()) {
                deniedMap.put(entry.getKey(), entry.getValue());
            }
        }
        List deniedKeys = ObjectsUtil.toList(deniedMap.keySet());
        if (!grantedKeys.isEmpty()) {
            ForwardingLogger log = AppLogs.logger;
            log.setTag("APP");
            log.info("Permissions granted (request=%d, count=%d)", requestCode, grantedKeys.size());
            // Request 100 shows a toast and reruns the license check with its dialog. Request 109
            // restarts the service recorded in pendingServiceTag. Any other code is only logged.
            if (requestCode != 100) {
                if (requestCode == 109) {
                    // Restart the service that was waiting for this permission
                    int pendingService = getViewModel().pendingServiceTag;
                    // A waiting service is started again only while its setting is on.
                    if (pendingService == AutoSwitchService.TAG.hashCode()) {
                        // pendingServiceTag is compared with the hashCode of each service's TAG
                        // string, and the service starts only if its preference is still on.
                        if (AppPreferences.instance.getAutoSwitch().getValue()) {
                            AppServices.startForegroundServiceSafely(this, AutoSwitchService.class);
                        }
                    } else if (pendingService == BatteryService.TAG.hashCode()) {
                        if (AppPreferences.instance.getBatteryEnabled().getValue()) {
                            AppServices.startForegroundServiceSafely(this, BatteryService.class);
                        }
                    } else if (pendingService == EqualizerService.TAG.hashCode()) {
                        if (EqualizerPrefs.equalizerServiceEnabled.getValue()) {
                            AppServices.startForegroundServiceSafely(this, EqualizerService.class);
                        }
                    } else {
                        // No TAG hash matched, so a state-sync coroutine with tag 1 runs instead
                        // of a service start.
                        CoroutineRunner.launch(LifecycleScopes.get(this), null, null,
                                new ActivityStateSync(this, 1), 3);
                    }
                    // Runs after every branch, so the toast and the update coroutine follow even
                    // when no service was started because its setting is off.
                    Toast.makeText(this,
                            getString(com.jaltelin.bluetooth_codec_converter.R.string.toast_notification_permission_granted),
                            0).show();
                    CoroutineRunner.launch(LifecycleScopes.get(this), null, null,
                            new ActivityUpdateCoroutine(this, (byte) 4), 3);
                }
            } else {
                Toast.makeText(this, getString(com.jaltelin.bluetooth_codec_converter.R.string.toast_permission_granted), 0)
                        .show();
                checkLicense(true);
            }
        }
        // An empty map also enters this branch and logs a count of 0.
        if (!deniedKeys.isEmpty() || map.isEmpty()) {
            ForwardingLogger log = AppLogs.logger;
            log.setTag("APP");
            log.error("Permissions denied (request=%d, count=%d)", requestCode, deniedKeys.size());
            // Request 100 reruns the license check without its dialog. Request 109 asks the user
            // by toast to grant the notification permission. Other codes are only logged.
            if (requestCode == 100) {
                checkLicense(false);
                return;
            }
            if (requestCode == 109) {
                Toast.makeText(this,
                        getString(com.jaltelin.bluetooth_codec_converter.R.string.toast_grant_notification_permission), 0)
                        .show();
                return;
            }
        }
    }
}
