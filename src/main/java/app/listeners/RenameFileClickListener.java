package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.b_2;

import java.io.File;

/**
 * Rename confirm click. destination.t holds the target File and is overwritten in place with any
 * suffixed path, so whoever shares that holder sees the final name.
 */
public final class RenameFileClickListener implements View.OnClickListener {

    public final File currentFile;
    public final wc.j_2 destination;
    public final BaseClass activity;
    public final b_2 alertDialog1;
    public final b_2 alertDialog;

    public RenameFileClickListener(File currentFile,wc.j_2 destination,
                                   BaseClass activity,b_2 alertDialog1,b_2 alertDialog){
        this.currentFile = currentFile;
        this.destination = destination;
        this.activity = activity;
        this.alertDialog1 = alertDialog1;
        this.alertDialog = alertDialog;
    }

    @Override
    public final void onClick(View it) {
            // When wc.e_2.a holds for the two absolute paths, nothing is renamed; only the toast
            // and both dismissals run.
            if (wc.e_2.a(currentFile.getAbsolutePath(), ((File)destination.t).getAbsolutePath())) {
                Toast.makeText(this.activity, "File Renamed", Toast.LENGTH_SHORT).show();
                alertDialog1.dismiss();
                alertDialog.dismiss();

            } else {
                // times is bumped before first use and the do-while runs at least once, so this
                // path never keeps the unsuffixed target; the first suffix is "(1)".
                int times = 0;
                // append "(n)" to the name until no file with that path exists
                do {
                    ++times;
                    String absolutePath = ((File)destination.t).getAbsolutePath();
                    String name = ((File)destination.t).getName();
                    String newPath = cd.f_2.s(absolutePath, name,
                            ((File)destination.t).getName() + "(" + times + ")");
                    destination.t = new File(newPath);
                } while(((File)destination.t).exists());

                if (this.currentFile.renameTo((File)this.destination.t)) {
                     // Above Android 10 (API 30+) scanFiles takes over; this branch itself shows
                     // no toast and refreshes no list.
                     if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                activity.scanFiles(this.currentFile, (File)this.destination.t);
                            } else {
                                // Older versions: a scan is broadcast for both the new and the old
                                // path, so the index picks up one and drops the other.
                                Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile((File)this.destination.t));
                                activity.sendBroadcast(mediaScanIntent);
                                Intent mediaScanIntent2 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(this.currentFile));
                                activity.sendBroadcast(mediaScanIntent2);
                                Toast.makeText(activity, "File Renamed", Toast.LENGTH_SHORT).show();
                                if (wc.e_2.a(activity.getActivityName(), "categories")) {
                                    activity.refreshCategoryList();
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
