/*
 * Robolectric tests for the app.ui widgets: radio-button tinting, TextAppearance reading a style
 * and applying it to a TextPaint, and MaterialResources resolving styled attributes. Each test
 * takes its context from themed(), so theme attributes resolve against AppTheme. The radio-button
 * test builds its buttons through attached(), which places each one in its own set-up activity.
 * The font callback in the TextAppearance test counts its calls, so one number shows both how many
 * callbacks arrived and which kind.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;

import androidx.core.widget.CompoundButtonCompat;

import app.ui.radiobutton.MaterialRadioButton;
import app.ui.textappearance.FontCallback;
import app.ui.textappearance.MaterialResources;
import app.ui.textappearance.TextAppearance;

import com.eltefen.englishurdudict.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes Paint and Typeface properties behave as real rendering would, which
 * the letter-spacing and fake-bold checks depend on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class MaterialWidgetsTest {
    /**
     * A state set in which both enabled and checked are present.
     */
    static final int[] CHECKED = {android.R.attr.state_enabled, android.R.attr.state_checked};
    static final int[] UNCHECKED = {android.R.attr.state_enabled};
    /**
     * A negative attribute means the state must be absent, so this set matches only a disabled
     * view.
     */
    static final int[] DISABLED = {-android.R.attr.state_enabled};

    /**
     * Wrapping the application in AppTheme is what lets theme-derived tints and text appearances
     * resolve; the bare application context would not carry those attributes.
     */
    static Context themed() {
        return new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    }

    /**
     * Builds a fresh activity on every call and makes the button its content, so each button is
     * attached to a window; two calls give two separate activities.
     */
    static MaterialRadioButton attached(AttributeSet attrs) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MaterialRadioButton button = new MaterialRadioButton(themed(), attrs);
        activity.setContentView(button);
        return button;
    }

    /**
     * With the theme-colour flag set and no explicit tint, the tint list comes from the theme, and
     * its checked, unchecked and disabled colours all differ. Clearing the flag removes the tint
     * list altogether. An explicit buttonTint takes precedence over the theme colours.
     */
    @Test
    public void radioButtonTintsFromTheThemeUnlessATintIsGiven() {
        MaterialRadioButton button = attached(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.useMaterialThemeColors, "true").build());
        ColorStateList tint = CompoundButtonCompat.getButtonTintList(button);
        assertEquals(0xFFFFB300, tint.getColorForState(CHECKED, 0));
        assertNotEquals(tint.getColorForState(CHECKED, 0), tint.getColorForState(UNCHECKED, 0));
        assertNotEquals(tint.getColorForState(UNCHECKED, 0), tint.getColorForState(DISABLED, 0));
        // The expected result is null, not a reset to some other list, so code reading the tint
        // afterwards must handle its absence.
        button.setUseMaterialThemeColors(false);
        assertNull(CompoundButtonCompat.getButtonTintList(button));

        MaterialRadioButton tinted = attached(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.useMaterialThemeColors, "true")
                .addAttribute(R.attr.buttonTint, "#FF0000").build());
        // The explicit red is the list's default colour even though the theme flag is also on.
        assertEquals(0xFFFF0000, CompoundButtonCompat.getButtonTintList(tinted).getDefaultColor());
    }

    /**
     * Headline6 is given in sp, so the expected pixel size is 20 times scaledDensity; at
     * scaledDensity 2 that is 40 px, checked to within 0.01.
     */
    @Test
    public void textAppearanceReadsItsStyleAndAppliesItToAPaint() {
        Context context = themed();
        TextAppearance headline = new TextAppearance(context, R.style.Base_TextAppearance_MaterialComponents_Headline6);
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(20 * density, headline.textSize, 0.01);
        assertEquals(Typeface.BOLD, headline.textStyle);
        assertEquals("sans-serif-medium", headline.fontFamily);
        assertTrue(headline.hasLetterSpacing);

        // applyToPaint fakes bold only when the typeface passed in lacks the bold the style asks
        // for: DEFAULT triggers fake bold, while DEFAULT_BOLD, already bold, does not. Skew stays
        // 0 because the style is not italic.
        TextPaint paint = new TextPaint();
        headline.applyToPaint(paint, Typeface.DEFAULT);
        assertTrue(paint.isFakeBoldText());
        assertEquals(0f, paint.getTextSkewX(), 0);
        assertEquals(0.0125f, paint.getLetterSpacing(), 0.0001);
        headline.applyToPaint(paint, Typeface.DEFAULT_BOLD);
        assertTrue(!paint.isFakeBoldText());

        // Success adds 1 and failure adds 10, so a total of 1 means exactly one success and no
        // failure; a failure anywhere would push the count to 10 or more.
        int[] calls = {0};
        FontCallback counter = new FontCallback() {
            @Override
            public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
                calls[0]++;
                assertTrue(fontResolvedSynchronously);
            }

            @Override
            public void onFontRetrievalFailed(int reason) {
                calls[0] += 10;
            }
        };
        // The font family names a system font, so the callback runs before loadFontAsync returns
        // and reports a synchronous result.
        headline.loadFontAsync(context, counter);
        assertEquals(1, calls[0]);

        // updateDrawState picks the paint colour from textColor using the paint's drawableState.
        // Enabled gives the default colour and disabled gives a different one. Each call also
        // delivers one more font callback, which brings the count from 1 to 3.
        paint.drawableState = UNCHECKED;
        headline.updateDrawState(context, paint, counter);
        assertEquals(headline.textColor.getDefaultColor(), paint.getColor());
        paint.drawableState = DISABLED;
        headline.updateDrawState(context, paint, counter);
        assertNotEquals(headline.textColor.getDefaultColor(), paint.getColor());
        assertEquals(3, calls[0]);
    }

    /**
     * The TypedArray indices follow the int array passed in: 0 is background, 1 textColor, 2
     * textAppearance and 3 textSize, which the attribute set leaves unset.
     */
    @Test
    public void materialResourcesResolveFromAttributes() {
        Context context = themed();
        TypedArray attributes = context.obtainStyledAttributes(Robolectric.buildAttributeSet()
                        .addAttribute(android.R.attr.textAppearance, "@style/Base.TextAppearance.MaterialComponents.Headline6")
                        .addAttribute(android.R.attr.textColor, "@color/primary")
                        .addAttribute(android.R.attr.background, "@drawable/star").build(),
                new int[] {android.R.attr.background, android.R.attr.textColor, android.R.attr.textAppearance, android.R.attr.textSize});
        assertTrue(MaterialResources.resolveDrawable(context, attributes, 0) != null);
        assertEquals(0xFF00695C, MaterialResources.getColorStateList(context, attributes, 1).getDefaultColor());
        assertEquals(Typeface.BOLD, MaterialResources.getTextAppearance(context, attributes, 2).textStyle);
        // For the unset index, the text appearance and the colour come back as null, and the
        // dimension falls back to the caller's default of 7.
        assertNull(MaterialResources.getTextAppearance(context, attributes, 3));
        assertNull(MaterialResources.getColorStateList(context, attributes, 3));
        assertEquals(7, MaterialResources.resolveDimensionPixelSize(context, attributes, 3, 7));
        // The TypedArray is recycled only after every lookup that reads it.
        attributes.recycle();

        // At the default scale the context does not count as large. At 1.5 it counts as large but
        // not as extra large. The later checks use the application context, read after
        // setFontScale.
        assertTrue(!MaterialResources.isLargeFontScale(context));
        RuntimeEnvironment.setFontScale(1.5f);
        assertTrue(MaterialResources.isLargeFontScale(RuntimeEnvironment.getApplication()));
        assertTrue(!MaterialResources.isExtraLargeFontScale(RuntimeEnvironment.getApplication()));
    }
}
