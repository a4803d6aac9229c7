/*
 * Checks that opening the navigation drawer disables the search box and closing it enables the box
 * again. Between the two, the Privacy Policy menu item opens Trick, whose WebView loads the
 * bundled privacy_policy.html asset.
 */
package com.eltefen.englishurdudict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Test
    public void privacyPolicyOpensTrickAndSearchIsDisabledWhileTheDrawerIsOpen() throws Exception {
        MainActivity main = AppLauncher.launch().get();
        View box = main.findViewById(R.id.box);
        DrawerLayout drawer = main.findViewById(R.id.drawerLayout);
        // Opening without animation changes the drawer state at once. Idling then delivers the
        // drawer callbacks that disable the box.
        drawer.openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(box.isEnabled());

        NavigationView navigation = main.findViewById(R.id.shitstuff);
        assertEquals("Privacy Policy", navigation.getMenu().findItem(R.id.pp).getTitle().toString());
        // Triggers the item's handler as a tap on it would, which is expected to start Trick.
        navigation.getMenu().performIdentifierAction(R.id.pp, 0);
        Trick trick = AppLauncher.follow(Trick.class).get();
        WebView page = trick.findViewById(R.id.webview);
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(page).getLastLoadedUrl());
        // read() returns -1 at end of file, so a result above 0 shows the asset exists, is not
        // empty and its first byte is not zero.
        assertTrue(trick.getAssets().open("privacy_policy.html").read() > 0);

        drawer.closeDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(box.isEnabled());
    }
}
