/*
 * Robolectric tests for the two app lists on the main screen, using six fake packages that mix
 * system and user apps, some with a launcher activity and some without. The user tab must show
 * only non-system apps that have a launcher entry, and the system tab every system app, both
 * sorted by label. Lists fill in asynchronously, so tests poll until the list has an adapter.
 * Further tests cover search filtering, the about menu item, opening details from a card, and a
 * load that finishes with no attached fragment.
 */
package com.cynovan.appshareandbackup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.Menu;
import android.view.Window;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.list.AppCatalog;
import app.list.LoadBackupsTask;
import app.list.SystemAppsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppListsTest {
    private MainActivity activity;

    /**
     * With launcher true it registers a ".Main" activity answering ACTION_MAIN with
     * CATEGORY_LAUNCHER, the filter a launcher query matches.
     */
    static void install(String packageName, String label, boolean system, boolean launcher) {
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        packageManager.installPackage(info);
        if (launcher) {
            ComponentName component = new ComponentName(packageName, packageName + ".Main");
            packageManager.addActivityIfNotPresent(component);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            packageManager.addIntentFilterForActivity(component, filter);
        }
    }

    @Before
    public void setUp() throws Exception {
        install("org.zebra.notes", "Zebra Notes", false, true);
        install("com.calc.pro", "Calculator Pro", false, true);
        install("com.hidden.service", "Hidden Service", false, false);
        install("android.settings", "Settings", true, true);
        install("android.clock", "Clock", true, false);
        install("android.phone", "Phone", true, true);
        // Launched only after all installs, so the first load already sees all six packages.
        activity = MainActivityTest.launch();
    }

    /**
     * Selecting the tab alone does not fill it; the helper also waits until the fragment's
     * RecyclerView has an adapter.
     */
    private RecyclerView shownList(int tab) throws InterruptedException {
        activity.viewPager.setCurrentItem(tab);
        RecyclerView list = ((MainActivity.TabPagerAdapter) activity.viewPager.getAdapter()).fragments.get(tab).getView().findViewById(R.id.recycler_view);
        // Polls at most 200 times, 10 ms apart, about 2 seconds in all, idling the main looper
        // each round so results posted back by the loading work are delivered.
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle after the adapter appears, so the RecyclerView lays out its rows before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Reads only laid-out child views, so it sees the rows on screen rather than the adapter's
        // full count.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.Apk_Name)).getText().toString());
        }
        return names;
    }

    private Menu menu() {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    @Test
    public void userAppsListsInstalledLauncherAppsByName() throws Exception {
        RecyclerView list = shownList(0);
        // Hidden Service is missing because it has no launcher activity; "Share And Backup" is the
        // same label the main screen's title shows.
        assertEquals(Arrays.asList("Calculator Pro", "Share And Backup", "Zebra Notes"), names(list));
        assertEquals("com.calc.pro", ((TextView) list.getChildAt(0).findViewById(R.id.Apk_Package_Name)).getText().toString());
    }

    @Test
    public void systemAppsListsSystemAppsByName() throws Exception {
        // Clock appears even though it has no launcher activity, because the system list filters
        // on FLAG_SYSTEM only.
        assertEquals(Arrays.asList("Clock", "Phone", "Settings"), names(shownList(1)));
    }

    @Test
    public void loadingFinishedAfterTheFragmentLeftDoesNotThrow() {
        SystemAppsFragment detached = new SystemAppsFragment();
        detached.appCatalog = new AppCatalog(activity);
        detached.context = activity;
        // Runs the loading task synchronously on a fragment never attached to an activity, with
        // null as its second argument; it must fill the adapter without throwing.
        new LoadBackupsTask(detached, null).run();
        // Three is the number of system packages installed in setUp.
        assertEquals(3, detached.adapter.getItemCount());
    }

    @Test
    public void searchFiltersTheShownTabIgnoringCase() throws Exception {
        RecyclerView list = shownList(0);
        SearchView search = (SearchView) menu().findItem(R.id.search).getActionView();
        // The mixed-case query still matches "Calculator Pro".
        search.setQuery("cALC", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Calculator Pro"), names(list));
        // Clearing the query restores all three rows; the count is read from the adapter, not from
        // the views.
        search.setQuery("", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getAdapter().getItemCount());
        search.setQuery("no such app", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());

        // After switching tabs the search view is looked up again from the menu, and the query
        // then filters the system list.
        list = shownList(1);
        search = (SearchView) menu().findItem(R.id.search).getActionView();
        search.setQuery("PHO", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Phone"), names(list));
    }

    @Test
    public void aboutItemOpensAbout() throws Exception {
        shownList(0);
        // Calls the activity's menu dispatch directly, as the options panel would for a selected
        // item.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu().findItem(R.id.about));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void tappingACardOpensItsDetails() throws Exception {
        RecyclerView list = shownList(0);
        // Index 2 is Zebra Notes, the last of the three user apps in label order.
        list.getChildAt(2).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("org.zebra.notes", started.getStringExtra("packageName"));
    }
}
