/*
 * Handles a click on the about screen by sharing a plain-text message with a store link for this
 * app. The target app is picked through the system chooser.
 */
package app.list;

import android.content.Intent;
import android.view.View;

import com.cynovan.appshareandbackup.AboutActivity;

public final class ShareAppClickListener implements View.OnClickListener {
    public final AboutActivity activity;

    public ShareAppClickListener(final AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.SUBJECT", "App Share And Backup");
        intent.putExtra("android.intent.extra.TEXT",
                "Download From PlayStore :- \nhttps://play.google.com/store/apps/details?id=com.example.appshareandbackup");
        // Wrapping the intent in a chooser makes the picker appear each time, rather than reusing
        // a remembered default app.
        this.activity.startActivity(Intent.createChooser(intent, "Share via"));
    }
}
