/*
 * Fills accessibility node info and events for a TextInputLayout from its current state. The node
 * text is the typed text when there is any. Otherwise it is the hint joined with helper text, with
 * the placeholder added while hintExpanded is false, and failing that the placeholder alone. The
 * method also sets hint text, traversal order after the start label, max length, and an error from
 * the error text or the counter overflow description. The helper text view manager then adds its
 * part.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/** AccessibilityDelegate for TextInputLayout. */
public final class TextInputLayoutAccessibilityDelegate extends AccessibilityDelegateCompat {
  public final TextInputLayout textInputLayout;

  public TextInputLayoutAccessibilityDelegate(TextInputLayout textInputLayout) {
    this.textInputLayout = textInputLayout;
  }

  @Override
  public final void onInitializeAccessibilityNodeInfo(
      View host, AccessibilityNodeInfoCompat info) {
    AccessibilityNodeInfo nodeInfo = info.nodeInfo;
    // Fills the base info first, so the fields set below replace its values instead of being
    // overwritten.
    this.delegate.onInitializeAccessibilityNodeInfo(host, nodeInfo);

    EditText editText = textInputLayout.getEditText();
    CharSequence text = editText != null ? editText.getText() : null;
    CharSequence hint = textInputLayout.getHint();
    CharSequence helperText = textInputLayout.getHelperText();
    CharSequence error = textInputLayout.getError();
    CharSequence placeholderText = textInputLayout.getPlaceholderText();
    int maxCharCount = textInputLayout.getCounterMaxLength();
    CharSequence charCounterDescriptionText = textInputLayout.getCounterOverflowDescription();
    boolean isTextEmpty = TextUtils.isEmpty(text);
    boolean isHintEmpty = TextUtils.isEmpty(hint);
    boolean hintExpanded = textInputLayout.H0;
    boolean isErrorEmpty = TextUtils.isEmpty(error);
    boolean shouldShowError = !isErrorEmpty || !TextUtils.isEmpty(charCounterDescriptionText);
    String mainText = !isHintEmpty ? hint.toString() : "";

    if (!TextUtils.isEmpty(helperText)) {
      CaptionIndicator indicator = textInputLayout.w;
      // Helper text is only announced while it is the caption being shown.
      if (indicator.captionState == 2
          && indicator.helperTextView != null
          && !TextUtils.isEmpty(indicator.helperText)) {
        // Hint "Name" with helper "Required" gives "Name, Required". With no hint it gives just
        // "Required".
        mainText += mainText.isEmpty() ? helperText : ", " + helperText;
      }
    }

    StartLayout startLayout = textInputLayout.b;
    View startLabelView = startLayout.labelView;

    if (startLabelView.getVisibility() == View.VISIBLE) {
      // A visible start label labels this field and is read before it. Otherwise traversal follows
      // the start layout's label anchor.
      nodeInfo.setLabelFor(startLabelView);
      nodeInfo.setTraversalAfter(startLabelView);
    } else {
      nodeInfo.setTraversalAfter(startLayout.labelAnchor);
    }

    if (!isTextEmpty) {
      nodeInfo.setText(text);
    } else if (!TextUtils.isEmpty(mainText)) {
      nodeInfo.setText(mainText);

      if (!hintExpanded && placeholderText != null) {
        // The placeholder is added only when hintExpanded is false, for example "Name, Required,
        // John".
        nodeInfo.setText(mainText + ", " + placeholderText);
      }
    } else if (placeholderText != null) {
      nodeInfo.setText(placeholderText);
    }

    if (!TextUtils.isEmpty(mainText)) {
      nodeInfo.setHintText(mainText);
      // The showing-hint flag is true only while no text is typed.
      nodeInfo.setShowingHintText(isTextEmpty);
    }

    // Max length is reported only when the text length equals the counter limit, and otherwise is
    // -1. With a limit of 10, 10 characters report 10 and 9 characters report -1.
    if (text == null || text.length() != maxCharCount) {
      maxCharCount = -1;
    }

    nodeInfo.setMaxTextLength(maxCharCount);

    if (shouldShowError) {
      // Error text takes priority over the counter overflow description when both are set.
      nodeInfo.setError(!isErrorEmpty ? error : charCounterDescriptionText);
    }

    HelperTextViewManager helperTextViewManager = textInputLayout.c.get();
    helperTextViewManager.onInitializeNodeInfo(info);
  }

  @Override
  public final void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
    super.onPopulateAccessibilityEvent(host, event);

    HelperTextViewManager helperTextViewManager = textInputLayout.c.get();
    helperTextViewManager.onPopulateEvent(event);
  }
}
