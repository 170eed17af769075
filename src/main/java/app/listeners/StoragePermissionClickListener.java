/*
 * Handles clicks for three actions. Action 0 dismisses an AlertDialog, 1 dismisses one only if it
 * is non-null, and any other value asks a PrivacyActivity for storage access. Below API 30 it
 * checks the legacy write permission and, if that permission is missing, launches
 * manageStorageLauncher with its name. From API 30 on, it does nothing if the app already manages
 * external storage, and otherwise launches cameraPermissionLauncher with a settings intent.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import com.manager.fileexplorer.filemanager.activities.PrivacyActivity;

import java.util.Arrays;

public final class StoragePermissionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public StoragePermissionClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                androidx.appcompat.app.AppCompatDialog dialog = (androidx.appcompat.app.AlertDialog) this.target;

                dialog.dismiss();
                return;
            }
            case 1: {
                androidx.appcompat.app.AppCompatDialog dialog = (androidx.appcompat.app.AlertDialog) this.target;

                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            }
            default: {
                PrivacyActivity privacyActivity = (PrivacyActivity) this.target;

                if (Build.VERSION.SDK_INT < 30) {
                    String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
                    boolean allGranted = true;
                    int i = 0;
                    while (true) {
                        // The loop walks the one-entry array and stops at the first permission not
                        // granted. checkSelfPermission returns 0 for PERMISSION_GRANTED.
                        if (i < 1) {
                            String permission = permissions[i];
                            if (!(androidx.core.content.ContextCompat.checkSelfPermission(privacyActivity, permission) == 0)) {
                                allGranted = false;
                                break;
                            } else {
                                i++;
                            }
                        } else {
                            break;
                        }
                    }
                    if (!allGranted) {
                        privacyActivity.manageStorageLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
                        return;
                    }
                    // The permission is already granted, so nothing is requested.
                    return;
                }
                // From Android 11 on, all-files access is requested through the system settings screen.
                if (Environment.isExternalStorageManager()) {
                    return;
                }
                try {
                    Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                    intent.addCategory("android.intent.category.DEFAULT");
                    Object[] formatArgs = {privacyActivity.getApplicationContext().getPackageName()};
                    // Arrays.copyOf only copies the argument array, so the data becomes package:
                    // followed by this app's package name, which points the settings screen at
                    // this app.
                    String format = String.format("package:%s", Arrays.copyOf(formatArgs, formatArgs.length));
                    intent.setData(Uri.parse(format));
                    privacyActivity.cameraPermissionLauncher.launch(intent);
                } catch (Exception e) {
                    Intent intent2 = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                    // setAction replaces the action given to the constructor, so only the general
                    // settings action is used.
                    intent2.setAction("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION");
                    privacyActivity.cameraPermissionLauncher.launch(intent2);
                }
                return;
            }
        }
    }
}
