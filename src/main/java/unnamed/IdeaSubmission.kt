package unnamed

/** One idea sent from the idea sheet: what the user wrote, the reply address, and where the sheet was opened from. */
data class IdeaSubmission(val text: String, val email: String, val source: String)
