/*
 * Backs up or shares the APK of an installed package for the details screen. extractApk looks the
 * package up and shows a confirmation dialog. Its positive button hands the package manager, the
 * package name, this manager and the ApplicationInfo to BackupAppClickListener. backupApp streams
 * the file at publicSourceDir into external storage. shareApk wraps the same file in a
 * FileProvider content URI and starts a chooser. All three go through the activity given to the
 * constructor, which supplies the PackageManager, the provider authority and startActivity.
 */
package app.list;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.cynovan.appshareandbackup.AppDetailsActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Backs an app's APK up to the "Apps Backup" folder of external storage, or shares it.
 */
public final class ApkFileManager {
    public final AppDetailsActivity activity;

    public ApkFileManager(final AppDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * Asks for confirmation; the confirming button backs the app up through BackupAppClickListener.
     */
    public void extractApk(final String packageName) throws PackageManager.NameNotFoundException {
        final PackageManager packageManager = this.activity.getPackageManager();
        // Throws NameNotFoundException before any dialog appears if the package is not installed,
        // so the caller gets the failure instead of a dialog with nothing to back up.
        final ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, 0);
        new AlertDialog.Builder(this.activity)
                .setTitle("Backup")
                .setMessage("Do you want to back up this app ?")
                .setPositiveButton("Yes", new BackupAppClickListener(new ApplicationInfo[1], packageManager, packageName, this, appInfo))
                .setNegativeButton("No", null)
                .show();
    }

    /**
     * Copies the APK at publicSourceDir to "Apps Backup/<label>.apk", making the folder if needed.
     */
    public void backupApp(final ApplicationInfo appInfo, final String label) throws IOException {
        // The folder sits at the top of external storage, so writing here needs the storage
        // permission; the backup test grants WRITE_EXTERNAL_STORAGE first.
        final File folder = new File(Environment.getExternalStorageDirectory(), "Apps Backup");
        // The result is ignored: if the folder already exists this returns false and the copy goes
        // on, and if it cannot be made, the FileOutputStream below throws a FileNotFoundException,
        // which is an IOException.
        folder.mkdirs();
        // Try-with-resources closes both streams even when a read or write fails; an existing file
        // with the same label is overwritten, so backing up twice keeps one copy.
        try (InputStream in = new FileInputStream(appInfo.publicSourceDir);
             OutputStream out = new FileOutputStream(new File(folder, label + ".apk"))) {
            final byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at end of file, writing only the n bytes
            // actually read, so a 2048-byte APK is copied in a single partial chunk of exactly
            // 2048 bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    /**
     * Sends the APK through a chooser, as a content URI the receiving app may read.
     */
    public void shareApk(final String packageName) throws PackageManager.NameNotFoundException {
        final ApplicationInfo appInfo = this.activity.getPackageManager().getApplicationInfo(packageName, 0);
        // The authority is the app's own package name plus ".provider" and must match the declared
        // FileProvider; getUriForFile throws IllegalArgumentException for a file outside the
        // provider's configured paths.
        final Uri uri = FileProvider.getUriForFile(this.activity,
                this.activity.getPackageName() + ".provider", new File(appInfo.publicSourceDir));
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/vnd.android.package-archive");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this flag the app picked in the chooser could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        this.activity.startActivity(Intent.createChooser(intent, "Share via"));
    }
}
