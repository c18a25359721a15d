/*
 * Handles the button that extracts one package's APK through the details activity's APK manager.
 * It does this only when the activity reports that it holds permission. Otherwise, or when
 * extraction throws, it shows a short toast instead.
 */
package app.list;

import android.view.View;
import android.widget.Toast;

import com.cynovan.appshareandbackup.AppDetailsActivity;

public final class ApkExtractClickListener implements View.OnClickListener {
    public final AppDetailsActivity activity;
    public final String packageName;

    public ApkExtractClickListener(final AppDetailsActivity activity, final String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public final void onClick(final View v) {
        if (this.activity.hasPermission()) {
            // Every exception from extraction is caught here, so a failure never reaches the click
            // dispatch. The user sees "Backup Failed" and a message goes to standard output.
            try {
                this.activity.apkManager.extractApk(this.packageName);
            } catch (Exception e) {
                System.out.print("apk Extraction failed!!");
                Toast.makeText(this.activity.getApplicationContext(), "Backup Failed", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this.activity.getApplicationContext(), "No Permission", Toast.LENGTH_SHORT).show();
        }
    }
}
