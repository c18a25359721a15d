/*
 * Opens AppDetailsActivity for one user app when its card is clicked. The package name captured at
 * bind time goes under the extra key packageName, and the activity is started from the adapter's
 * context.
 */
package app.list.adapter;

import android.content.Intent;
import android.view.View;

import com.cynovan.appshareandbackup.AppDetailsActivity;

//Handles the click on card view of the user installed applications

public final class UserAppClickListener implements View.OnClickListener {

    public final UserAppAdapter adapter;
    public final String packageName;

    public UserAppClickListener (UserAppAdapter adapter,  String packageName) {

        this.adapter = adapter;
        this.packageName = packageName;
    }

    @Override
    public final void onClick (View view) {

        Intent intent = new Intent (adapter.context, AppDetailsActivity.class);
        intent.putExtra ("packageName", packageName);
        adapter.context.startActivity (intent);
    }
}
