package unnamed

import android.util.Patterns
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.jaltelin.bluetooth_codec_converter.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The idea sheet's send button: an idea without text, or an e-mail that is not one, marks its
 * field; otherwise the idea is uploaded on the IO dispatcher (the steps of the first commit's
 * StateMachineCoroutine case 0): on failure the sheet stays open for a retry, on success the
 * submitted flag is stored, thanks are shown and the sheet closes.
 */
class IdeaSendListener(private val dialog: IdeaDialogFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        val binding = dialog.binding ?: return
        val text = binding.secondInput.text?.toString()?.trim().orEmpty()
        val email = binding.firstInput.text?.toString()?.trim().orEmpty()
        if (text.isEmpty()) {
            binding.ideaLayout.error = dialog.getString(R.string.idea_error_empty)
            return
        }
        if (email.isNotEmpty() && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            binding.emailLayout.error = dialog.getString(R.string.idea_error_email)
            return
        }
        dialog.setSending(true)
        val idea = IdeaSubmission(text, email, dialog.getSource().key)
        dialog.lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) { MultiKindAdapter2(0).submitIdea(idea) }
            // The sheet may have been closed while submitting, and then no UI is touched.
            if (!dialog.isAdded) {
                return@launch
            }
            if (result.isFailure) {
                dialog.setSending(false)
                val root = dialog.binding?.root ?: return@launch
                Snackbar.make(root, dialog.getString(R.string.idea_submit_failed), Snackbar.LENGTH_LONG).show()
                return@launch
            }
            AppSettings.ideaSubmitted.value = true
            Snackbar.make(
                dialog.requireActivity().findViewById<View>(android.R.id.content)!!,
                dialog.getString(R.string.idea_thank_you),
                Snackbar.LENGTH_SHORT
            ).show()
            dialog.dismiss()
        }
    }
}
