/*
 * Click handler on the about screen that starts an ACTION_VIEW intent for a fixed web address,
 * leaving the choice of browser to the system.
 */
package app.list;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cynovan.appshareandbackup.AboutActivity;

/**
 * Opens the maker's site, the host the privacy policy lives on.
 */
public final class MoreClickListener implements View.OnClickListener {
    public final AboutActivity activity;

    public MoreClickListener(final AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://apps.example/")));
    }
}
