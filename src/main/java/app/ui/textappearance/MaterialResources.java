/*
 * Static helpers that read styled attributes, trying AppCompat resource loading first and plain
 * TypedArray reads as the fallback. They cover color state lists, drawables, dimensions that may
 * be theme references, text appearances and font-scale checks. Each helper works on a TypedArray
 * the caller obtained and still owns, and none of them recycles it.
 */
package app.ui.textappearance;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.TintTypedArray;

public class MaterialResources {

    public static int resolveDimensionPixelSize(Context context, TypedArray attributes, int index, int defaultDimensionValue) {
        TypedValue value = new TypedValue();
        // a theme attribute reference is resolved against the current theme
        boolean materialDimenValueFound = attributes.getValue(index, value) && value.type == TypedValue.TYPE_ATTRIBUTE;
        if (materialDimenValueFound) {
            // value.data holds the referenced attribute id. Resolving it against the current theme
            // gives the real dimension, or defaultDimensionValue when the theme has none.
            int[] md = {value.data};
            TypedArray magicDimenValuesArray = context.getTheme().obtainStyledAttributes(md);
            int dimen = magicDimenValuesArray.getDimensionPixelSize(0, defaultDimensionValue);
            magicDimenValuesArray.recycle();
            return dimen;
        }
        return attributes.getDimensionPixelSize(index, defaultDimensionValue);
    }

    /**
     * Returns an index, not a resource id: index when the array has a value there, otherwise
     * fallbackIndex.
     */
    static int resolveResourceId(TypedArray attributes, int index, int fallbackIndex) {
        return attributes.hasValue(index) ? index : fallbackIndex;
    }

    public static ColorStateList getColorStateList(Context context, TypedArray attributes, int index) {
        ColorStateList csl;
        int resId;
        // AppCompatResources is tried only when the attribute holds a resource id. A plain color
        // literal has id 0 and drops to the fallback, as does a missing attribute, for which
        // getColorStateList returns null.
        if (!attributes.hasValue(index) || (resId = attributes.getResourceId(index, 0)) == 0 || (csl = AppCompatResources.getColorStateList(context, resId)) == null) {
            // On API 15 and below a plain color is read with -1 as the not-found marker. Opaque
            // white also equals -1, so it falls through to getColorStateList, which still yields
            // it.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                int color = attributes.getColor(index, -1);
                if (color != -1) {
                    return ColorStateList.valueOf(color);
                }
            }
            return attributes.getColorStateList(index);
        }
        return csl;
    }

    /**
     * Same steps as getColorStateList, but for AppCompat's TintTypedArray.
     */
    public static ColorStateList getColorStateListCompat(Context context, TintTypedArray typedArray, int index) {
        ColorStateList csl;
        int value;
        if (!typedArray.hasValue(index) || (value = typedArray.getResourceId(index, 0)) == 0 || (csl = AppCompatResources.getColorStateList(context, value)) == null) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                int color = typedArray.getColor(index, -1);
                if (color != -1) {
                    return ColorStateList.valueOf(color);
                }
            }
            return typedArray.getColorStateList(index);
        }
        return csl;
    }

    public static boolean isLargeFontScale(Context context) {
        // True at 1.3 times the default text scale or more; isExtraLargeFontScale uses 2.0
        // instead.
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }

    public static Drawable resolveDrawable(Context context, TypedArray attributes, int index) {
        int id;
        // A literal color value has no resource id, so it skips AppCompat and is left to
        // attributes.getDrawable.
        if (attributes.hasValue(index) && (id = attributes.getResourceId(index, 0)) != 0) {
            Drawable drawable = AppCompatResources.getDrawable(context, id);
            if (drawable != null) {
                return drawable;
            }
        }
        return attributes.getDrawable(index);
    }

    public static boolean isExtraLargeFontScale(Context context) {
        return context.getResources().getConfiguration().fontScale >= 2.0f;
    }

    public static TextAppearance getTextAppearance(Context context, TypedArray attributes, int index) {
        // Returns null when the attribute is missing or is not a resource reference; otherwise
        // builds a TextAppearance from that style id.
        if (attributes.hasValue(index)) {
            int textAppearanceId = attributes.getResourceId(index, 0);
            if (textAppearanceId != 0) {
                return new TextAppearance(context, textAppearanceId);
            }
            return null;
        }
        return null;
    }
}
