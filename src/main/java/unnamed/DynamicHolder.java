/*
 * Bundles many unrelated roles into one class: most instance methods cast the single value field
 * to the type their role needs, so an instance supports only the methods matching what its
 * constructor stored, and a mismatched call fails. The byte constructor, the two-argument
 * constructor and the typed constructors decide that value. The cache helpers share one directory
 * and naming scheme: writeToCache saves under a temp name, findCachedFile probes the final names,
 * and both resolve the directory through getCacheDirectory. putStatusCode, putStatus and toString
 * share the Level-keyed EnumMap of type-25 instances.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import androidx.appcompat.widget.ActionBarContextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public final class DynamicHolder implements ActionListener, Observer, Loader, AnalyticsLogger, InsetsHandler, ScrollHandler, Finisher, PageController, CallbackHandler, Releasable, ServiceProvider {
	/**
	 * Set by every constructor; among the methods here only toString reads it, rendering the
	 * status map when it is 25.
	 */
	public final byte type;
	/**
	 * Null for kind 5 of the byte constructor, so any method that dereferences it fails on such an
	 * instance.
	 */
	public Object value;

	/**
	 * Shared instances made through the two-argument constructor: value is the wrapped object as
	 * passed and 1 is only recorded as type.
	 */
	public static final DynamicHolder COUNTER = new DynamicHolder(new Counter((byte) 16), (byte) 1);
	public static final DynamicHolder COUNTER_ALT = new DynamicHolder(new Counter((byte) 17), (byte) 1);
	public static final DynamicHolder TRACKER = new DynamicHolder(new Tracker((byte) 16), (byte) 1);
	public static final DynamicHolder BUFFER = new DynamicHolder(new Buffer((byte) 16), (byte) 1);
	public static final DynamicHolder POOL = new DynamicHolder(new Pool((byte) 16), (byte) 1);

	/**
	 * Builds the cache file name for the given key; keys too long for a file name
	 * are replaced by their MD5 hex digest.
	 */
	public static String buildCacheFileName(String key, FileType fileType, boolean isTemp)
	{
		String result = fileType.extension;
		if (isTemp)
		{
			result = ".temp".concat(result);
		}
		key = key.replaceAll("\\W+", "");
		// With the 13-character "lottie_cache_" prefix, capping the key at 242 minus the suffix
		// keeps the whole name at most 255 characters; a 5-character suffix allows a 237-character
		// key.
		int maxLength = 242 - result.length();

		if (key.length() > maxLength)
		{
			StringBuilder sb;
			MessageDigest hash;
			try
			{
				hash = MessageDigest.getInstance("MD5");
			}
			catch (NoSuchAlgorithmException e)
			{
				// Without MD5 the over-long key is truncated to the limit instead of hashed.
				key = key.substring(0, maxLength);
				return BitUtils.join("lottie_cache_", key, result);
			}
			byte[] bytes = key.getBytes();
			byte[] digest = hash.digest(bytes);
			sb = new StringBuilder();
			for (byte bb : digest)
			{
				// %02x prints a negative Byte in its unsigned form, so each byte gives two
				// lowercase hex digits and the 16-byte MD5 digest yields a 32-character key.
				sb.append(String.format("%02x", Byte.valueOf(bb)));
			}
			key = sb.toString();
		}
		return BitUtils.join("lottie_cache_", key, result);
	}

	@Override
	public final void increment()
	{
		((AtomicLong)this.value).getAndAdd(1L);
	}

	@Override
	public final void accept(Object obj1, Object obj2)
	{
		// obj1 supplies the service connection and obj2 the task to complete; the callback pairs
		// the stored ServiceBinder with that task and is sent in a parcel as transaction 27.
		TaskCompletionSource res = (TaskCompletionSource) obj2;
		Connection conn = (ConnectionProxy) ((ConnectionSource) obj1).getService();
		ResultCallback cb = new ResultCallback((ServiceBinder) this.value, res);
		Parcel data = conn.obtainParcel();
		ParcelUtils.writeCallback(data, cb);
		conn.transact(data, 27);
	}

	@Override
	public final void onEvent(Event value)
	{
		((EventSink)this.value).emit(value);
	}

	@Override
	public final boolean onSelect(int position)
	{
		((ConfigFunction)this.value).invoke(position);
		return true;
	}

	@Override
	public final boolean onPageSelected(View v)
	{
		ViewPager2 pager = (ViewPager2) v;
		DeviceCacheHolder bridge = (DeviceCacheHolder) this.value;

		// Targets the page before the given pager's current one, e.g. current 3 gives 2, and moves
		// the bridge's pager there only when its F flag is set; the result is true either way.
		int idx = pager.getCurrentItem() - 1;
		ViewPager2 vp3 = (ViewPager2) bridge.viewPager;
		if (vp3.F)
		{
			vp3.c(idx);
		}
		return true;
	}

	@Override
	public final void finish(Object value)
	{
		ProxyBillingActivityV2 activity = (ProxyBillingActivityV2)this.value;
		ActivityResult res = (ActivityResult) value;
		Intent data = res.intent;
		// The receiver, when set, gets this response code and the intent's extras, or null extras
		// when the result carried no intent.
		int responseCode = IntentExtras.getExtra(data, "ProxyBillingActivityV2").code;
		ResultReceiver receiver = activity.P;
		if (receiver != null)
		{
			Bundle extras = data == null ? null : data.getExtras();
			receiver.send(responseCode, extras);
		}
		if (res.resultCode != -1 || responseCode != 0)
		{
			Log.isLoggable("ProxyBillingActivityV2", 5);
		}
		// The activity finishes whatever the result and response codes were.
		activity.finish();
	}

	@Override
	public final int getScrollRange()
	{
		// Counts items from the first index to the end, e.g. totalCount 20 and first index 5 give
		// 15.
		LayoutManagerBase manager = (LayoutManagerBase) this.value;
		return manager.totalCount - manager.getFirstIndex();
	}

	public final File findCachedFile(String s)
	{
		// Probes the non-temp JSON, then ZIP, then GZIP names and returns the first that exists,
		// or null; each probe calls getCacheDirectory, which may create the directory.
		File f = new File(this.getCacheDirectory(), buildCacheFileName(s, FileType.JSON, false));
		if (f.exists())
		{
			return f;
		}
		File f2 = new File(this.getCacheDirectory(), buildCacheFileName(s, FileType.ZIP, false));
		if (f2.exists())
		{
			return f2;
		}
		File f3 = new File(this.getCacheDirectory(), buildCacheFileName(s, FileType.GZIP, false));
		if (f3.exists())
		{
			return f3;
		}
		return null;
	}

	/**
	 * Kind 5 leaves value null, 11 stores an access-ordered LinkedHashMap, 25 an empty Level
	 * EnumMap, 26 an AtomicBoolean starting false, and any other kind an AtomicLong starting at
	 * zero.
	 */
	public DynamicHolder(byte kind) {
		this.type = kind;
		switch (kind) {
			case 5:
				return;
			case 11:
				// The true access-order flag makes each get move its entry to the end, so
				// iteration runs from least to most recently accessed.
				this.value = new LinkedHashMap(0, 0.75f, true);
				return;
			case 25:
				this.value = new EnumMap(Level.class);
				return;
			case 26:
				this.value = new AtomicBoolean(false);
				return;
			default:
				this.value = new AtomicLong();
		}
	}

	@Override
	public final int getTopOffset(View view)
	{
		// Top edge minus the recorded top inset and the top margin, e.g. top 100, inset 8 and
		// margin 4 give 88.
		LayoutParamsExt lp = (LayoutParamsExt) view.getLayoutParams();
		return (view.getTop() - ((LayoutParamsExt)view.getLayoutParams()).insets.top) - lp.topMargin;
	}

	@Override
	public final boolean scrollBy(float dy)
	{
		// A zero delta does nothing and reports false; otherwise any running animation is aborted
		// first, and dy is truncated toward zero, so 3.7 scrolls by 3.
		if (dy != 0.0F)
		{
			abortScroll();
			NestedScrollView sv = (NestedScrollView)this.value;
			int delta = (int)dy;
			sv.j(delta);
			return true;
		}
		return false;
	}

	@Override
	public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat compat)
	{
		// topPadding keeps the incoming top for comparison, while topDuringActionMode becomes the
		// top the returned insets carry.
		int topPadding = compat.getTop();
		Host act = (Host)this.value;
		int topDuringActionMode = compat.getTop();
		WindowInsetsCompat ret = compat;
		InsetsBuilder w;
		if (act.contextView != null)
		{
			ViewGroup.LayoutParams lp = act.contextView.getLayoutParams();
			if (lp instanceof ViewGroup.MarginLayoutParams)
			{
				ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams)lp;
				boolean visible = act.contextView.isShown();
				boolean mlpChanged = false;
				if (visible)
				{
					if (act.contentRect == null)
					{
						act.contentRect = new Rect();
						act.tempRect = new Rect();
					}
					Rect dmb = act.contentRect;
					Rect dmi = act.tempRect;
					dmb.set(compat.getLeft(), compat.getTop(), compat.getRight(), compat.getBottom());
					Insets wmi = compat.impl.getInsets(2);
					ViewGroup group = act.parentGroup;
					if (Build.VERSION.SDK_INT >= 29)
					{
						ViewApi29Helper.computeSystemWindowInsets(group, dmb, dmi);
					}
					else
					{
						// Older platforms only expose View#computeFitSystemWindows through reflection
						if (!FitSystemWindowsHelper.methodLookedUp)
						{
							// The flag is set before the lookup, so a missing method is searched
							// for only once and the reflective step is then skipped.
							FitSystemWindowsHelper.methodLookedUp = true;
							try
							{
								Class[] parameterTypes = {Rect.class, Rect.class};
								if (!(FitSystemWindowsHelper.computeFitSystemWindows = View.class.getDeclaredMethod("computeFitSystemWindows", parameterTypes)).isAccessible())
								{
									FitSystemWindowsHelper.computeFitSystemWindows.setAccessible(true);
								}
							}
							catch (NoSuchMethodException e)
							{
							}
						}
						Method method = FitSystemWindowsHelper.computeFitSystemWindows;
						if (method != null)
						{
							try
							{
								// Invocation failures are ignored, leaving dmi with its earlier
								// contents.
								method.invoke(group, dmb, dmi);
							}
							catch (Exception e)
							{
							}
						}
					}
					int bl = dmi.left;
					int bt = dmi.top;
					int br = dmi.right;
					int bb = dmi.bottom;
					// Each margin is the window inset beyond the computed local inset, clamped at
					// zero, e.g. left 24 against 0 gives 24, against 30 gives 0.
					Insets mbb = Insets.of(Math.max(0, wmi.left - bl), Math.max(0, wmi.top - bt), Math.max(0, wmi.right - br), Math.max(0, wmi.bottom - bb));
					int newMl = mbb.left;
					int newMr = mbb.right;
					// Only left and right margins change, and the params are reapplied further
					// down only when one of them changed.
					if ((mlp.leftMargin != newMl || mlp.rightMargin != newMr))
					{
						mlp.leftMargin = newMl;
						mlp.rightMargin = newMr;
						mlpChanged = true;
					}
					ActionBarContextView acv = act.contextView;
					int l = act.contentRect.left - newMl;
					int t = act.contentRect.top;
					int r = act.contentRect.right - newMr;
					acv.I = l;
					acv.J = t;
					acv.K = r;
					acv.k();
					// The top is passed on while the bar overlays content or the content rect has
					// no top; otherwise it becomes 0.
					if (act.insetsOverlay || act.contentRect.top <= 0)
					{
						topDuringActionMode = compat.getTop();
					}
					else
					{
						topDuringActionMode = 0;
					}
				}
				else
				{
					topDuringActionMode = compat.getTop();
				}
				if (mlpChanged)
				{
					act.contextView.setLayoutParams(mlp);
				}
			}
		}
		// Insets are rebuilt only when the top changed, keeping left, right and bottom and
		// choosing the builder for the running SDK level, highest first.
		if (topPadding != topDuringActionMode)
		{
			int l = compat.getLeft();
			int r = compat.getRight();
			int b = compat.getBottom();
			int sdkInt = Build.VERSION.SDK_INT;
			if (sdkInt >= 36)
			{
				w = new InsetsBuilder36(compat);
			}
			else if (sdkInt >= 35)
			{
				w = new InsetsBuilder35(compat);
			}
			else if (sdkInt >= 34)
			{
				w = new InsetsBuilder34(compat);
			}
			else if (sdkInt >= 31)
			{
				w = new InsetsBuilder31(compat);
			}
			else if (sdkInt >= 30)
			{
				w = new InsetsBuilder30(compat);
			}
			else if (sdkInt >= 29)
			{
				w = new InsetsBuilder29(compat);
			}
			else
			{
				w = new InsetsBuilder20(compat);
			}
			Insets newInsets = Insets.of(l, topDuringActionMode, r, b);
			w.setInsets(newInsets);
			ret = w.build();
		}
		WindowInsetsCompat f1 = ret;
		WeakHashMap map = ViewCompat.tags;
		WindowInsets platformObj = f1.toWindowInsets();
		// The view then applies the result itself; if its answer differs, that answer is returned,
		// and without a platform object the computed insets return as they are.
		if (platformObj != null)
		{
			WindowInsets applied = v.onApplyWindowInsets(platformObj);
			if (!applied.equals(platformObj))
			{
				return WindowInsetsCompat.toWindowInsetsCompat(applied, v);
			}
		}
		return f1;
	}

	@Override
	public final View getChildAt(int i)
	{
		return ((LayoutManagerBase)this.value).findViewByPosition(i);
	}

	@Override
	public final void handleResult(CallbackResult value)
	{
		((CallbackHandler)this.value).handleResult((TypedCallbackResult) value);
	}

	@Override
	public final void logEvent(Bundle bundle)
	{
		((EventConnectorImpl) (EventConnector) this.value).logEvent("clx", "_ae", bundle);
	}

	@Override
	public final int getItemCount()
	{
		return ((LayoutManagerBase)this.value).getChildCount();
	}

	@Override
	public final int getBottomOffset(View view)
	{
		LayoutParamsExt lp = (LayoutParamsExt) view.getLayoutParams();
		// Bottom edge plus the recorded bottom inset and bottom margin, e.g. 200, 8 and 4 give
		// 212.
		return (view.getBottom() + ((LayoutParamsExt)view.getLayoutParams()).insets.bottom) + lp.bottomMargin;
	}

	@Override
	public final float getVerticalScrollFactor()
	{
		return -((NestedScrollView)this.value).getVerticalScrollFactorCompat();
	}

	public final KeySet getMergedAxis(int i)
	{
		Graph g = ((Holder) this.value).getGraph();
		HashMap<Key, Entry2> allKeys = g.keyNodes;
		HashMap<Integer, List<Key>> parentKeys = g.parentKeys;
		Node node = (Node) g.levels.get(i);
		// A terminal node at level i yields just its own key, without looking at parents.
		if (node != null && node.terminal)
		{
			KeySet ck = ChangeKey.EMPTY;
			return ck.withKey(node.key);
		}
		KeySet acc = ChangeKey.EMPTY;
		// A level with no parent list yields the empty set; parents missing from keyNodes are
		// skipped below.
		if (!parentKeys.containsKey(i))
		{
			return acc;
		}

		for (Key pk : (List<Key>) parentKeys.get(i))
		{
			if (allKeys.containsKey(pk))
			{
				KeySet c = ((Entry2) allKeys.get(pk)).binding.keySet;
				KeySet a;
				KeySet b;
				// merge the smaller set into the larger one
				if (acc.keys.size() >= c.keys.size())
				{
					a = acc;
					b = c;
				}
				else
				{
					a = c;
					b = acc;
				}
				KeyIterator keyIter = (KeyIterator) b.iterator();
				while (((Iterator) keyIter.delegate).hasNext())
				{
					Object k = keyIter.next();
					a = a.withKey(k);
				}
				acc = a;
			}
		}
		return acc;
	}

	@Override
	public final void abortScroll()
	{
		((NestedScrollView)this.value).d.abortAnimation();
	}

	/**
	 * Returns the key already cached that equals string, or adds string with a marker value and
	 * returns it; when putIfAbsent finds a mapping the lookup missed, the loop repeats to return
	 * that mapping's key.
	 */
	public final Object intern(String string)
	{
		LocalCache cache = (LocalCache) this.value;

		while (true)
		{
			Entry entryObj;
			if (string == null)
			{
				entryObj = null;
			}
			else
			{
				int h = cache.hash(string);
				Segment seg = cache.segmentFor(h);
				entryObj = seg.getEntry(h, string);
			}
			if (entryObj != null)
			{
				Object key = entryObj.getKey();
				if (key != null)
				{
					return key;
				}
			}
			Object preObject = cache.putIfAbsent(string, Marker.VALUE);
			if (preObject == null)
			{
				return string;
			}
		}
	}

	@Override
	public final String toString()
	{
		switch (this.type)
		{
			case 25:
				// Renders "1" followed by one status code per Level in Level.values() order, using
				// UNSET's code for levels without an entry.
				StringBuilder sb = new StringBuilder("1");
				EnumMap map = (EnumMap) this.value;
				Level[] levels = Level.values();
				for (Level level : levels)
				{
					Status status = (Status) map.get(level);
					if (status == null)
					{
						status = Status.UNSET;
					}
					sb.append(status.code);
				}

				return sb.toString();
			default:
				return super.toString();
		}
	}

	public final void register(Listener listener)
	{
		((JobHolder) this.value).attach(listener);
	}


	public final File getCacheDirectory()
	{
		// Requires a ContextHolder value; a plain file occupying the directory path is deleted so
		// the directory can be made, and the results of delete and mkdirs are not checked.
		Context context = (Context) ((ContextHolder) this.value).context;

		File downloadedFilesCache = new File(context.getCacheDir(), "lottie_network_cache");
		if (downloadedFilesCache.isFile())
		{
			downloadedFilesCache.delete();
		}

		// Ensure cache dir is created
		if (!downloadedFilesCache.exists())
		{
			downloadedFilesCache.mkdirs();
		}

		return downloadedFilesCache;
	}

	public final File writeToCache(String url, InputStream stream, FileType extension) throws IOException
	{
		// Writes under the temp name, which findCachedFile never probes, and returns that file.
		String filename = buildCacheFileName(url, extension, true);
		File file = new File(getCacheDirectory(), filename);
		try
		{
			OutputStream output = new FileOutputStream(file);
			try
			{
				// Copies in 1024-byte chunks until read returns -1; the output is closed even on
				// failure, and the caller's input stream is always closed here too.
				byte[] buffer = new byte[1024];
				while (true)
				{
					int read = stream.read(buffer);
					if (read == -1)
					{
						break;
					}
					output.write(buffer, 0, read);
				}
				output.flush();
			}
			finally
			{
				output.close();
			}
		}
		finally
		{
			stream.close();
		}
		return file;
	}

	/**
	 * Creates an instance for the given algorithm name, trying the preferred security
	 * providers in turn.
	 */
	public final Object createCipher(String cipherName) throws GeneralSecurityException
	{
		// Provider order matters: on Android the three named providers are tried in listed order,
		// skipping uninstalled ones; on a JVM reporting the Android vendor only the first two;
		// elsewhere the list stays empty.
		List<?> policy = Collections.EMPTY_LIST;
		ProviderCipherFactory factory = (ProviderCipherFactory) this.value;
		if (Platform.isAndroid())
		{
			String[] names = {"AndroidOpenSSL", "GmsCore_OpenSSL", "Conscrypt"};
			ArrayList<Provider> found = new ArrayList<>();
			for (int i = 0; i < names.length; i++)
			{
				Provider provider = Security.getProvider(names[i]);
				if (provider != null)
				{
					found.add(provider);
				}
			}
			policy = found;
		}
		else if ("The Android Project".equals(System.getProperty("java.vendor")))
		{
			String[] names = {"AndroidOpenSSL", "GmsCore_OpenSSL"};
			ArrayList<Provider> found = new ArrayList<>();
			for (int i = 0; i < names.length; i++)
			{
				Provider provider = Security.getProvider(names[i]);
				if (provider != null)
				{
					found.add(provider);
				}
			}
			policy = found;
		}

		GeneralSecurityException lastException = null;
		for (Provider provider : (List<Provider>) policy)
		{
			try
			{
				return factory.create(cipherName, provider);
			}
			catch (GeneralSecurityException e)
			{
				// Only the first failure is kept as the eventual cause.
				if (lastException == null)
				{
					lastException = e;
				}
			}
		}
		// On Android, all providers failing or none installed ends in an exception, with a null
		// cause in the latter case; elsewhere creation falls back to the factory with no provider.
		if (Platform.isAndroid())
		{
			throw new GeneralSecurityException("No good Provider found.", lastException);
		}
		else
		{
			return factory.create(cipherName, null);
		}
	}

	public final void putStatusCode(Level level, int code)
	{
		Status status;
		// Both -20 and 0 give API, and any other unlisted code, e.g. 10, records UNSET; needs the
		// EnumMap of a type-25 instance.
		if (code == -30)
		{
			status = Status.TCF;
		}
		else if (code == -20)
		{
			status = Status.API;
		}
		else if (code == -10)
		{
			status = Status.MANIFEST;
		}
		else if (code == 0)
		{
			status = Status.API;
		}
		else if (code == 30)
		{
			status = Status.INITIALIZATION;
		}
		else
		{
			status = Status.UNSET;
		}
		((EnumMap) this.value).put(level, status);
	}

	public final void putStatus(Level level, Status status)
	{
		((EnumMap) this.value).put(level, status);
	}

	@Override
	public final void handleMessage(String message)
	{
		((CallbackHandler) this.value).handleMessage(message);
	}

	public DynamicHolder(Object value, byte kind) {
		this.type = kind;
		this.value = value;
	}

	public DynamicHolder(ConfigHolder holder, CallbackHandler handler) {
		this.type = 22;
		this.value = handler;
	}

	/**
	 * Wires singleton providers over one Scope: c2 is built on c1, c4 on c2 and c3, and value
	 * holds a singleton provider of a ScopeFactory over c4.
	 */
	public DynamicHolder(ScopeSource provider) {
		this.type = 28;
		Scope outerScope = new Scope(provider);
		Supplier c1 = Providers.singleton(new ScopeFactory(outerScope, (byte) 4));
		Supplier c2 = Providers.singleton(new ScopeFactory2(outerScope, c1, (byte) 24));
		Supplier c3 = Providers.singleton(new ConnectionHolder(outerScope, (byte) 26));
		Supplier c4 = Providers.singleton(new Coordinator(c2, c3, outerScope, (byte) 29));
		this.value = Providers.singleton(new ScopeFactory(c4, (byte) 0));
	}

	public DynamicHolder(EnumMap map) {
		this.type = 25;
		// Copies the entries into a fresh EnumMap, so later changes to the caller's map do not
		// reach this instance.
		EnumMap copy = new EnumMap(Level.class);
		this.value = copy;
		copy.putAll(map);
	}

	public DynamicHolder(Http2FrameLogger ab) {
		this.type = 14;
		this.value = ab.payload;
	}

	public DynamicHolder(Builder builder) {
		this.type = 10;
		Equivalences h = Equivalences.EQUALS;
		Equivalence i = (Equivalence) builder.keyEquivalence;
		Checks.checkState(i, "key equivalence was already set to %s", i == null);
		builder.keyEquivalence = h;
		int b = LocalCache.SEGMENT_COUNT;
		Strength strength = (Strength) builder.keyStrength;
		LocalCache cache;
		// A missing key strength counts as STRONG; STRONG and WEAK pick their entry factories and
		// any other strength raises AssertionError.
		if ((strength == null ? Strength.STRONG : strength) == Strength.STRONG) {
			cache = new LocalCache(builder, StrongFactory.INSTANCE);
		} else {
			if ((strength == null ? Strength.STRONG : strength) == Strength.WEAK) {
				cache = new LocalCache(builder, WeakFactory.INSTANCE);
			} else {
				throw new AssertionError();
			}
		}
		this.value = cache;
}}
