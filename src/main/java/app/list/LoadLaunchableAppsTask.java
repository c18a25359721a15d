/*
 * Runs in the background to build the user-app list. It asks the package manager for each activity
 * that answers the launcher intent and keeps those whose app lacks the system flag. Each kept app
 * is named through the catalog, and the list is sorted by name. Both the list and a new adapter
 * are stored on the fragment, and AdapterUpdateTask is then posted to the UI thread.
 */
package app.list;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.Collections;

import app.list.adapter.UserAppAdapter;
import app.list.model.UserAppInfo;

public final class LoadLaunchableAppsTask implements Runnable {
    public final UserAppsFragment fragment;
    public final ProgressDialog progressDialog;

    public LoadLaunchableAppsTask(final UserAppsFragment fragment, final ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void run() {
        // The returned list is ignored. The apps shown come only from the launcher query below.
        fragment.appCatalog.getAppList();
        fragment.apps = new ArrayList<>();
        final AppCatalog catalog = fragment.appCatalog;
        final ArrayList<UserAppInfo> launchableApps = new ArrayList<>();
        // MAIN plus LAUNCHER matches the activities that a home launcher would show as icons.
        final Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // There is no check for duplicates, so an app with two launcher activities yields two
        // entries with the same package name.
        for (ResolveInfo info : AppCatalog.context.getPackageManager().queryIntentActivities(intent, 0)) {
            final ActivityInfo activityInfo = info.activityInfo;
            final ApplicationInfo applicationInfo = activityInfo.applicationInfo;
            // Only launchable apps not flagged as system apps are listed
            if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                final String name = catalog.getAppName(applicationInfo.packageName);
                launchableApps.add(new UserAppInfo(applicationInfo.packageName, name));
            }
        }
        // The fragment field and the local list are the same object, so the sort below also orders
        // fragment.apps.
        fragment.apps = launchableApps;
        Collections.sort(launchableApps, UserAppInfo.byNameComparator);
        final UserAppAdapter adapter = fragment.adapter = new UserAppAdapter(fragment.context, fragment.apps);
        // A fragment left behind by a rotation during loading has no activity; its list is dropped.
        final Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new AdapterUpdateTask(fragment, this.progressDialog, adapter));
        }
    }
}
