/*
 * Loads a text appearance style into fields and applies it to a TextPaint, resolving the typeface
 * in stages. The constructor reads size, colors, style, typeface enum, font family and shadow
 * once. ensureTypeface builds a fallback typeface from the family name or the enum. loadTypeface
 * and loadFontAsync then try the font resource, and fontResolved marks that this attempt has
 * ended. updateDrawState sets color and shadow on top of updateTextPaint, which chooses
 * synchronous or callback-based loading from TextAppearanceConfig and passes the typeface to
 * applyToPaint.
 */
package app.ui.textappearance;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextPaint;
import android.util.Log;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.provider.FontsContractCompat;

import app.ui.resources.R;

import com.google.android.material.resources.TextAppearanceConfig;

public class TextAppearance {
    /**
     * Null until ensureTypeface, loadTypeface or the async font callback sets it; replaced when
     * the font resource arrives.
     */
    private Typeface typeface;
    /**
     * In pixels, since getDimension converts units, and 0 when unset. It is not final, so callers
     * may change it before applyToPaint.
     */
    public float textSize;
    public final ColorStateList textColor;
    public final int textStyle;
    public final int typefaceValue;
    /**
     * Resource id of the font family. It is 0 when the attribute is a plain string or absent, and
     * 0 makes loadFontAsync skip resource loading.
     */
    private final int fontFamilyId;
    public final String fontFamily;
    public final ColorStateList shadowColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public final boolean hasLetterSpacing;
    public final float letterSpacing;
    /**
     * Set once a font-resource load has ended in success, failure or skip. Later calls then return
     * the cached typeface without retrying.
     */
    private boolean fontResolved = false;

    public TextAppearance(Context context, int id) {
        TypedArray appearance = context.obtainStyledAttributes(id, R.styleable.TextAppearance);
        this.textSize = appearance.getDimension(R.styleable.TextAppearance_android_textSize, 0.0f);
        this.textColor = MaterialResources.getColorStateList(context, appearance, R.styleable.TextAppearance_android_textColor);
        MaterialResources.getColorStateList(context, appearance, R.styleable.TextAppearance_android_textColorHint);
        MaterialResources.getColorStateList(context, appearance, R.styleable.TextAppearance_android_textColorLink);
        this.textStyle = appearance.getInt(R.styleable.TextAppearance_android_textStyle, 0);
        // The default of 1 selects SANS_SERIF in ensureTypeface.
        this.typefaceValue = appearance.getInt(R.styleable.TextAppearance_android_typeface, 1);
        // The app fontFamily attribute takes precedence over android:fontFamily when both are set.
        // Both the id and the string are read from the chosen index.
        int fontFamilyIndex = MaterialResources.resolveResourceId(appearance, R.styleable.TextAppearance_fontFamily, R.styleable.TextAppearance_android_fontFamily);
        this.fontFamilyId = appearance.getResourceId(fontFamilyIndex, 0);
        this.fontFamily = appearance.getString(fontFamilyIndex);
        appearance.getBoolean(R.styleable.TextAppearance_textAllCaps, false);
        this.shadowColor = MaterialResources.getColorStateList(context, appearance, R.styleable.TextAppearance_android_shadowColor);
        this.shadowDx = appearance.getFloat(R.styleable.TextAppearance_android_shadowDx, 0.0f);
        this.shadowDy = appearance.getFloat(R.styleable.TextAppearance_android_shadowDy, 0.0f);
        this.shadowRadius = appearance.getFloat(R.styleable.TextAppearance_android_shadowRadius, 0.0f);
        appearance.recycle();
        // Letter spacing is read only on API 21 and up, where TextPaint supports it. Below that,
        // hasLetterSpacing stays false, so applyToPaint never sets it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TypedArray materialAppearance = context.obtainStyledAttributes(id, R.styleable.MaterialTextAppearance);
            this.hasLetterSpacing = materialAppearance.hasValue(R.styleable.MaterialTextAppearance_android_letterSpacing);
            this.letterSpacing = materialAppearance.getFloat(R.styleable.MaterialTextAppearance_android_letterSpacing, 0.0f);
            materialAppearance.recycle();
        } else {
            this.hasLetterSpacing = false;
            this.letterSpacing = 0.0f;
        }
    }

    private void ensureTypeface() {
        if (this.typeface == null) {
            // A family name is tried first, with the text style applied. The enum below is used
            // only when no name was given or create returned null.
            if (this.fontFamily != null) {
                this.typeface = Typeface.create(this.fontFamily, this.textStyle);
            }
        }
        if (this.typeface == null) {
            Typeface baseTypeface = null;
            // Values 1, 2 and 3 map to sans, serif and monospace. Any other value takes
            // Typeface.DEFAULT.
            switch (this.typefaceValue) {
                case 1:
                    baseTypeface = Typeface.SANS_SERIF;
                    break;
                case 2:
                    baseTypeface = Typeface.SERIF;
                    break;
                case 3:
                    baseTypeface = Typeface.MONOSPACE;
                    break;
                default:
                    baseTypeface = Typeface.DEFAULT;
                    break;
            }
            this.typeface = Typeface.create(baseTypeface, this.textStyle);
        }
    }

    private boolean shouldLoadFontSynchronously(Context context) {
        return TextAppearanceConfig.shouldLoadFontSynchronously();
    }

    public Typeface getTypeface() {
        ensureTypeface();
        return this.typeface;
    }

    public Typeface loadTypeface(Context context) {
        if (!this.fontResolved) {
            // A restricted context skips the font resource and goes straight to the fallback
            // typeface.
            if (!context.isRestricted()) {
                try {
                    this.typeface = ResourcesCompat.getFont(context, this.fontFamilyId);
                    if (this.typeface != null) {
                        // The loaded font is re-created with textStyle so that bold or italic from
                        // the appearance is requested on it.
                        this.typeface = Typeface.create(this.typeface, this.textStyle);
                    }
                } catch (UnsupportedOperationException | Resources.NotFoundException unused) {
                } catch (Exception e) {
                    Log.d("TextAppearance", "Error loading font " + this.fontFamily, e);
                }
            }
            // Covers a null font and a caught exception: the field is filled from the family name
            // or the enum before fontResolved is set.
            ensureTypeface();
            this.fontResolved = true;
            return this.typeface;
        }
        return this.typeface;
    }

    public void updateMeasureState(Context context, TextPaint textPaint, FontCallback callback) {
        // The fallback typeface is applied at once so the paint can measure before the font
        // arrives, and the wrapper re-applies the loaded one. callback must not be null, because
        // both paths call it.
        applyToPaint(textPaint, getTypeface());
        loadFontAsync(context, new FontCallback() {
            @Override
            public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
                TextAppearance.this.applyToPaint(textPaint, typeface);
                callback.onFontRetrieved(typeface, fontResolvedSynchronously);
            }

            @Override
            public void onFontRetrievalFailed(int reason) {
                callback.onFontRetrievalFailed(reason);
            }
        });
    }

    /**
     * In each path the callback is called once. It is called synchronously with true when the font
     * is already resolved or there is no font resource. Otherwise it is called from
     * ResourcesCompat's callback with false. It is called with FAIL_REASON_FONT_NOT_FOUND or
     * FAIL_REASON_FONT_LOAD_ERROR when getFont throws.
     */
    public void loadFontAsync(Context context, FontCallback callback) {
        // With synchronous loading the font resource is read here and fontResolved becomes true,
        // so the check below answers at once.
        if (shouldLoadFontSynchronously(context)) {
            loadTypeface(context);
        } else {
            // Otherwise only the fallback is built, so this.typeface is non-null for an immediate
            // callback and for measuring in the meantime.
            ensureTypeface();
        }
        if (this.fontFamilyId == 0) {
            this.fontResolved = true;
        }
        if (this.fontResolved) {
            callback.onFontRetrieved(this.typeface, true);
            return;
        }
        try {
            ResourcesCompat.getFont(context, this.fontFamilyId, new ResourcesCompat.FontCallback() {
                @Override
                public void onFontRetrievalFailed(int reason) {
                    TextAppearance.this.fontResolved = true;
                    callback.onFontRetrievalFailed(reason);
                }

                @Override
                public void onFontRetrieved(Typeface typeface) {
                    // A late result replaces the cached typeface, with textStyle applied as in
                    // loadTypeface.
                    TextAppearance.this.typeface = Typeface.create(typeface, TextAppearance.this.textStyle);
                    TextAppearance.this.fontResolved = true;
                    callback.onFontRetrieved(TextAppearance.this.typeface, false);
                }
            }, null);
        } catch (Resources.NotFoundException unused) {
            this.fontResolved = true;
            callback.onFontRetrievalFailed(FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_NOT_FOUND);
        } catch (Exception e) {
            Log.d("TextAppearance", "Error loading font " + this.fontFamily, e);
            this.fontResolved = true;
            callback.onFontRetrievalFailed(FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR);
        }
    }

    public void applyToPaint(TextPaint textPaint, Typeface typeface) {
        textPaint.setTypeface(typeface);
        // Style bits the typeface lacks are faked. For textStyle BOLD|ITALIC (3) on a bold-only
        // typeface (1), 3 & ~1 = 2, so there is no fake bold and italic gets a -0.25 skew.
        int typefaceStyle = this.textStyle & (~typeface.getStyle());
        textPaint.setFakeBoldText((typefaceStyle & Typeface.BOLD) != 0);
        textPaint.setTextSkewX((typefaceStyle & Typeface.ITALIC) != 0 ? -0.25f : 0.0f);
        textPaint.setTextSize(this.textSize);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && this.hasLetterSpacing) {
            textPaint.setLetterSpacing(this.letterSpacing);
        }
    }

    public void updateDrawState(Context context, TextPaint textPaint, FontCallback callback) {
        int shadowColorValue = 0;
        // Font handling runs first. With async loading the callback may later re-apply the
        // typeface, but the color and shadow set here are left untouched by that.
        updateTextPaint(context, textPaint, callback);
        ColorStateList textColorList = this.textColor;
        // The color is picked for the paint's drawableState, falling back to the list's default
        // color, or to black when there is no textColor.
        textPaint.setColor(textColorList != null ? textColorList.getColorForState(textPaint.drawableState, textColorList.getDefaultColor()) : Color.BLACK);
        ColorStateList shadowColorList = this.shadowColor;
        if (shadowColorList != null) {
            shadowColorValue = shadowColorList.getColorForState(textPaint.drawableState, shadowColorList.getDefaultColor());
        }
        // With no shadowColor the color stays 0, which is fully transparent, so the shadow layer
        // is set but invisible.
        textPaint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, shadowColorValue);
    }

    /**
     * When shouldLoadFontSynchronously is true, the font is loaded in this call and applied once.
     * Otherwise the paint goes through updateMeasureState and the callback.
     */
    public void updateTextPaint(Context context, TextPaint textPaint, FontCallback callback) {
        if (shouldLoadFontSynchronously(context)) {
            applyToPaint(textPaint, loadTypeface(context));
        } else {
            updateMeasureState(context, textPaint, callback);
        }
    }
}
