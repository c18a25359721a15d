/*
 * Robolectric tests for the main screen, reached the way a launcher would reach it. The launch
 * helper, also used by the app list tests, resolves the manifest's launcher intent, so renaming or
 * moving the launcher activity changes what gets started. The tests check the toolbar title, the
 * two tabs and the banner ad, and then the exit dialog shown on back.
 */
package com.cynovan.appshareandbackup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import com.facebook.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the activity that the manifest's launcher intent names, as the device would. */
    static MainActivity launch() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // Returns null if the manifest declares no launcher activity, and the next line then
        // throws.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<?> launcher = Class.forName(intent.getComponent().getClassName());
        // asSubclass throws ClassCastException if the launcher activity is not a MainActivity,
        // failing the test at launch.
        MainActivity activity = (MainActivity) Robolectric.buildActivity(launcher.asSubclass(MainActivity.class), intent).setup().get();
        // Idles the main looper so work posted during setup has run before the tests look at the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void launcherOpensMainScreen() throws Exception {
        MainActivity activity = launch();
        assertEquals("Share And Backup", activity.getSupportActionBar().getTitle());
        TabLayout tabs = activity.findViewById(R.id.MyTabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("User Apps", tabs.getTabAt(0).getText());
        assertEquals("System Apps", tabs.getTabAt(1).getText());
        LinearLayout banner = activity.findViewById(R.id.banner_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void backAsksBeforeExit() throws Exception {
        MainActivity activity = launch();
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Do you want to exit the app ?", shadowOf(dialog).getMessage());
        // The positive button leaves the activity running; only the negative button finishes it,
        // as the second half checks.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
