package app.list;

import android.content.DialogInterface;

import com.cynovan.appshareandbackup.MainActivity;

/**
 * Single shared instance. A click reads MainActivity.count but changes no state.
 */
public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    public static final NoOpDialogListener instance = new NoOpDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int value = MainActivity.count;
    }
}
