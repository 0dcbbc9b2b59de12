package unnamed

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.firestore.FirebaseFirestore
import com.jaltelin.bluetooth_codec_converter.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IdeaDialogTest {

    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.Theme_App)
            super.onCreate(savedInstanceState)
        }
    }

    // Opens the sheet as the home card does and returns it once its view is there.
    private fun openSheet(): IdeaDialogFragment {
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        SettingsNavigator(activity, false).open(IdeaSource.HOME_CARD)
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentByTag("IdeaDialogFragment") as IdeaDialogFragment
    }

    // The stand-in store answers at once.
    private fun ideas() = FirebaseFirestore.getInstance().collection("idea_submissions").get().result.documents

    @Before
    fun attachSettings() {
        // What BaseApplication.attachBaseContext does for the settings.
        AppContextHolder.context = RuntimeEnvironment.getApplication()
    }

    // Waits for the upload on the IO dispatcher, then runs what it posts back to the main thread.
    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10)
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun ideaWithTextIsStoredAndTheSheetCloses() {
        AppSettings.ideaSubmitted.value = false
        val before = ideas().size
        val sheet = openSheet()
        val binding = sheet.binding!!
        binding.secondInput.setText("  Per-app codec profiles  ")
        binding.firstInput.setText("me@example.org")
        binding.actionButton.performClick()
        assertEquals(View.VISIBLE, binding.progressBar.visibility)
        settle { !sheet.isAdded }

        val stored = ideas()
        assertEquals(before + 1, stored.size)
        val idea = stored.single { it.get("text") == "Per-app codec profiles" }
        assertEquals("me@example.org", idea.get("email"))
        assertEquals("home_card", idea.get("source"))
        assertNotNull(idea.get("createdAt"))
        assertTrue(AppSettings.ideaSubmitted.value)
        assertFalse(sheet.isAdded)
    }

    @Test
    fun emptyIdeaOrBadEmailIsNotSent() {
        val before = ideas().size
        val sheet = openSheet()
        val binding = sheet.binding!!
        binding.actionButton.performClick()
        assertNotNull(binding.ideaLayout.error)

        binding.secondInput.setText("Dark widget")
        assertEquals(null, binding.ideaLayout.error)
        binding.firstInput.setText("not an address")
        binding.actionButton.performClick()
        assertNotNull(binding.emailLayout.error)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(before, ideas().size)
        assertTrue(sheet.isAdded)
    }
}
