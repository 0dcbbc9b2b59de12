/*
 * Accessor contract exposing four service objects plus a Context.
 */
package unnamed;

import android.content.Context;

public interface AppComponents {

    MeasurementDatabase getAudioEngine();


    DataCodec getSessionManager();


    TaskExecutor getTaskExecutor();


    SettingsStore getDataStore();


    Context getAppContext();
}
