/*
 * Handles rename anyway for a folder, or any path that is not a regular file, whose requested name
 * is already taken. Unlike the file variant it splits off no extension: the full requested name
 * gets the "(n)" counter, each candidate is stored back into the shared ObjectRef, and the first
 * path that does not exist becomes the target. After a successful renameTo the old and new paths
 * go to the host's scanFiles or, on older releases, to two scan broadcasts plus a toast and a list
 * refresh; both dialogs close afterwards either way.
 */
package app.listeners;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.io.File;

/**
 * Rename confirm click. destination.element holds the target File and is overwritten in place with any
 * suffixed path, so whoever shares that holder sees the final name.
 */
public final class FolderRenameConflictClickListener implements View.OnClickListener {

    public final File currentFile;
    public final kotlin.jvm.internal.Ref.ObjectRef destination;
    public final BaseClass activity;
    /**
     * alertDialog1 is the conflict dialog and alertDialog the rename dialog, as
     * RenameConfirmClickListener passes them.
     */
    public final AlertDialog alertDialog1;
    public final AlertDialog alertDialog;

    public FolderRenameConflictClickListener(File currentFile,kotlin.jvm.internal.Ref.ObjectRef destination,
                                   BaseClass activity,AlertDialog alertDialog1,AlertDialog alertDialog){
        this.currentFile = currentFile;
        this.destination = destination;
        this.activity = activity;
        this.alertDialog1 = alertDialog1;
        this.alertDialog = alertDialog;
    }

    @Override
    public final void onClick(View it) {
            // When Intrinsics.areEqual holds for the two absolute paths, nothing is renamed; only the toast
            // and both dismissals run.
            if (Intrinsics.areEqual(currentFile.getAbsolutePath(), ((File)destination.element).getAbsolutePath())) {
                Toast.makeText(this.activity, "File Renamed", Toast.LENGTH_SHORT).show();
                alertDialog1.dismiss();
                alertDialog.dismiss();

            } else {
                // times is bumped before first use and the do-while runs at least once, so this
                // path never keeps the unsuffixed target; the first suffix is "(1)".
                int times = 0;
                // Each try suffixes the requested name, so "B" becomes "B(1)", then "B(2)".
                final String requestedName = ((File)destination.element).getName();
                // append "(n)" to the name until no file with that path exists
                do {
                    ++times;
                    String absolutePath = ((File)destination.element).getAbsolutePath();
                    String name = ((File)destination.element).getName();
                    // The parent is read from the current candidate on each pass; every candidate
                    // is created in that same parent, so it stays the requested folder. A name
                    // like "B.old" becomes "B.old(1)", since no extension is split off.
                    String newPath = new File(((File)destination.element).getParentFile(),
                            requestedName + "(" + times + ")").getPath();
                    // Replacing the element before the exists test means the loop condition always
                    // checks the newest candidate.
                    destination.element = new File(newPath);
                } while(((File)destination.element).exists());

                // renameTo returns false on failure; the toast below is the only feedback.
                if (this.currentFile.renameTo((File)this.destination.element)) {
                     // Above Android 10 (API 30+) scanFiles takes over; this branch itself shows
                     // no toast and refreshes no list.
                     if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                // scanFiles receives the source first and the new path second.
                                activity.scanFiles(this.currentFile, (File)this.destination.element);
                            } else {
                                // Older versions: a scan is broadcast for both the new and the old
                                // path, so the index picks up one and drops the other.
                                Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile((File)this.destination.element));
                                activity.sendBroadcast(mediaScanIntent);
                                Intent mediaScanIntent2 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(this.currentFile));
                                activity.sendBroadcast(mediaScanIntent2);
                                Toast.makeText(activity, "File Renamed", Toast.LENGTH_SHORT).show();
                                // The categories screen reloads by category; every other screen
                                // reloads the file list.
                                if (Intrinsics.areEqual(activity.getActivityName(), "categories")) {
                                    activity.refreshCategories();

                                } else {
                                    activity.refreshFileList();
                                }
                            }
                        } else {
                            // A failed renameTo still falls through to closing both dialogs.
                            Toast.makeText(activity, "File Rename Failed", Toast.LENGTH_SHORT).show();
                        }

                alertDialog.dismiss();
                alertDialog1.dismiss();
            }
    }
}
