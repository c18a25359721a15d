/*
 * Handles a click on the about screen by opening the privacy policy. The platform version decides
 * whether it opens as an in-app activity or through an external view intent.
 */
package app.list;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.cynovan.appshareandbackup.AboutActivity;
import com.cynovan.appshareandbackup.PrivacyPolicyActivity;

public final class PrivacyPolicyClickListener implements View.OnClickListener {
    public final AboutActivity activity;

    public PrivacyPolicyClickListener(final AboutActivity activity) {
        this.activity = activity;
    }

    /**
     * The VIEW intent is resolved by whatever installed app claims http links. No handler for
     * ActivityNotFoundException is present here.
     */
    @Override
    public final void onClick(View v) {
        // API 23+ shows the policy in-app, older versions open it in a browser
        this.activity.startActivity(Build.VERSION.SDK_INT >= 23
                ? new Intent(this.activity, PrivacyPolicyActivity.class)
                : new Intent("android.intent.action.VIEW",
                Uri.parse("http://apps.example/AppShareAndBackup/privacy_policy.html")));
    }
}
