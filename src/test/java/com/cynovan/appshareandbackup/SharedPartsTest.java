/*
 * Robolectric tests for parts shared across screens: the pager insets listener, the parcelable
 * BundleMapState, and the size formatter of the details screen. Each test builds its input by
 * hand, with no activity, and checks the exact output. A change in the arithmetic, the parcel
 * layout or the unit boundaries shows up here first.
 */
package com.cynovan.appshareandbackup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.ViewPager;

import app.state.BundleMapState;
import b.t.a.PagerInsetsListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPartsTest {

    /**
     * Builds a pager child whose listener subtracts fixed amounts from each side, acting like a
     * page that consumes part of the insets.
     */
    private static View consuming(ViewPager pager, int left, int top, int right, int bottom) {
        View child = new View(pager.getContext());
        ViewCompat.setOnApplyWindowInsetsListener(child, (v, insets) -> insets.replaceSystemWindowInsets(
                insets.getSystemWindowInsetLeft() - left, insets.getSystemWindowInsetTop() - top,
                insets.getSystemWindowInsetRight() - right, insets.getSystemWindowInsetBottom() - bottom));
        pager.addView(child);
        return child;
    }

    @Test
    public void pagerPassesOnTheSmallestInsetsLeftByItsChildren() {
        ViewPager pager = new ViewPager(RuntimeEnvironment.getApplication());
        ViewCompat.setOnApplyWindowInsetsListener(pager, new PagerInsetsListener(pager));
        consuming(pager, 10, 0, 5, 0);
        consuming(pager, 0, 5, 0, 20);
        // Each side of the result comes from whichever child consumed more of it: left and right
        // from the first child, top and bottom from the second.
        WindowInsetsCompat in = new WindowInsetsCompat.Builder().setSystemWindowInsets(Insets.of(20, 30, 40, 50)).build();

        WindowInsetsCompat out = ViewCompat.dispatchApplyWindowInsets(pager, in);

        assertEquals(Insets.of(10, 25, 35, 30), out.getSystemWindowInsets());
        // Consumed insets come back as the same instance, showing that no child was visited.
        assertSame(WindowInsetsCompat.CONSUMED, ViewCompat.dispatchApplyWindowInsets(pager, WindowInsetsCompat.CONSUMED));
    }

    @Test
    public void bundleMapStateSurvivesAParcelRoundTrip() {
        // Builds an all-empty state in the field order CREATOR is expected to read: a null
        // parcelable, a zero int, an empty string array and an empty Bundle array.
        Parcel empty = Parcel.obtain();
        empty.writeParcelable(null, 0);
        empty.writeInt(0);
        empty.writeStringArray(new String[0]);
        empty.writeTypedArray(new Bundle[0], 0);
        empty.setDataPosition(0);
        // This yields a state with an empty map, which the test then fills.
        BundleMapState state = BundleMapState.CREATOR.createFromParcel(empty);
        Bundle first = new Bundle();
        first.putString("query", "cal");
        Bundle second = new Bundle();
        second.putInt("tab", 1);
        state.states.put("first", first);
        state.states.put("second", second);

        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // Reading back from position 0 after the write must restore both entries, keys and Bundle
        // contents alike.
        BundleMapState copy = BundleMapState.CREATOR.createFromParcel(parcel);

        assertEquals(2, copy.states.size());
        assertEquals("cal", copy.states.get("first").getString("query"));
        assertEquals(1, copy.states.get("second").getInt("tab"));
        // toString must list each key followed by '='.
        assertTrue(copy.toString().contains("first=") && copy.toString().contains("second="));
    }

    @Test
    public void formatFileSizeChangesUnitAtEachBoundary() {
        assertEquals(":  0.50 KB", AppDetailsActivity.formatFileSize(512));
        // 1048575 bytes is one byte short of a megabyte, so it stays in KB and rounds up to
        // 1024.00.
        assertEquals(":  1024.00 KB", AppDetailsActivity.formatFileSize(1048575));
        assertEquals(":  1.00 MB", AppDetailsActivity.formatFileSize(1048576));
        // Each unit starts at its exact power of 1024: 1048576 is 1.00 MB and 1073741824 is 1.00
        // GB.
        assertEquals(":  1.00 GB", AppDetailsActivity.formatFileSize(1073741824L));
        // At 1099511627776 bytes, which is 1024 GB, no unit applies and only the prefix is
        // returned.
        assertEquals(":  ", AppDetailsActivity.formatFileSize(1099511627776L));
    }
}
