/*
 * Runs on the UI thread once the user-app list is built. It closes the progress dialog and then
 * hands the prepared adapter to the fragment's list view.
 */
package app.list;

import android.app.ProgressDialog;

import app.list.adapter.UserAppAdapter;

public final class AdapterUpdateTask implements Runnable {
    public final UserAppsFragment fragment;
    public final ProgressDialog progressDialog;
    public final UserAppAdapter adapter;

    public AdapterUpdateTask(final UserAppsFragment fragment, final ProgressDialog progressDialog, final UserAppAdapter adapter) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        // A null dialog is allowed. Dismissing only while it is showing skips a dialog that has
        // already closed.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        this.fragment.recyclerView.setAdapter(this.adapter);
    }
}
