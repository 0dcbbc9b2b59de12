/*
 * A single ClickAction that does many unrelated jobs, chosen by the index fixed at construction.
 * invoke() switches on that index to find hidden SQLite methods by reflection, return shared
 * objects or serializer descriptors, fetch the Bluetooth service, refresh the profile list
 * widgets, or start a remote config fetch with defaults. Nothing is cached here, so every invoke
 * runs its case again.
 */
package unnamed;

import kotlin.Unit;
import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;

import com.jaltelin.bluetooth_codec_converter.BaseApplication;
import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.widget.list.ProfileListWidget;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.internal.dns.RealDnsCache;

import org.json.JSONException;
import org.json.JSONObject;

public final class LazyParams implements ClickAction {
  public final int index;
  public LazyParams(int index) {
    this.index = index;
  }
  public LazyParams(Object owner, int index) {
    this.index = index;
  }
  @Override
  public final Object invoke() {
    Object result = null;
    Unit unit = Unit.INSTANCE;
    switch (this.index) {

      // Looks up SQLiteDatabase's non-public getThreadSession and makes it accessible. Any
      // failure, such as NoSuchMethodException, is swallowed and null is returned.
      case 0:
          try {
              Method method = SQLiteDatabase.class.getDeclaredMethod("getThreadSession");
              method.setAccessible(true);
              result = method;
          } catch (Throwable ignored) {
          }
          return result;

      // Takes the method held in ReflectionCache.lazyMethod and searches its return type for
      // beginTransaction(int, SQLiteTransactionListener, int, CancellationSignal). A missing
      // cached method, a missing return type or a failed lookup all end in null.
      case 1:
          try {
              Method method = (Method) ReflectionCache.lazyMethod.getValue();
              if (method != null) {
                  Class<?> clazz = method.getReturnType();
                  if (clazz != null) {
                      Class<?>[] parameterTypes = {
                              Integer.TYPE, SQLiteTransactionListener.class, Integer.TYPE, CancellationSignal.class
                      };
                      result = clazz.getDeclaredMethod("beginTransaction", parameterTypes);
                  }
              }
          } catch (Throwable ignored) {
          }
          return result;

      // Cases 2 and 3 return Unit with no side effect.
      case 2:     return unit;
      case 3: return unit;
      // Cases 4 to 8 return objects already held in static fields instead of creating new ones.
      case 4: return PrimitiveSerializerHolder.descriptor;
      case 5: return SingletonValue.INSTANCE;
      case 6: return SharedValue.INSTANCE;
      case 7: return CachedValue.INSTANCE;
      case 8: return DefaultValue.INSTANCE;

      case 9: {
          BaseApplication application = BaseApplication.instance;
          Context context = CommonUtils.getAppContextOrThrow();
          Object systemService = context.getSystemService("bluetooth");
          // getClass() turns a null system service into an immediate NullPointerException rather
          // than a null return.
          systemService.getClass();
          return (BluetoothManager) systemService;
      }

      case 10:   return CollectionOps.copyOf(
              ArrayOps.asList(
                      new String[]{
                              "", "", "", "", "", "", "", "", "", "",  "", "", "", "", "", "",
                              "", "", "", "", "", "", "", "", "", ""
                      }));
      case 11: return new StubHolder();

      // Builds a module with one registration: SerialTarget's class reference mapped to a
      // FunctionSwitch of index 3.
      case 12: {
          ModuleBuilder builder = new ModuleBuilder(0);
          FunctionSwitch function = new FunctionSwitch(3);
          builder.register(ClassReferences.of(SerialTarget.class), function);
          return builder.build();
      }

      // Builds a descriptor named kotlin.Unit of kind SINGLETON with no type parameters. Its
      // element count comes from the ElementsBuilder's name list as constructed, and result stays
      // null on either raise branch unless raise throws.
      case 13: {
          DescriptorKind kind = DescriptorKind.SINGLETON;
          TypeDescriptor[] typeParameters = new TypeDescriptor[0];
          if (!StringChecks.isBlank("kotlin.Unit")) {
              if (kind != DescriptorKind.CLASS) {
                  ElementsBuilder elements = new ElementsBuilder("kotlin.Unit");
                  int elementCount = elements.elementNames.size();
                  List typeParameterList = ArrayLists.toList(typeParameters);
                  result = new BuiltDescriptor("kotlin.Unit", kind, elementCount, typeParameterList, elements);
              } else {
                  ArgumentErrors.raise("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
              }
          } else {
              ArgumentErrors.raise("Blank serial names are prohibited");
          }
          return result;
      }

      // Refreshes the ProfileListWidget instances. It broadcasts APPWIDGET_UPDATE with all their
      // current ids, then marks the lv_profiles collection data as changed so it reloads. With no
      // AppWidgetManager nothing is sent, but Unit is still returned.
      case 14: {
          BaseApplication application = BaseApplication.instance;
          Context context = CommonUtils.getAppContextOrThrow();
          AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
          if (appWidgetManager != null) {
              int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, ProfileListWidget.class));
              Intent widgetIntent = new Intent(context, ProfileListWidget.class);
              widgetIntent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
              widgetIntent.putExtra("appWidgetIds", appWidgetIds);
              context.sendBroadcast(widgetIntent);
              appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.lv_profiles);
          }
          return unit;
      }

      // Does the same widget refresh as case 14.
      case 15: {
          BaseApplication application = BaseApplication.instance;
          Context context = CommonUtils.getAppContextOrThrow();
          AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
          if (appWidgetManager != null) {
              int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, ProfileListWidget.class));
              Intent widgetIntent = new Intent(context, ProfileListWidget.class);
              widgetIntent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
              widgetIntent.putExtra("appWidgetIds", appWidgetIds);
              context.sendBroadcast(widgetIntent);
              appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.lv_profiles);
          }
          return unit;
      }

      case 16:
          return RealDnsCache.a();

      // Gets the remote config client from the ConfigComponent in FirebaseAppHolder and starts a
      // fetch on the client's executor without waiting. It then pushes AppConfig.defaultValues as
      // defaults and returns the client.
      case 17: {
          RemoteConfigClient remoteConfigClient = (
                  (ConfigComponent) FirebaseAppHolder.getInstance().get(ConfigComponent.class))
                  .getClient();
          remoteConfigClient.getClass();
          MiscAdapter adapter = new MiscAdapter(22);
          Tasks.call(remoteConfigClient.executor, new FetchCallable(remoteConfigClient, adapter));
          Map defaultMap = AppConfig.defaultValues;
          HashMap<String, String> defaultMapString = new HashMap<>();
          // Turns every default into a string. Byte arrays are decoded with the platform default
          // charset and other values go through toString, so a null value throws
          // NullPointerException here.
          for (Map.Entry entry : (Set<Map.Entry>) defaultMap.entrySet()) {
              Object value = entry.getValue();
              if (value instanceof byte[]) {
                  byte[] byteValue = (byte[]) value;
                  defaultMapString.put((String) entry.getKey(), new String(byteValue));
              } else {
                  defaultMapString.put((String) entry.getKey(), value.toString());
              }
          }

          ConfigValues configValues;
          try {
              ConfigValuesBuilder configValuesBuilder = ConfigValues.newBuilder();
              configValuesBuilder.json = new JSONObject(defaultMapString);
              configValues = configValuesBuilder.build();
          } catch (JSONException e) {
              // If the JSON cannot be built, the defaults are skipped. The client is still
              // returned and the fetch already started keeps running.
              Tasks.forResult(null);
              return remoteConfigClient;
          }
          // Storing the defaults is asynchronous; the ErrorHelper(9) continuation is chained
          // through SuccessFilter.INSTANCE and the method returns without waiting.
          Task putDefaultsTask = remoteConfigClient.defaultStore.setDefaultsAsync(configValues);
          putDefaultsTask.onSuccessTask(SuccessFilter.INSTANCE, new ErrorHelper(9));

          return remoteConfigClient;
      }

      // Cases 18 to 20 each build a new FlowWrapper: 18 wraps PrimaryFlowSource, while 19 and 20
      // both wrap SecondaryFlowSource.
      case 18: {
          FlowHolder holder = FlowHolder.INSTANCE;
          return new FlowWrapper(PrimaryFlowSource.INSTANCE);
      }

      case 19: {
          FlowHolder holder = FlowHolder.INSTANCE;
          return new FlowWrapper(SecondaryFlowSource.INSTANCE);
      }
      case 20: {
          FlowHolder holder = FlowHolder.INSTANCE;
          return new FlowWrapper(SecondaryFlowSource.INSTANCE);
      }
      // Each call creates a new provider over the shared FlowHolder.INSTANCE.
      case 21: return new FlowHolderProvider(FlowHolder.INSTANCE);
      case 22:
          return unit;
      // Index 22 returns Unit, and any index not listed falls through to default and returns
      // Boolean.TRUE.
      default:
          return Boolean.TRUE;
    }
      }
}
