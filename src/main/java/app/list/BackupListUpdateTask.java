/*
 * Runs on the UI thread to finish loading the system-app list. It dismisses the progress dialog
 * when present and showing, then sets the ready adapter on the fragment's list view.
 */
package app.list;

import android.app.ProgressDialog;

import app.list.adapter.SystemAppAdapter;

public final class BackupListUpdateTask implements Runnable {
    public final SystemAppsFragment fragment;
    public final ProgressDialog progressDialog;
    public final SystemAppAdapter adapter;

    public BackupListUpdateTask(final SystemAppsFragment fragment, final ProgressDialog progressDialog, final SystemAppAdapter adapter) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        // Setting the adapter must happen on the UI thread, which is why the loading task posts
        // this with runOnUiThread.
        this.fragment.recyclerView.setAdapter(this.adapter);
    }
}
