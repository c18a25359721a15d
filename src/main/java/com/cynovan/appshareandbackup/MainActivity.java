/*
 * Sets up the main screen: a toolbar titled "Share And Backup", a two-tab pager for user apps and
 * system apps, and a banner ad. The tab layout is linked to the pager before the adapter is set,
 * and it builds its tabs from the adapter's page titles once the adapter arrives. Pressing back
 * asks for confirmation instead of leaving right away.
 */
package com.cynovan.appshareandbackup;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Menu;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.list.FinishDialogListener;
import app.list.NoOpDialogListener;
import app.list.SystemAppsFragment;
import app.list.UserAppsFragment;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public AdView adView;
    public static final int defaultTab = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabLayout = (TabLayout)findViewById(R.id.MyTabs);
        viewPager = (ViewPager)findViewById(R.id.MyPage);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar returns a bar here because the toolbar was installed as the action
        // bar just above.
        androidx.appcompat.app.ActionBar actionbar = getSupportActionBar();
        actionbar.setTitle("Share And Backup");

        tabLayout.setupWithViewPager(viewPager);

        // the activity's fragment manager
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());

        // Fragments and titles are added in pairs, so position i in both lists describes the same
        // tab, and the first pair becomes tab 0.
        tabPagerAdapter.fragments.add(new UserAppsFragment());
        tabPagerAdapter.titles.add("User Apps");
        tabPagerAdapter.fragments.add(new SystemAppsFragment());
        tabPagerAdapter.titles.add("System Apps");

        viewPager.setAdapter(tabPagerAdapter);

        adView = new AdView(this, "MAIN_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Alert");
        builder.setMessage("Do you want to exit the app ?");
        // The positive button is labelled "No" and does nothing, while the negative button "Yes"
        // is handled by a FinishDialogListener that holds this activity.
        builder.setPositiveButton("No", NoOpDialogListener.instance).setNegativeButton("Yes", new FinishDialogListener(this))
                .setIcon(R.mipmap.ic_launcher).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the options menu be shown, but nothing is added to it here.
        return true;
    }

    /**
     * Serves pages straight from two parallel lists: getCount follows fragments, and getPageTitle
     * needs titles to be at least as long.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {

        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView!= null) {
            adView.destroy();
        }
    }
}
