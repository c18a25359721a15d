/*
 * Wraps PackageManager queries about installed apps: icon, label, the list of system apps and the
 * split of requested permissions. Every method reads the static context at call time, so
 * constructing another AppCatalog also redirects every existing instance. A lookup of a missing
 * package falls back instead of throwing: a default icon, the package name as label, or empty
 * permission lists.
 */
package app.list;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

import app.list.model.PermissionLists;
import app.list.model.SystemAppInfo;

/**
 * Reads installed apps through the PackageManager of the context it was built with. The newest
 * context is kept in the static field, where the loading tasks and toasts read it.
 */
public final class AppCatalog {
    public static Context context;

    public AppCatalog(final Context context) {
        AppCatalog.context = context;
    }

    public Drawable getAppIcon(final String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        try {
            return packageManager.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to the system's default activity icon, so the caller always gets a
            // drawable to show.
            return packageManager.getDefaultActivityIcon();
        }
    }

    public String getAppName(final String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        try {
            return packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            // Uses the package name itself as the label, so an uninstalled "com.gone.app" is shown
            // just like that.
            return packageName;
        }
    }

    /**
     * The installed apps flagged FLAG_SYSTEM, unsorted.
     */
    public ArrayList<SystemAppInfo> getAppList() {
        final PackageManager packageManager = context.getPackageManager();
        final ArrayList<SystemAppInfo> apps = new ArrayList<>();
        // Flag 0 asks for basic ApplicationInfo only, and the list is not limited to apps with a
        // launcher entry, so a system app without a launcher activity still appears.
        for (ApplicationInfo info : packageManager.getInstalledApplications(0)) {
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                apps.add(new SystemAppInfo(info.packageName, packageManager.getApplicationLabel(info).toString()));
            }
        }
        return apps;
    }

    /**
     * The package's requested permissions, split into granted and not granted. A package that is
     * not installed gives two empty lists.
     */
    public PermissionLists getPermissions(final String packageName) {
        final PermissionLists permissions = new PermissionLists();
        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            // A package that requests nothing has a null array rather than an empty one; this
            // check keeps the loop from throwing and leaves both lists empty.
            if (info.requestedPermissions != null) {
                for (int i = 0; i < info.requestedPermissions.length; i++) {
                    // requestedPermissionsFlags runs parallel to requestedPermissions, so index i
                    // gives the grant bit for the same name; flags {0, GRANTED, 0} put only the
                    // second permission in allowed.
                    if ((info.requestedPermissionsFlags[i] & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0) {
                        permissions.allowed.add(info.requestedPermissions[i]);
                    } else {
                        permissions.denied.add(info.requestedPermissions[i]);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The exception is only logged; the empty PermissionLists created above is still
            // returned.
            e.printStackTrace();
        }
        return permissions;
    }
}
