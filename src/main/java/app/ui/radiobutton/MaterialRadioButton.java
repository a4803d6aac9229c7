/*
 * Radio button whose button tint comes either from an explicit buttonTint attribute or, when
 * useMaterialThemeColors is on, from a tint list built from the theme's activated, on-surface and
 * surface colors. The constructor reads both attributes against an overlay-wrapped context. The
 * theme tint is applied in onAttachedToWindow only if no tint is set yet.
 * setUseMaterialThemeColors can later switch the theme tint on, or clear the tint.
 */
package app.ui.radiobutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.color.MaterialColors;
import app.ui.resources.R;
import app.ui.textappearance.MaterialResources;

import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

public class MaterialRadioButton extends AppCompatRadioButton {
    private static final int DEFAULT_STYLE = R.style.Widget_MaterialComponents_CompoundButton_RadioButton;
    // enabled/checked combinations, in the same order as the colors built in getMaterialThemeColorsTintList()
    private static final int[][] STATE_SETS = {new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    /**
     * Built on first use and then kept for the view's lifetime, so it reflects the theme colors at
     * the moment it was first built.
     */
    private ColorStateList themeColorsTintList;
    /**
     * Read from the useMaterialThemeColors attribute, default false, and acted on in
     * onAttachedToWindow.
     */
    private boolean useMaterialThemeColors;

    public MaterialRadioButton(Context context, AttributeSet attrs) {
        // With no style attribute given, radioButtonStyle from the theme supplies the default
        // style.
        this(context, attrs, R.attr.radioButtonStyle);
    }

    public MaterialRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        // The overlay wrap sits inside the super call because Java allows no statement before it.
        // getContext() then returns the wrapped context, which the attribute reads below use.
        super(MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, DEFAULT_STYLE), attrs, defStyleAttr);
        Context wrappedContext = getContext();
        TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(wrappedContext, attrs, R.styleable.MaterialRadioButton, defStyleAttr, DEFAULT_STYLE);
        if (attributes.hasValue(R.styleable.MaterialRadioButton_buttonTint)) {
            CompoundButtonCompat.setButtonTintList(this, MaterialResources.getColorStateList(wrappedContext, attributes, R.styleable.MaterialRadioButton_buttonTint));
        }
        this.useMaterialThemeColors = attributes.getBoolean(R.styleable.MaterialRadioButton_useMaterialThemeColors, false);
        attributes.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        if (this.themeColorsTintList == null) {
            int colorControlActivated = MaterialColors.getColor(this, R.attr.colorControlActivated);
            int colorOnSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);
            int colorSurface = MaterialColors.getColor(this, R.attr.colorSurface);
            int[] colors = new int[STATE_SETS.length];
            // layer draws the second color at the given alpha over surface. Enabled and checked
            // uses the activated color at full strength, enabled and unchecked uses on-surface at
            // 0.54, and both disabled states share on-surface at 0.38.
            colors[0] = MaterialColors.layer(colorSurface, colorControlActivated, 1.0f);
            colors[1] = MaterialColors.layer(colorSurface, colorOnSurface, 0.54f);
            colors[2] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
            colors[3] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
            this.themeColorsTintList = new ColorStateList(STATE_SETS, colors);
        }
        return this.themeColorsTintList;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The theme tint is filled in only when no tint is set, so a buttonTint from XML or an
        // earlier setter call takes precedence.
        if (this.useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        // Passing false sets the tint to null, which also removes a tint that came from
        // buttonTint.
        CompoundButtonCompat.setButtonTintList(this, useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
    }
}
