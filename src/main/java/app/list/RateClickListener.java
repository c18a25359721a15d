/*
 * Click handler on the about screen that starts an ACTION_VIEW intent for the app's store listing;
 * the about tests check this exact address, so changing the package id here means changing them
 * too.
 */
package app.list;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cynovan.appshareandbackup.AboutActivity;

/**
 * Opens the app's store page, the one the share message links.
 */
public final class RateClickListener implements View.OnClickListener {
    public final AboutActivity activity;

    public RateClickListener(final AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.startActivity(new Intent("android.intent.action.VIEW",
                Uri.parse("https://play.google.com/store/apps/details?id=com.example.appshareandbackup")));
    }
}
