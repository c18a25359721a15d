/*
 * Shows details of one installed app, whose package name arrives as the "packageName" intent
 * extra. The details are its icon, name, install and update dates, version name and code, APK
 * size, and a list of permissions marked allowed or denied. The date, version and size lookups
 * catch their own failures and leave a blank or default value in place. The backup and share
 * buttons get the same package name through their listeners, and hasPermission offers a
 * check-and-request step for writing external storage.
 */
package com.cynovan.appshareandbackup;

import android.Manifest;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import app.list.ApkExtractClickListener;
import app.list.ApkFileManager;
import app.list.ApkShareClickListener;
import app.list.AppCatalog;
import app.list.adapter.PermissionAdapter;
import app.list.model.DeviceInfo;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AppDetailsActivity extends AppCompatActivity {
    public PackageManager packageManager = null;
    public ImageView iconView;
    public TextView nameView, installDateView, updateDateView, versionNameView, versionCodeView, sizeView;
    public AppCatalog infoManager;
    public ApkFileManager apkManager;
    public ListView permissionList;
    public Button backupButton, shareButton;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_app_details);
        iconView = (ImageView)findViewById(R.id.ivIcon);
        nameView = (TextView)findViewById(R.id.tvAppName);
        installDateView = (TextView)findViewById(R.id.tvInstDate);
        updateDateView = (TextView)findViewById(R.id.tvUdtDate);
        versionCodeView = (TextView)findViewById(R.id.tvVersionCode);
        versionNameView = (TextView)findViewById(R.id.tvVersionName);
        sizeView = (TextView)findViewById(R.id.tvSize);
        backupButton = (Button)findViewById(R.id.btnBackup);
        shareButton = (Button)findViewById(R.id.btnShare);
        permissionList = (ListView)findViewById(R.id.lstPermission);

        String packageName = getIntent().getStringExtra("packageName");


        infoManager = new AppCatalog(this);
        apkManager = new ApkFileManager(this);

        iconView.setImageDrawable(infoManager.getAppIcon(packageName));

        // Dates show a two-digit day, a short month name, a four-digit year and 24-hour time, in
        // the device's default locale.
        SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy HH:mm:ss");

        nameView.setText(infoManager.getAppName(packageName));

        Date installDate = null;
        Date updateDate = null;
        // The field is read by name through reflection. Any caught failure leaves installDate
        // null, which shows as an empty date.
        try {
            PackageInfo packageInfo = AppCatalog.context.getPackageManager().getPackageInfo(packageName, 0);
            installDate = new Date(PackageInfo.class.getField("firstInstallTime").getLong(packageInfo));
        } catch (PackageManager.NameNotFoundException | IllegalAccessException | NoSuchFieldException | IllegalArgumentException | SecurityException e) {
        }
        installDateView.setText(String.format(":  %s", installDate == null ? "" : format.format(installDate)));

        // Fetches the package info again, this time for lastUpdateTime. A failure leaves
        // updateDate null, shown empty too.
        try {
            PackageInfo packageInfo = AppCatalog.context.getPackageManager().getPackageInfo(packageName, 0);
            updateDate = new Date(PackageInfo.class.getField("lastUpdateTime").getLong(packageInfo));
        } catch (PackageManager.NameNotFoundException | IllegalAccessException | NoSuchFieldException | IllegalArgumentException | SecurityException e) {
        }
        updateDateView.setText(String.format(":  %s", updateDate == null ? "" : format.format(updateDate)));

        // These defaults are shown when the package lookup throws: an empty version name and code
        // 0.
        String versionName = "";
        int versionCode = 0;

        try {
            packageManager = getPackageManager();

            versionName = packageManager.getPackageInfo(packageName, 0).versionName;
            versionCode = packageManager.getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            System.out.print("inside the error block");
        }

        versionCodeView.setText(String.valueOf(versionCode));
        versionNameView.setText(versionName);

        // The size is the byte length of the APK at publicSourceDir, passed through
        // formatFileSize. A missing file has length 0 and shows ":  0.00 KB". If the package is
        // not found, the size view keeps its layout text.
        try {
            ApplicationInfo app = AppCatalog.context.getPackageManager().getApplicationInfo(packageName, 0);
            File file = new File(app.publicSourceDir);
            long size = file.length();
            sizeView.setText(formatFileSize(size));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        ArrayList<String> allowPermissionList = infoManager.getPermissions(packageName).allowed;
        ArrayList<String> disablePermissionList = infoManager.getPermissions(packageName).denied;

        // Permission names become map keys, so a name that is in both lists ends up "Denied"
        // because that loop runs second. HashMap iteration order is unspecified, so the rows do
        // not follow list order.
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i <allowPermissionList.size(); i++)
        {
            map.put(allowPermissionList.get(i), "Allowed");
        }
        for (int i = 0; i <disablePermissionList.size(); i++)
        {
            map.put(disablePermissionList.get(i), "Denied");
        }

        PermissionAdapter adapter = new PermissionAdapter(
                getApplicationContext(),
                R.layout.item_permission
        );

        permissionList.setAdapter(adapter);

        // Each map entry becomes one DeviceInfo row that holds the permission name and its status.
        for(Map.Entry<String, Object> entry : map.entrySet())
        {
            DeviceInfo deviceInfo = new DeviceInfo(entry.getKey().toString(), entry.getValue().toString());
            adapter.permissions.add(deviceInfo);
            adapter.add(deviceInfo);
        }

        // If neither list has any permission, the placeholder text is made visible; otherwise it
        // keeps its layout visibility.
        if (map.size() == 0) {
            TextView textView = (TextView) findViewById(R.id.no_permission);
            textView.setVisibility(View.VISIBLE);
        }

        // Both listeners take this activity and the package name, so their actions apply to the
        // app shown here.
        backupButton.setOnClickListener(new ApkExtractClickListener(this, packageName));
        shareButton.setOnClickListener(new ApkShareClickListener(this, packageName));
    }

    /**
     * Returns true when writing external storage is already granted, or below SDK 23, where it is
     * granted at install. Otherwise it starts a runtime request with request code 1 and returns
     * false. The user's answer comes later through the activity's permission-result callback, not
     * through this return value.
     */
    public boolean hasPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v("ContentValues","Permission is granted");
                return true;
            } else {
                Log.v("ContentValues","Permission is revoked");
                String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                for (int i = 0; i < permissions.length; i++) {
                    if (TextUtils.isEmpty(permissions[i])) {
                        throw new IllegalArgumentException("Permission request for permissions "
                                + Arrays.toString(permissions) + " must not contain null or empty values");
                    }
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(permissions, 1);
                } else {
                    ActivityCompat.requestPermissions(this, permissions, 1);
                }
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            Log.v("ContentValues","Permission is granted");
            return true;
        }
    }

    /**
     * Builds ":  " plus a two-decimal value and a unit from a byte count, using 1024-based steps.
     * For example, 1536 gives 1.5, so ":  1.50 KB", and 5242880 gives 5, so ":  5.00 MB". A size
     * of 1 TB or more matches no branch and returns only ":  ".
     */
    public static String formatFileSize(long size) {
        String strSize = ":  ";
        String sub = "";

        DecimalFormat df = new DecimalFormat("0.00");

        // thresholds: 1 MB, 1 GB, 1 TB (compared as float)
        if ((float) size < 1048576f) {
            // Everything under 1 MB is shown in KB, so 512 bytes becomes "0.50".
            strSize += df.format(size / 1024f);
            sub = " KB";
        } else if ((float) size < 1073741824f) {
            strSize += df.format((float) size / 1048576f);
            sub = " MB";
        } else if ((float) size < 1099511627776f) {
            strSize += df.format((float) size / 1073741824f);
            sub = " GB";
        }

        return strSize + sub;
    }
}
