package app.list;

import android.content.DialogInterface;

/**
 * Single shared instance. A click changes no state; the dialog closes itself.
 */
public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    public static final NoOpDialogListener instance = new NoOpDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
