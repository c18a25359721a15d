/*
 * Handles the dialog button that backs up one app. It looks up the package's current
 * ApplicationInfo and stores it in slot 0 of a shared array. Its label then goes to the APK
 * manager's backup along with the ApplicationInfo passed in. A toast, built from the catalog's
 * static context, reports success or failure.
 */
package app.list;

import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

public final class BackupAppClickListener implements DialogInterface.OnClickListener {
    /**
     * This array is shared with whoever builds the listener. Each click overwrites slot 0, so the
     * array needs a length of at least one.
     */
    public final ApplicationInfo[] appInfos;
    public final PackageManager packageManager;
    public final String packageName;
    public final ApkFileManager apkManager;
    public final ApplicationInfo appInfo;

    public BackupAppClickListener(final ApplicationInfo[] appInfos, final PackageManager packageManager, final String packageName, final ApkFileManager apkManager, final ApplicationInfo appInfo) {
        this.appInfos = appInfos;
        this.packageManager = packageManager;
        this.packageName = packageName;
        this.apkManager = apkManager;
        this.appInfo = appInfo;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            // This throws when the package is no longer installed, and the catch below then shows
            // "Save Failed".
            this.appInfos[0] = this.packageManager.getApplicationInfo(this.packageName, 0);
            // The backup uses the ApplicationInfo given to the constructor, and the fresh lookup
            // only supplies the label. The label is cast to String, so a label of another
            // CharSequence type throws and is reported as a failed save.
            this.apkManager.backupApp(this.appInfo, (String) this.packageManager.getApplicationLabel(this.appInfos[0]));
            Toast.makeText(AppCatalog.context, "Saved Successfully to \"Apps Backup\" folder", Toast.LENGTH_SHORT).show();
        } catch (final Exception e) {
            e.printStackTrace();
            Toast.makeText(AppCatalog.context, "Save Failed", Toast.LENGTH_SHORT).show();
        }
    }
}
