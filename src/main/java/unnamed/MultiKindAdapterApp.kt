package unnamed

import android.os.Build
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import java.util.Locale
import timber.log.Timber

/**
 * Shared implementation of several small interfaces; [kind] selects the behaviour
 * where a method differs between instances. The library kinds' members stand in
 * MultiKindAdapter.kt (the first commit's file, left out); the app's idea upload stays here.
 */
open class MultiKindAdapter2(val kind: Int) {
    /**
     * Failures come back as a failed Result and are logged, not thrown.
     */
    suspend fun submitIdea(idea: IdeaSubmission): Result<Unit> {
        val result: Result<Unit> = runCatching {
            // createdAt is set by the server, not the device clock.
            val metadata: HashMap<String, Any?> =
                hashMapOf(
                    "text" to idea.text,
                    "email" to idea.email,
                    "source" to idea.source,
                    "appVersion" to "2.6.1",
                    "appVersionCode" to 1125,
                    "androidSdk" to Build.VERSION.SDK_INT,
                    "deviceModel" to "${Build.MANUFACTURER} ${Build.MODEL}",
                    "locale" to Locale.getDefault().toLanguageTag(),
                    "createdAt" to FieldValue.serverTimestamp(),
                )
            val task: Task<*> = FirebaseFirestore.getInstance()
                .collection("idea_submissions")
                .add(metadata)
            // Waits until the add completes, so the success log means the upload finished.
            Tasks.await(task)
            Timber.tag("APP")
            Timber.i("Idea submission uploaded (source=%s)", idea.source)
        }
        val error = result.exceptionOrNull()
        if (error != null) {
            Timber.tag("APP")
            Timber.e(error, "Idea submission upload failed")
        }
        return result
    }
}
