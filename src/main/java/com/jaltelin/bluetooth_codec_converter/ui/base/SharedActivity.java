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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.navigation.fragment.NavHostFragment;

import com.jaltelin.bluetooth_codec_converter.services.AutoSwitchService;
import com.jaltelin.bluetooth_codec_converter.services.BatteryService;
import com.jaltelin.bluetooth_codec_converter.services.EqualizerService;
import com.jaltelin.bluetooth_codec_converter.ui.onboarding.OnboardingActivity;
import com.jaltelin.bluetooth_codec_converter.ui.update.ForceUpdateActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;

import me.ibrahimsn.lib.SmoothBottomBar;

import unnamed.ActivityCallback;
import unnamed.ActivityLifecycle;
import unnamed.ActivityMainBinding;
import unnamed.ActivitySetup;
import unnamed.ActivityUpdateCoroutine;
import unnamed.ActivityViewModelLambda;
import unnamed.Analytics;
import unnamed.AppPreferences;
import unnamed.Assertions;
import unnamed.AssociationHelper;
import unnamed.AudioSettings;
import unnamed.BackPressedDispatcher;
import unnamed.BackStackEntry;
import unnamed.BannerBinding;
import unnamed.BannerPolicy;
import unnamed.BaseActivity;
import unnamed.BaseFragment;
import unnamed.BillingManager;
import unnamed.BluetoothViewModel;
import unnamed.CallbackAdapter;
import unnamed.ClassLookup;
import unnamed.ClickHandler;
import unnamed.CommonUtils;
import unnamed.ComponentBuilder;
import unnamed.ComponentManager;
import unnamed.ContextHolder;
import unnamed.ContextListener;
import unnamed.CoroutineRunner;
import unnamed.EntryDeque;
import unnamed.EntryPointResolver;
import unnamed.FactoryComponent;
import unnamed.FactoryDeps;
import unnamed.FactoryEntryPoint;
import unnamed.FlowCollectorLambda;
import unnamed.GeneratedComponentManager;
import unnamed.InjectingViewModelFactory;
import unnamed.LazyViewModel;
import unnamed.LicenseCheckCoroutine;
import unnamed.LifecycleScopes;
import unnamed.ListOf;
import unnamed.LogSink;
import unnamed.Logger2;
import unnamed.MenuItemNode;
import unnamed.MenuItemSelection;
import unnamed.MenuObservers;
import unnamed.MenuSelectionSync;
import unnamed.MutableState;
import unnamed.NavigationState;
import unnamed.NullSafeUtils;
import unnamed.ObjectsUtil;
import unnamed.Permission;
import unnamed.PiracyCheck;
import unnamed.PreferenceDelegate;
import unnamed.RemoteConfig;
import unnamed.ResultContract;
import androidx.activity.result.ActivityResultLauncher;
import unnamed.ResultUtils;
import unnamed.ServiceStarter;
import unnamed.SharedActivityCallback;
import unnamed.SharedActivityCoroutine;
import unnamed.SharedEventFlow;
import unnamed.StateFlowFactory;
import unnamed.StateValue;
import unnamed.SuspendedAction;
import unnamed.UpdateCallback;
import unnamed.UpdateManager;
import unnamed.UpdateManagerHolder;
import unnamed.UpdateMode;
import unnamed.ViewBinder;
import unnamed.ViewCompatHelper;
import unnamed.ViewCompatTags;
import unnamed.ViewModelFactory;
import unnamed.ViewModelKeys;

/**
 * Main activity: decides on onboarding, builds the bottom navigation, runs license and update
 * checks and handles permission results.
 */
public final class SharedActivity extends BaseActivity implements GeneratedComponentManager {
    public static final int defaultIndex;
    /**
     * volatile so the unlocked first read in getComponentManager sees a fully built instance.
     */
    public volatile ComponentManager componentManagerInstance;
    public BillingManager billingHelper;
    public ActivityMainBinding binding;
    public boolean handled;
    public Toast currentToast;
    public boolean bannerHidden;
    public boolean bannerShown;
    public boolean wasStopped;
    public final Object lock = new Object();
    public boolean unusedFlag = false;
    public final LazyViewModel viewModel$delegate;
    public final SharedEventFlow events;
    public final ActivityResultLauncher permissionsLauncher;
    public final ActivityResultLauncher singlePermissionLauncher;
    public final ActivityResultLauncher activityLauncher;

    static {
        defaultIndex = 0;
    }

    public SharedActivity() {
        // Registered before the context exists, so it runs before onCreate and ahead of anything
        // onCreate reads.
        addOnContextAvailableListener(new ContextListener(this, (byte) 2));
        ActivityViewModelLambda factoryProducer = new ActivityViewModelLambda(this, (byte) 0);
        viewModel$delegate = new LazyViewModel(ClassLookup.kotlinClass(BluetoothViewModel.class),
                new ActivityViewModelLambda(this, (byte) 1), factoryProducer, new ActivityViewModelLambda(this, (byte) 2));
        events = ResultUtils.createSharedFlow(1, 0, 6);
        ResultContract permissionsContract = new ResultContract((byte) 1);
        // Result launchers are registered while the activity is being constructed, because
        // AndroidX only allows registration before the activity is created.
        permissionsLauncher = (ActivityResultLauncher) registerForActivityResult(new ActivityCallback(this, (byte) 0),
                permissionsContract);
        ResultContract singlePermissionContract = new ResultContract((byte) 1);
        singlePermissionLauncher = (ActivityResultLauncher) registerForActivityResult(new ActivityCallback(this, (byte) 1),
                singlePermissionContract);
        ResultContract activityContract = new ResultContract((byte) 4);
        activityLauncher = (ActivityResultLauncher) registerForActivityResult(new ActivityCallback(this, (byte) 2),
                activityContract);
    }

    /**
     * super.onCreate must run before the component manager attaches, and attaching must happen
     * before onCreate uses anything it provides.
     */
    public final void performCreate(Bundle bundle) {
        super.onCreate(bundle);
        getComponentManager().attach();
    }

    public final void performDestroy() {
        super.onDestroy();
        // Clearing the held context stops the component holder from keeping the destroyed activity
        // reachable.
        ContextHolder holder = getComponentManager().holder;
        if (holder != null) {
            holder.context = null;
        }
    }

    /**
     * The banner shows only when it was not closed in this instance, the banner preference is
     * false or the app is flagged pirated, and BannerPolicy allows it.
     */
    public final void updateBannerVisibility() {
        boolean pirated = PiracyCheck.pirated.get();
        boolean hidden = this.bannerHidden;
        int visible = 0;
        int show;
        if (!hidden && (!(Boolean) ((StateValue) AppPreferences.instance.getShowRuStore()).getValue() || pirated)
                && BannerPolicy.shouldShow(this)) {
            show = 1;
        } else {
            show = 0;
        }
        ((LinearLayout) ((BannerBinding) getBinding().banner).root).setVisibility(show == 0 ? 8 : visible);
        // bannerShown makes this block run at most once per activity instance, however often
        // visibility is recomputed.
        if (show != 0 && !bannerShown) {
            bannerShown = true;
            FirebaseAnalytics analytics = Analytics.getInstance();
            Bundle bundle = new Bundle();
            bundle.putBoolean("pirated", pirated);
            analytics.a(bundle, "rustore_banner_shown");
        }
    }

    public final void requestNotificationPermission() {
        // Below API 31 nothing is requested.
        if (Build.VERSION.SDK_INT >= 31) {
            String[] permissions = Permission.permissions;
            permissionsLauncher.launch(permissions, null);
        }
    }

    /**
     * Cancelling the previous toast makes a new message replace it instead of queueing behind it.
     */
    public final void showToast(String message) {
        Toast toast = currentToast;
        if (toast != null) {
            toast.cancel();
        }
        // 0 is Toast.LENGTH_SHORT.
        Toast newToast = Toast.makeText(this, message, 0);
        newToast.show();
        currentToast = newToast;
    }

    public final void checkLicense(boolean showDialog) {
        CoroutineRunner.launch(LifecycleScopes.get(this), null, null,
                new LicenseCheckCoroutine(this, showDialog, null, (byte) 2), 3);
    }

    @Override
    public final void attachBaseContext(Context context) {
        BackPressedDispatcher dispatcher = BackPressedDispatcher.INSTANCE;
        // Attached before super.attachBaseContext so the dispatcher is in place before the base
        // context is set.
        BackPressedDispatcher.attach(this);
        super.attachBaseContext(context);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public final ViewModelFactory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so view models are built with the injected keys and builder;
        // requireNonNull throws if super returns null.
        ViewModelFactory delegate = super.getDefaultViewModelProviderFactory();
        FactoryDeps deps = ((FactoryComponent) (FactoryEntryPoint) EntryPointResolver.get(FactoryEntryPoint.class, this))
                .getFactoryDeps();
        return new InjectingViewModelFactory((ViewModelKeys) deps.keys, Objects.requireNonNull(delegate),
                (ComponentBuilder) deps.builder);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Must come first: the rest of onCreate depends on what attaching the component manager
        // provides.
        performCreate(bundle);
        ActivitySetup.install(this, null);
        SharedActivityCallback statusCallback = new SharedActivityCallback(this, (byte) 3);
        CallbackAdapter statusStyle = new CallbackAdapter(statusCallback);
        SharedActivityCallback navigationCallback = new SharedActivityCallback(this, (byte) 4);
        StateFlowFactory.collect(this, statusStyle, new CallbackAdapter(navigationCallback));
        boolean fromOnboarding = getIntent().getBooleanExtra("extra_from_onboarding", false);
        boolean restart = NullSafeUtils.areEqual(getIntent().getAction(), "restart_services");
        AppPreferences prefs = AppPreferences.instance;
        // The first-run check applies only when onboarding is not completed and this launch is
        // neither a return from onboarding nor a restart_services intent.
        if (!(Boolean) ((StateValue) prefs.getOnboardingCompleted()).getValue() && !fromOnboarding && !restart) {
            // Treated as a fresh install only when launch count and counter are both at most 0,
            // the legacy flag is false, the onboarding flag is false and there are no favorites.
            if (((Number) ((StateValue) prefs.getLaunchCount()).getValue()).intValue() <= 0
                    && !(Boolean) ((StateValue) prefs.getLegacyFlag()).getValue()
                    && ((Number) ((StateValue) prefs.getCounter()).getValue()).intValue() <= 0) {
                PreferenceDelegate onboardingFlag = AppPreferences.onboardingFlag;
                onboardingFlag.initialize(prefs, AppPreferences.properties[37]);
                if (!(Boolean) onboardingFlag.getValue()
                        && ((Collection) ((StateValue) prefs.getFavorites()).getValue()).isEmpty()) {
                    startActivity(new Intent(this, OnboardingActivity.class));
                    finish();
                    // Returning here means no layout is inflated and none of the setup below runs.
                    return;
                }
            }
            // Reached by users who fail the fresh-install test but have not completed onboarding.
            CoroutineRunner.launch(LifecycleScopes.get(this), null, null, new SuspendedAction(2, null, (byte) 24), 3);
        }
        LogSink log = Logger2.instance;
        log.setTag("APP");
        log.logInfo("SharedActivity onCreate (intentAction=%s)", getIntent().getAction());
        if (NullSafeUtils.areEqual(getIntent().getAction(), "restart_services")) {
            CoroutineRunner.launch(LifecycleScopes.get(this), null, null,
                    new ActivityUpdateCoroutine(this, null, (byte) 1), 3);
            finishAndRemoveTask();
        }
        View view = getLayoutInflater().inflate(com.jaltelin.bluetooth_codec_converter.R.layout.activity_main, null, false);
        // Same pattern as the fragment: missingId always names the next view to be checked.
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
                        View bannerView = ViewBinder.findChildViewById(view,
                                com.jaltelin.bluetooth_codec_converter.R.id.rustore_banner);
                        if (bannerView != null) {
                            LinearLayout bannerLayout = (LinearLayout) bannerView;
                            // The close button is looked up inside the banner view, not in the
                            // root layout.
                            ImageView bannerClose = (ImageView) ViewBinder.findChildViewById(bannerView,
                                    com.jaltelin.bluetooth_codec_converter.R.id.rustore_banner_close);
                            if (bannerClose != null) {
                                BannerBinding bannerBinding = new BannerBinding(bannerLayout, bannerClose, (byte) 5);
                                ConstraintLayout rootLayout = (ConstraintLayout) view;
                                binding = new ActivityMainBinding(rootLayout, bottomBarContainer, navigationView,
                                        bannerBinding, (byte) 0);
                                setContentView((ConstraintLayout) getBinding().root);
                                ConstraintLayout root = (ConstraintLayout) getBinding().root;
                                ActivityCallback insetsCallback = new ActivityCallback(this, (byte) 3);
                                WeakHashMap viewTags = ViewCompatTags.tags;
                                ViewCompatHelper.setInsetsListener(root, insetsCallback);
                                ActivityLifecycle lifecycle = this.lifecycleRegistry;
                                BillingManager billing = billingHelper;
                                // billingHelper must be set by this point, or onCreate throws.
                                if (billing == null) {
                                    NullSafeUtils.throwUninitializedProperty("billingHelper");
                                    throw null;
                                }
                                lifecycle.addObserver(billing);
                                BaseFragment hostFragment = getSupportFragmentManager()
                                        .findFragmentById(com.jaltelin.bluetooth_codec_converter.R.id.new_host_fragment);
                                // The cast expects new_host_fragment to hold a NavHostFragment;
                                // any other fragment there throws ClassCastException.
                                NavigationState navController = ((NavHostFragment) hostFragment).getNavController();
                                // The popup is never shown; it only serves to inflate the menu
                                // resource into a Menu.
                                PopupMenu popupMenu = new PopupMenu(this, null);
                                popupMenu.inflate(com.jaltelin.bluetooth_codec_converter.R.menu.bottom_nav_menu);
                                Menu menu = popupMenu.getMenu();
                                SmoothBottomBar bottomBar = (SmoothBottomBar) getBinding().bottomBar;
                                bottomBar.setBarBackgroundColor(ListOf.getColor(this,
                                        com.jaltelin.bluetooth_codec_converter.R.color.color_card));
                                bottomBar.setBarIndicatorColor(ListOf.getColor(this,
                                        com.jaltelin.bluetooth_codec_converter.R.color.bottom_bar_indicator));
                                bottomBar.setItemTextColor(ListOf.getColor(this,
                                        com.jaltelin.bluetooth_codec_converter.R.color.bottom_bar_active));
                                bottomBar.setItemIconTint(ListOf.getColor(this,
                                        com.jaltelin.bluetooth_codec_converter.R.color.secondary_color_text));
                                bottomBar.setItemIconTintActive(ListOf.getColor(this,
                                        com.jaltelin.bluetooth_codec_converter.R.color.bottom_bar_active));
                                bottomBar.setOnItemSelectedListener(new MenuItemSelection(menu, navController, (byte) 17));
                                // Held weakly so the listener registered on the navigation state
                                // does not keep the bar reachable by itself.
                                WeakReference reference = new WeakReference<>(bottomBar);
                                MenuSelectionSync sync = new MenuSelectionSync(reference, navController, menu, bottomBar);
                                MenuObservers menuObservers = navController.navigatorState;
                                // Added before the initial selection so both the current
                                // destination and later changes reach the bar.
                                menuObservers.observers.add(sync);
                                EntryDeque backStack = menuObservers.backStack;
                                // Select the item of the destination that is already shown
                                if (!backStack.isEmpty()) {
                                    BackStackEntry entry = (BackStackEntry) backStack.last();
                                    NavigationState state = menuObservers.state;
                                    MenuItemNode destination = entry.destination;
                                    entry.activate();
                                    sync.onDestinationChanged(state, destination);
                                }
                                MutableState status = getViewModel().controller.status;
                                SharedActivityCallback statusChanged = new SharedActivityCallback(this, (byte) 5);
                                CoroutineRunner.launch(LifecycleScopes.get(this), null, null,
                                        new FlowCollectorLambda(this, status, statusChanged, null, (byte) 1), 3);
                                ViewBinder.observe(events, this, new SharedActivityCallback(this, (byte) 1));
                                ViewBinder.observe(getViewModel().uiEvents, this, new SharedActivityCallback(this, (byte) 2));
                                CoroutineRunner.launch(LifecycleScopes.get(this), null, null,
                                        new SharedActivityCoroutine(this, null, (byte) 0), 3);
                                // The permission state is collected only when ViewBinder reports a
                                // permission is needed.
                                if (ViewBinder.isPermissionNeeded()) {
                                    MutableState permissionState = getViewModel().controller.permissionState;
                                    SharedActivityCallback permissionChanged = new SharedActivityCallback(this, (byte) 0);
                                    CoroutineRunner.launch(LifecycleScopes.get(this), null, null,
                                            new FlowCollectorLambda(this, permissionState, permissionChanged, null,
                                                    (byte) 1), 3);
                                }
                                if (Build.VERSION.SDK_INT >= 33) {
                                    AssociationHelper.register();
                                }
                                UpdateMode mode = UpdateMode.IMMEDIATE;
                                UpdateCallback updateCallback = new UpdateCallback(this);
                                // The update manager is kept in a static holder, so it is built
                                // once and reused until onDestroy clears it.
                                if (UpdateManagerHolder.updateManager == null) {
                                    UpdateManagerHolder.updateManager = new UpdateManager(updateCallback);
                                }
                                UpdateManager updateManager = UpdateManagerHolder.updateManager;
                                if (updateManager != null) {
                                    log.setTag("APP");
                                    log.logInfo("UpdateManager start (mode=%s)", mode);
                                    updateManager.start();
                                }
                                ((LinearLayout) ((BannerBinding) getBinding().banner).root)
                                        .setOnClickListener(new ClickHandler(this, (byte) 0));
                                ((ImageView) ((BannerBinding) getBinding().banner).close)
                                        .setOnClickListener(new ClickHandler(this, (byte) 1));
                                // Called after the click listeners are set so the banner is never
                                // visible without them.
                                updateBannerVisibility();
                                ViewBinder.observe(getViewModel().updates, this, new SharedActivityCallback(this, (byte) 6));
                                return;
                            }
                            Assertions.throwNullPointer("Missing required view with ID: "
                                    .concat(bannerView.getResources()
                                    .getResourceName(com.jaltelin.bluetooth_codec_converter.R.id.rustore_banner_close)));
                            return;
                        }
                        // Set only after the banner lookup failed, so the error below names the
                        // banner.
                        missingId = com.jaltelin.bluetooth_codec_converter.R.id.rustore_banner;
                    }
                }
            }
        }
        // Reached only when a required view is absent; missingId then holds its ID.
        Assertions.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroy() {
        LogSink log = Logger2.instance;
        log.setTag("APP");
        log.logVerbose("SharedActivity onDestroy");
        getViewModel();
        // These static references are cleared so they do not keep this activity alive after it is
        // destroyed.
        RemoteConfig.instance = null;
        UpdateManagerHolder.updateManager = null;
        activityLauncher.unregister();
        AssociationHelper.instance = null;
        binding = null;
        // Runs last so the component holder's context is cleared only after the cleanup above.
        performDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogSink log = Logger2.instance;
        log.setTag("APP");
        log.logInfo("SharedActivity onNewIntent (intentAction=%s)", intent.getAction());
        // Unlike onCreate, a restart_services intent here does not finish the task.
        if (NullSafeUtils.areEqual(intent.getAction(), "restart_services")) {
            CoroutineRunner.launch(LifecycleScopes.get(this), null, null,
                    new ActivityUpdateCoroutine(this, null, (byte) 3), 3);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The license check runs on every start; without Bluetooth permissions it runs with false
        // and a permission request is made first.
        if (CommonUtils.hasBluetoothPermissions(this)) {
            checkLicense(true);
        } else {
            requestNotificationPermission();
            checkLicense(false);
        }
        long required = RemoteConfig.get().getLong("force_update_version_33");
        // Only a required value above 1126 opens the force-update screen; equal values pass. This
        // activity is not finished, so it stays below that screen.
        if (1126L < required) {
            LogSink log = Logger2.instance;
            log.setTag("APP");
            log.logFatal("Force update required: installed=%d < required=%d", 1126, required);
            startActivity(new Intent(this, ForceUpdateActivity.class));
        }
        updateBannerVisibility();
        // Only starts that follow an onStop refresh the controller; the first start does not.
        if (wasStopped) {
            getViewModel().controller.refresh();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Never reset, so every onStart after the first stop refreshes.
        wasStopped = true;
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Always reports the up navigation as handled; the actual work happens in the launched
        // coroutine.
        CoroutineRunner.launch(LifecycleScopes.get(this), null, null,
                new ActivityUpdateCoroutine(this, null, (byte) 5), 3);
        return true;
    }

    /**
     * Double-checked locking: the lock is taken only while the manager is still null, and the
     * second check stops two threads from each creating one.
     */
    public final ComponentManager getComponentManager() {
        if (componentManagerInstance == null) {
            Object monitor;
            monitor = lock;
            synchronized (monitor) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = new ComponentManager(this);
                }
            }
        }
        return componentManagerInstance;
    }

    /**
     * Non-null from layout binding in onCreate until onDestroy; outside that it throws
     * IllegalStateException.
     */
    public final ActivityMainBinding getBinding() {
        ActivityMainBinding binding = this.binding;
        if (binding != null) {
            return binding;
        }
        Assertions.throwIllegalState("Required value was null.");
        return null;
    }

    public final BluetoothViewModel getViewModel() {
        return (BluetoothViewModel) viewModel$delegate.getValue();
    }

    /**
     * Splits results into granted and denied keys, both in map order. A mixed result runs the
     * granted block and then the denied block.
     */
    public final void onPermissionsResult(int requestCode, Map map) {
        LinkedHashMap grantedMap = new LinkedHashMap<>();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            if ((Boolean) entry.getValue()) {
                grantedMap.put(entry.getKey(), entry.getValue());
            }
        }
        ArrayList grantedKeys = ObjectsUtil.toList(grantedMap.keySet());
        LinkedHashMap deniedMap = new LinkedHashMap<>();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            if (!(Boolean) entry.getValue()) {
                deniedMap.put(entry.getKey(), entry.getValue());
            }
        }
        ArrayList deniedKeys = ObjectsUtil.toList(deniedMap.keySet());
        if (!grantedKeys.isEmpty()) {
            LogSink log = Logger2.instance;
            log.setTag("APP");
            log.logInfo("Permissions granted (request=%d, count=%d)", requestCode, grantedKeys.size());
            // A granted result with a request code other than 100 or 109 is only logged.
            if (requestCode != 100) {
                if (requestCode == 109) {
                    // Restart the service that was waiting for this permission
                    int pendingService = getViewModel().pendingServiceTag;
                    if (pendingService == AutoSwitchService.TAG.hashCode()) {
                        ServiceStarter.start(this, AutoSwitchService.class, AppPreferences.instance.getAutoSwitch());
                    } else if (pendingService == BatteryService.TAG.hashCode()) {
                        ServiceStarter.start(this, BatteryService.class, AppPreferences.instance.getBatteryEnabled());
                    } else if (pendingService == EqualizerService.TAG.hashCode()) {
                        ServiceStarter.start(this, EqualizerService.class,
                                AudioSettings.instance.getEqualizerServiceEnabled());
                    } else {
                        CoroutineRunner.launch(LifecycleScopes.get(this), null, null,
                                new SharedActivityCoroutine(this, null, (byte) 1), 3);
                    }
                    Toast.makeText(this,
                            getString(com.jaltelin.bluetooth_codec_converter.R.string.toast_notification_permission_granted),
                            0).show();
                    CoroutineRunner.launch(LifecycleScopes.get(this), null, null,
                            new ActivityUpdateCoroutine(this, null, (byte) 4), 3);
                }
            } else {
                Toast.makeText(this, getString(com.jaltelin.bluetooth_codec_converter.R.string.toast_permission_granted), 0)
                        .show();
                checkLicense(true);
            }
        }
        // An empty result map also takes this path, and is logged with a denied count of 0.
        if (!deniedKeys.isEmpty() || map.isEmpty()) {
            LogSink log = Logger2.instance;
            log.setTag("APP");
            log.logFatal("Permissions denied (request=%d, count=%d)", requestCode, deniedKeys.size());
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
