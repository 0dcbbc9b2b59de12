/*
 * Base dialog fragment that shows its content either as a sheet or, when sheetType is 2, as a
 * floating dialog. resolveThemeStyle picks a day or night theme from the brightness of the content
 * text color and records it in currentTheme. onCreateDialog builds a SheetBottomDialog or a plain
 * Dialog with that theme, and onSetupDialog requests window features on it. onStart and onResume
 * size and pad the window, onViewCreated paints the view with a shaped, themed background, and
 * windowContext must be set before onViewCreated or showSheet runs.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

import com.jaltelin.bluetooth_codec_converter.R;

public abstract class SheetBottomSheetFragment extends DialogFragmentBase {

    /**
     * Both onViewCreated and showSheet throw through Equality.throwUninitialized while this is
     * null. showSheet also needs it to be a FragmentHostActivity or a BaseComponentActivity.
     */
    public Context windowContext;
    /**
     * A value in dp. When it is non-null, onViewCreated draws a stroke of this width in the
     * primary color and pads the background by the same amount.
     */
    public Float cornerRadiusOverride;
    /**
     * Width in pixels passed to Window.setLayout in onStart. When null, dialog sheets use -1 as
     * their width and other sheets are not resized.
     */
    public Integer maxWidth;
    public final boolean cancelableOnTouch;

    public final int defaultState;
    public final String tag;
    /**
     * The value 2 selects the dialog path in onStart, onResume and onViewCreated.
     * resolveThemeStyle treats 1 as a bottom sheet and every other value as a dialog. The other
     * switches go through BuilderUtils.ordinal and SheetTypeMappings.mapping.
     */
    public int sheetType;
    /**
     * resolveThemeStyle overwrites this field. onViewCreated reads its styleRes to resolve the
     * background color when the context supplies none.
     */
    public SheetTheme currentTheme;

    public SheetBottomSheetFragment() {
        super();
        this.tag = "SheetFragment";
        this.sheetType = 1;
        this.currentTheme = SheetTheme.BOTTOM_SHEET_DAY;
        this.cancelableOnTouch = true;
        this.defaultState = 3;
    }

    @Override
    public final void onStart() {
        // Sets the inherited called flag directly instead of calling super.onStart.
        called = true;
        if (sheetType == 2) {
            Dialog dialog = super.dialog;
            if (dialog != null) {
                Window window = dialog.getWindow();
                if (window != null) {
                    Integer w = this.maxWidth;
                    // Dialog sheets are resized on every start, and the width falls back to -1
                    // when maxWidth is null.
                    window.setLayout(w != null ? w.intValue() : -1, -2);
                }
            }
        } else {
            // Other sheet types are resized only when maxWidth is set, and then take -1 as their
            // height.
            Integer diff = this.maxWidth;
            if (diff != null) {
                int width = diff.intValue();
                Dialog dialog = super.dialog;
                if (dialog != null) {
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.setLayout(width, -1);
                    }
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (sheetType == 2) {
            Dialog dialog = super.dialog;
            if (dialog == null) {
                return;
            }
            Window window = dialog.getWindow();
            if (window == null) {
                return;
            }
            View decorView = window.getDecorView();
            // Because of the start-padding check this runs only once. After the first pass the
            // decor already has 16dp of start padding, so later resumes leave it alone, and a
            // decor padded elsewhere is never touched.
            if (decorView == null || decorView.getPaddingStart() != 0) {
                return;
            }
            int padding = ColorResolver.dpToPx(16);
            decorView.setPadding(padding, 0, padding, 0);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        boolean isFullScreen = sheetType != 2;
        if (isFullScreen) {
            // Only non-dialog sheets get a SheetLayoutListener, which receives the view and this
            // fragment.
            view.getViewTreeObserver().addOnGlobalLayoutListener(new SheetLayoutListener(view, this));
        }

        Context context = this.windowContext;
        if (context == null) {
            Equality.throwUninitialized("windowContext");
            throw null;
        }
        // The navigation bar color is resolved from sheetsNavigationBarColor, with
        // sheetsBackgroundColor given as the second attribute. A result of 0 leaves the bar color
        // unchanged.
        int colorRes = StreamUtils.resolveColor(context, R.attr.sheetsNavigationBarColor, R.attr.sheetsBackgroundColor);
        if (colorRes != 0) {
            Dialog dialog = super.dialog;
            if (dialog != null) {
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setNavigationBarColor(colorRes);
                }
            }
        }
        if (sheetType == 2) {
            Dialog dialog = super.dialog;
            if (dialog != null) {
                Window window = dialog.getWindow();
                if (window != null) {
                    View decor = window.getDecorView();
                    if (decor != null) {
                        // Color 0 is fully transparent, so a dialog's decor shows only the shaped
                        // drawable that is later set on the view.
                        decor.setBackgroundColor(0);
                    }
                }
            }
        }

        TypedArray familyArray = requireContext().getTheme()
                .obtainStyledAttributes(new int[]{R.attr.sheetsCornerFamily});
        // An unset attribute and an explicit 0 both yield corner family 0.
        Integer cornerFamilyRaw = StreamUtils.nullIfZero(familyArray.getInt(0, 0));
        int cornerFamily = cornerFamilyRaw != null ? cornerFamilyRaw.intValue() : 0;

        TypedArray radiusArray = requireContext().getTheme()
                .obtainStyledAttributes(new int[]{R.attr.sheetsCornerRadius});
        float radiusDimension = radiusArray.getDimension(0, 0.0F);
        // A radius of 0 counts as unset, so the corners fall back to 16dp.
        Float cornerRadiusRaw = radiusDimension == 0.0F ? null : radiusDimension;
        float radius = cornerRadiusRaw != null ? cornerRadiusRaw.floatValue() : ColorResolver.dpToPxFloat(16f);

        // The bottom corners start as rounded shapes of size 0 and every edge as
        // MultiKindAdapter(0). Only the default branch below replaces the bottom corners.
        CornerShape bottomRight = new RoundedCornerShape();
        CornerShape bottomLeft = new RoundedCornerShape();
        CornerSize bottomRightSize = new CornerSize(0.0F);
        CornerSize bottomLeftSize = new CornerSize(0.0F);
        MultiKindAdapter topEdge = new MultiKindAdapter(0);
        MultiKindAdapter rightEdge = new MultiKindAdapter(0);
        MultiKindAdapter bottomEdge = new MultiKindAdapter(0);
        MultiKindAdapter leftEdge = new MultiKindAdapter(0);

        CornerShape topLeft;
        CornerShape topRight;
        CornerSize topLeftSize;
        CornerSize topRightSize;

        // When the mapping value is not 1, all four corners share one corner object from
        // ViewFinder.createCorner and all four sizes use the same radius.
        switch (SheetTypeMappings.mapping[BuilderUtils.ordinal(sheetType)]) {
            case 1: {
                // Bottom sheets round only the top corners
                topRight = ViewFinder.createCorner(cornerFamily);
                topRightSize = new CornerSize(radius);
                topLeft = ViewFinder.createCorner(cornerFamily);
                topLeftSize = new CornerSize(radius);
                break;
            }
            default: {
                bottomRight = ViewFinder.createCorner(cornerFamily);
                topLeftSize = new CornerSize(radius);
                topRightSize = new CornerSize(radius);
                bottomRightSize = new CornerSize(radius);
                bottomLeftSize = new CornerSize(radius);
                topLeft = bottomRight;
                topRight = topLeft;
                bottomLeft = topRight;
                break;
            }
        }

        // All twelve corner and edge settings are copied into the builder before the drawable is
        // built from it.
        ShapeAppearanceBuilder builder = new ShapeAppearanceBuilder(0);
        builder.topLeftCorner = topLeft;
        builder.topRightCorner = topRight;
        builder.bottomRightCorner = bottomRight;
        builder.bottomLeftCorner = bottomLeft;
        builder.topLeftSize = topLeftSize;
        builder.topRightSize = topRightSize;
        builder.bottomRightSize = bottomRightSize;
        builder.bottomLeftSize = bottomLeftSize;
        builder.topEdge = topEdge;
        builder.rightEdge = rightEdge;
        builder.bottomEdge = bottomEdge;
        builder.leftEdge = leftEdge;
        ShapedDrawable drawable = new ShapedDrawable(builder);

        Float overrideRadius = this.cornerRadiusOverride;
        if (overrideRadius != null) {
            float newRadius = overrideRadius.floatValue();
            float newRadiusValue = ColorResolver.dpToPxFloat(newRadius);
            // The stroke color comes from sheetsPrimaryColor, with colorPrimary given as the
            // second attribute. The stroke width is the override converted by dpToPxFloat.
            int colorPrimary = StreamUtils.resolveColor(requireContext(), R.attr.sheetsPrimaryColor, R.attr.colorPrimary);

            drawable.setStrokeWidth(newRadiusValue);
            drawable.setStrokeColor(ColorStateList.valueOf(colorPrimary));

            // Padding multiplies the dp value by the system density and truncates it. For example,
            // 1.5dp at density 2.75 gives 4.125, so each side gets 4px.
            int intVal = (int) (newRadius * Resources.getSystem().getDisplayMetrics().density);
            int left = (int) (newRadius * Resources.getSystem().getDisplayMetrics().density);
            int top = (int) (newRadius * Resources.getSystem().getDisplayMetrics().density);
            int right = (int) (newRadius * Resources.getSystem().getDisplayMetrics().density);

            ShapedDrawableState shadowState = drawable.state;
            // The drawable state may not have a padding Rect yet, so one is created before set
            // writes into it. invalidateSelf then redraws the drawable with the new padding.
            if (shadowState.padding == null) {
                shadowState.padding = new Rect();
            }
            drawable.state.padding.set(intVal, left, top, right);
            drawable.invalidateSelf();
        }

        Context themeCtx = requireContext();
        int themeResId = this.currentTheme.styleRes;
        // The context's sheetsBackgroundColor is tried first. If it yields 0, a fresh theme is
        // built from currentTheme.styleRes and the attribute is resolved there, and tv.data stays
        // 0 if nothing resolves.
        Integer diff = StreamUtils.nullIfZero(StreamUtils.resolveColor(themeCtx, R.attr.sheetsBackgroundColor));
        int bgColor;
        if (diff != null) {
            bgColor = diff.intValue();
        } else {
            TypedValue tv = new TypedValue();
            Resources res = themeCtx.getResources();
            Resources.Theme resTheme = res != null ? res.newTheme() : null;
            if (resTheme != null) {
                resTheme.applyStyle(themeResId, true);
            }
            if (resTheme != null) {
                resTheme.resolveAttribute(R.attr.sheetsBackgroundColor, tv, true);
            }
            bgColor = tv.data;
        }

        drawable.setFillColor(ColorStateList.valueOf(bgColor));
        view.setBackground(drawable);
    }

    @Override
    public final int resolveThemeStyle() {
        int primaryTextColor = StreamUtils.resolveColor(requireContext(), R.attr.sheetsContentColor, android.R.attr.textColorPrimary);
        boolean isDarkText = false;
        // A resolved color of 0 skips the brightness test, which leaves isDarkText false and so
        // selects a night theme.
        if (primaryTextColor != 0) {
            int r = Color.red(primaryTextColor);
            int g = Color.green(primaryTextColor);
            int b = Color.blue(primaryTextColor);
            // Perceived brightness weights the channels by 0.299, 0.587 and 0.114. Black text
            // gives 0.0, and 1 − 0 = 1 ≥ 0.5 marks it dark, which selects a day theme. White text
            // gives 1.0, and 0 < 0.5 selects a night theme.
            double luminance = (r * 0.299 + g * 0.587 + b * 0.114) / 255.0;
            isDarkText = (1.0 - luminance) >= 0.5;
        }

        // sheetType 1 picks the bottom-sheet themes, and every other value picks the dialog
        // themes.
        boolean isBottomSheet = sheetType == 1;

        SheetTheme selectedTheme;
        if (isDarkText) {
            if (isBottomSheet) {
                selectedTheme = SheetTheme.BOTTOM_SHEET_DAY;
            } else {
                selectedTheme = SheetTheme.DIALOG_SHEET_DAY;
            }
        } else {
            if (isBottomSheet) {
                selectedTheme = SheetTheme.BOTTOM_SHEET_NIGHT;
            } else {
                selectedTheme = SheetTheme.DIALOG_SHEET_NIGHT;
            }
        }

        // Storing the choice lets onViewCreated resolve the background color from the same theme.
        this.currentTheme = selectedTheme;
        return selectedTheme.styleRes;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        int type = sheetType;
        int kind = BuilderUtils.ordinal(type);
        // A mapping value of 1 builds a SheetBottomDialog and any other value a plain Dialog.
        // resolveThemeStyle runs once in either case, so currentTheme is updated as a side effect.
        return SheetTypeMappings.mapping[kind] == 1 ?
                new SheetBottomDialog(requireContext(), resolveThemeStyle()) :
                new Dialog(requireContext(), resolveThemeStyle());
    }

    @Override
    public final void onSetupDialog(Dialog dialog, int style) {
        int type = sheetType;
        int kind = BuilderUtils.ordinal(type);
        // With a mapping value of 1 the dialog must be a CompatDialog, because it is cast and its
        // delegate receives the feature request. Other values call the dialog itself.
        switch (SheetTypeMappings.mapping[kind]) {
            case 1: {
                CompatDialog bottomSheet = (CompatDialog) dialog;
                // Styles 1 and 2 request window feature 1. Style 3 first adds window flags 24 and
                // then requests the same feature, and any other style does nothing.
                switch (style) {
                    case 1:
                    case 2:
                        bottomSheet.getDelegate().requestWindowFeature(1);
                        break;
                    case 3:
                        Window window = dialog.getWindow();
                        if (window != null) {
                            window.addFlags(24);
                        }
                        bottomSheet.getDelegate().requestWindowFeature(1);
                        break;
                }
                break;
            }
            // The default label and case 2 share this branch.
            default:
            case 2: {
                switch (style) {
                    case 1:
                    case 2:
                        dialog.requestWindowFeature(1);
                        break;
                    case 3:
                        Window window = dialog.getWindow();
                        if (window != null) {
                            window.addFlags(24);
                        }
                        dialog.requestWindowFeature(1);
                        break;
                }
                break;
            }
        }
    }

    /**
     * Returns the fixed tag that showSheet passes to show.
     */
    public String getTag() {
        return this.tag;
    }

    public final void showSheet() {
        Context ctx = this.windowContext;
        if (ctx == null) {
            Equality.throwUninitialized("windowContext");
            throw null;
        }
        // FragmentHostActivity is checked before BaseComponentActivity. Either one supplies the
        // fragment manager the sheet is shown in, under getTag().
        if (ctx instanceof FragmentHostActivity) {
            show(((FragmentHostActivity) ctx).getHostFragmentManager(), getTag());
            return;
        } else if (ctx instanceof BaseComponentActivity) {
            show(((BaseComponentActivity) ctx).getHostFragmentManager(), getTag());
            return;
        } else {
            // Any other context type is rejected with an IllegalStateException whose message names
            // the context.
            StringBuilder sb = new StringBuilder();
            sb.append("Context (");
            if (this.windowContext != null) {
                sb.append(this.windowContext);
                sb.append(") has no window attached.");
                throw new IllegalStateException(sb.toString());
            }
            Equality.throwUninitialized("windowContext");
            throw null;
        }
    }
}
