/*
 * Robolectric tests for the app details screen, run against fake packages installed into the
 * shadow PackageManager before each test. Both packages share one 2048-byte temp file as their
 * APK, so the size label, the backup contents and the shared URI can all be checked against it.
 * Each test opens the screen through an intent with a packageName extra. The tests cover the
 * labels and permission rows, the backup flow with and without storage permission, and the share
 * chooser.
 */
package com.cynovan.appshareandbackup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class AppDetailsTest {
    /**
     * Install time in epoch milliseconds; the update time is set one day (86400000 ms) later, so
     * the two date labels differ.
     */
    private static final long INSTALLED = 1700000000000L;
    /**
     * 2048 bytes is exactly 2 KB, which the size label must show as 2.00 KB.
     */
    private final byte[] apk = new byte[2048];
    private File apkFile;

    private void install(String packageName, String label, String[] permissions, int[] flags) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "2.1";
        info.versionCode = 21;
        info.firstInstallTime = INSTALLED;
        info.lastUpdateTime = INSTALLED + 86400000L;
        info.requestedPermissions = permissions;
        info.requestedPermissionsFlags = flags;
        // getApplicationLabel returns nonLocalizedLabel when it is set, so no string resource is
        // needed.
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        // Points the package at the temp file, so the backup copies real bytes and the share URI
        // refers to an existing file.
        info.applicationInfo.publicSourceDir = apkFile.getPath();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Before
    public void setUp() throws Exception {
        // A fresh temp file for each test; both packages are reinstalled with its path every time.
        apkFile = File.createTempFile("base", ".apk");
        // Makes one byte non-zero, so the backup comparison would catch a copy that wrote only
        // zeros.
        apk[7] = 42;
        Files.write(apkFile.toPath(), apk);
        // Three permissions with only INTERNET granted give one Allowed row and two Denied rows.
        install("com.calc.pro", "Calculator Pro",
                new String[]{Manifest.permission.CAMERA, Manifest.permission.INTERNET, Manifest.permission.READ_CONTACTS},
                new int[]{0, PackageInfo.REQUESTED_PERMISSION_GRANTED, 0});
        // Null arrays model a package that requests no permissions at all.
        install("com.plain.app", "Plain", null, null);
    }

    private static AppDetailsActivity open(String packageName) {
        // The details screen reads the package from the "packageName" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppDetailsActivity.class).putExtra("packageName", packageName);
        return Robolectric.buildActivity(AppDetailsActivity.class, intent).setup().get();
    }

    private static String text(AppDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Granted on the application shadow, so activities opened afterwards see it; tests that skip
     * this call run without the permission.
     */
    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void showsPackageDetailsAndPermissions() {
        AppDetailsActivity activity = open("com.calc.pro");
        // The pattern and the default locale and time zone must match the screen's own formatting,
        // since the expected text is built the same way.
        SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy HH:mm:ss");
        assertEquals("Calculator Pro", text(activity, R.id.tvAppName));
        // Date labels carry a colon and two spaces before the value, unlike the version labels.
        assertEquals(":  " + format.format(new Date(INSTALLED)), text(activity, R.id.tvInstDate));
        assertEquals(":  " + format.format(new Date(INSTALLED + 86400000L)), text(activity, R.id.tvUdtDate));
        assertEquals("2.1", text(activity, R.id.tvVersionName));
        assertEquals("21", text(activity, R.id.tvVersionCode));
        assertEquals(":  2.00 KB", text(activity, R.id.tvSize));
        assertEquals(View.GONE, activity.findViewById(R.id.no_permission).getVisibility());

        ListView list = activity.findViewById(R.id.lstPermission);
        ListAdapter adapter = list.getAdapter();
        // All three requested permissions appear, whether granted or not.
        assertEquals(3, adapter.getCount());
        int allowed = ContextCompat.getColor(activity, R.color.allowed);
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            String permission = ((TextView) row.findViewById(R.id.deviceinfo)).getText().toString();
            TextView value = row.findViewById(R.id.deviceinfo_value);
            boolean granted = permission.equals(Manifest.permission.INTERNET);
            assertEquals(granted ? "Allowed" : "Denied", value.getText().toString());
            // Granted rows use the allowed color resource, denied rows plain red.
            assertEquals(granted ? allowed : Color.RED, value.getCurrentTextColor());
        }
    }

    @Test
    public void packageWithoutPermissionsShowsTheLabel() {
        AppDetailsActivity activity = open("com.plain.app");
        assertEquals(0, ((ListView) activity.findViewById(R.id.lstPermission)).getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_permission).getVisibility());

        // A package that is not installed still opens: its dates fall back to the bare prefix and
        // the no-permission label shows.
        AppDetailsActivity uninstalled = open("com.gone.app");
        assertEquals(":  ", text(uninstalled, R.id.tvInstDate));
        assertEquals(View.VISIBLE, uninstalled.findViewById(R.id.no_permission).getVisibility());
    }

    @Test
    public void backupCopiesTheApkAfterConfirmation() throws Exception {
        grantStorage();
        AppDetailsActivity activity = open("com.calc.pro");
        activity.findViewById(R.id.btnBackup).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so anything posted by the dialog's button, including the success
        // toast, has run before the file is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The backup file is named after the app label, so the space in "Calculator Pro" stays in
        // the name.
        File copy = new File(Environment.getExternalStorageDirectory(), "Apps Backup/Calculator Pro.apk");
        assertArrayEquals(apk, Files.readAllBytes(copy.toPath()));
        assertEquals("Saved Successfully to \"Apps Backup\" folder", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutStoragePermissionBackupAsksForIt() {
        AppDetailsActivity activity = open("com.calc.pro");
        activity.findViewById(R.id.btnBackup).performClick();
        // Without the permission no confirmation dialog is shown at all.
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertEquals("No Permission", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void shareSendsTheApkThroughAChooser() throws Exception {
        grantStorage();
        AppDetailsActivity activity = open("com.calc.pro");
        activity.findViewById(R.id.btnShare).performClick();
        // Share starts the chooser directly, with no dialog first.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/vnd.android.package-archive", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.cynovan.appshareandbackup.provider", uri.getAuthority());
        // Expects the provider to place the file under a "root" path segment followed by its
        // canonical path, since FileProvider resolves files canonically.
        assertEquals("/root" + apkFile.getCanonicalPath(), uri.getPath());
        // Masks out any other flags and checks only the read grant.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
