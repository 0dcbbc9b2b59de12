// Stand-in for Remote Config's config cache (Remote Config is not served here): one container, kept in a file.
package unnamed;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONException;

public final class ConfigCache {
    private final File file;
    private ConfigContainer container;
    private boolean loaded;

    public ConfigCache(Context context, String name) {
        this.file = new File(context.getFilesDir(), "frc_" + name + ".json");
    }

    /** The cached container, or null when nothing was stored. */
    public synchronized ConfigContainer getContainer() {
        if (!loaded) {
            loaded = true;
            if (file.exists()) {
                try {
                    container = ConfigContainer.fromFileText(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                } catch (IOException | JSONException e) {
                    container = null;
                }
            }
        }
        return container;
    }

    /**
     * Completes at once on the calling thread, unlike the library, whose cache reads its file on a
     * background executor.
     */
    public Task<ConfigContainer> get() {
        return Tasks.forResult(getContainer());
    }

    public synchronized void put(ConfigContainer value) throws IOException, JSONException {
        Files.write(file.toPath(), value.toFileText().getBytes(StandardCharsets.UTF_8));
        container = value;
        loaded = true;
    }

    public synchronized void clear() {
        file.delete();
        container = null;
        loaded = true;
    }
}
