/*
 * Runs in the background to load the app list from the fragment's catalog and sort it by name. It
 * wraps the list in a new adapter stored on the fragment. It then posts BackupListUpdateTask to
 * the UI thread, which shows the list and closes the progress dialog.
 */
package app.list;

import android.app.Activity;
import android.app.ProgressDialog;

import java.util.ArrayList;
import java.util.Collections;

import app.list.adapter.SystemAppAdapter;
import app.list.model.SystemAppInfo;

public final class LoadBackupsTask implements Runnable {
    public final SystemAppsFragment fragment;
    public final ProgressDialog progressDialog;

    public LoadBackupsTask(final SystemAppsFragment fragment, final ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void run() {
        // The result of this first call is discarded. The list that is actually used comes from
        // the second call below.
        fragment.appCatalog.getAppList();
        fragment.apps = new ArrayList<>();
        fragment.apps = fragment.appCatalog.getAppList();
        // This sorts, in place, the list object that the catalog returned.
        Collections.sort(fragment.apps, SystemAppInfo.byNameComparator);
        final SystemAppAdapter adapter = fragment.adapter = new SystemAppAdapter(fragment.context, fragment.apps);
        // A fragment left behind by a rotation during loading has no activity; its list is dropped.
        final Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new BackupListUpdateTask(fragment, this.progressDialog, adapter));
        }
    }
}
