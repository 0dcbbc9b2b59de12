/*
 * Opens IdeaDialogFragment from the home screen's idea card and checks what a submission stores in
 * the idea_submissions Firestore collection and how the sheet validates input. openSheet sets
 * AppPreferences so the card shows, launches the home activity, taps the card and finds the
 * fragment by tag. ideas reads the collection synchronously, and settle idles the main looper for
 * up to ten seconds until a condition holds. Counts are taken before each action and compared
 * after, rather than expected from zero.
 */
package unnamed

import android.os.Looper
import android.view.View
import com.google.firebase.firestore.FirebaseFirestore
import com.jaltelin.bluetooth_codec_converter.R
import com.jaltelin.bluetooth_codec_converter.ui.home.HomeCodecTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class IdeaDialogTest {

    // Opens the sheet from the home screen's idea card, as the user does, and returns it once its view is there.
    private fun openSheet(): IdeaDialogFragment {
        // The card shows after 30 uses while the rating prompt is neither done nor hidden.
        AppPreferences.usageCount.value = 30
        AppPreferences.promptCompleted.value = false
        AppPreferences.promptHidden.value = false
        // waitFor returns once the idea card's text is on screen, so the lookup below finds the
        // card.
        val activity = HomeCodecTest.launch().get()
        HomeCodecTest.waitFor(activity, activity.getString(R.string.home_idea))
        activity.findViewById<View>(R.id.idea_suggestion_card)!!.performClick()
        // Idling runs the fragment transaction the click started, so the tag lookup finds the
        // sheet.
        shadowOf(Looper.getMainLooper()).idle()
        // If no fragment with that tag was added, the cast throws and the test fails here.
        return activity.supportFragmentManager.findFragmentByTag("IdeaDialogFragment") as IdeaDialogFragment
    }

    // The stand-in store answers at once.
    private fun ideas() = FirebaseFirestore.getInstance().collection("idea_submissions").get().result.documents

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
        // The idea has surrounding spaces; the stored text is expected trimmed.
        binding.secondInput.setText("  Per-app codec profiles  ")
        binding.firstInput.setText("me@example.org")
        binding.actionButton.performClick()
        // The progress bar shows as soon as the click is handled, before the upload finishes.
        assertEquals(View.VISIBLE, binding.progressBar.visibility)
        settle { !sheet.isAdded }

        val stored = ideas()
        assertEquals(before + 1, stored.size)
        // single needs exactly one document with the trimmed text and fails on none or several.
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
        // With no idea text the click only sets the empty-idea error.
        binding.actionButton.performClick()
        assertEquals(sheet.getString(R.string.idea_error_empty), binding.ideaLayout.error)

        binding.secondInput.setText("Dark widget")
        // Typing text clears that error at once, without another click.
        assertEquals(null, binding.ideaLayout.error)
        binding.firstInput.setText("not an address")
        binding.actionButton.performClick()
        assertNotNull(binding.emailLayout.error)
        shadowOf(Looper.getMainLooper()).idle()
        // Idling first lets any posted upload run, so an unchanged count shows nothing was sent.
        assertEquals(before, ideas().size)
        assertTrue(sheet.isAdded)
    }
}
