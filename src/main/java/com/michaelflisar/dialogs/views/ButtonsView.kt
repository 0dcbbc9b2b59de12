/*
 * Inflates a button layout into this horizontal row, checks that the negative, neutral and
 * positive buttons are present, and then wraps the view in a binding. If any button is missing,
 * construction fails with a NullPointerException naming the absent resource.
 */
package com.michaelflisar.dialogs.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import com.jaltelin.bluetooth_codec_converter.R
import unnamed.ButtonViewBinding
import androidx.viewbinding.ViewBindings

class ButtonsView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    /**
     * Assigned once in init, and only after all three buttons are found.
     */
    val binding: ButtonViewBinding

    init {
        orientation = HORIZONTAL
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.mdf_button_view, this)
        // All three buttons must be present in the inflated layout
        var missingId = R.id.mdf_button_negative
        // missingId moves ahead before each lookup, so a failed check leaves it holding the first
        // absent button, e.g. mdf_button_neutral when only the negative button exists.
        binding = run {
            if (ViewBindings.findChildViewById<Button>(this, R.id.mdf_button_negative) != null) {
                missingId = R.id.mdf_button_neutral
                if (ViewBindings.findChildViewById<Button>(this, R.id.mdf_button_neutral) != null) {
                    missingId = R.id.mdf_button_positive
                    if (ViewBindings.findChildViewById<Button>(this, R.id.mdf_button_positive) != null) {
                        return@run ButtonViewBinding(this)
                    }
                }
            }
            // Turns the numeric id into its full resource name for the error message.
            val resourceName = resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }
}
