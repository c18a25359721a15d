/*
 * Handles a dialog button by closing the main activity, whichever button index is passed.
 */
package app.list;

import android.content.DialogInterface;

import com.cynovan.appshareandbackup.MainActivity;

public final class FinishDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public FinishDialogListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
