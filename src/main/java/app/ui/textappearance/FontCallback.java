package app.ui.textappearance;

import android.graphics.Typeface;

/**
 * Receives the result of a font load started by TextAppearance.
 */
public abstract class FontCallback {
    public abstract void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously);

    public abstract void onFontRetrievalFailed(int reason);
}
