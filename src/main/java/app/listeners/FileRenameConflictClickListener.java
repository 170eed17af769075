/*
 * Runs when the user chooses to rename anyway after the typed name for a regular file turned out
 * to be taken. It keeps the requested extension and base name, appends the first free "(n)"
 * counter, and writes each candidate into the shared ObjectRef before testing it, so the holder
 * ends at the last name tried. A successful renameTo is then handed to the host's scanFiles or
 * sent as two media-scan broadcasts, with a list refresh on the older path. Both the conflict
 * dialog and the rename dialog close whatever the outcome.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import app.share.FileNameUtils;
import app.share.StringUtils;
import kotlin.io.FilesKt;
import runtime.Checks;
import kotlin.jvm.internal.Ref.ObjectRef;

import java.io.File;

/**
 * Applies a rename chosen in a dialog. destination starts as the requested target and is
 * overwritten with each name tried, ending at the one used.
 */
public final class FileRenameConflictClickListener implements View.OnClickListener {
    /**
     * The file being renamed; renameTo is called on it, and on older releases its old path is also
     * broadcast for scanning.
     */
    public final File current;
    /**
     * Holds a java.io.File; every read casts it, so storing another type would fail with
     * ClassCastException.
     */
    public final ObjectRef destination;
    public final BaseClass activity;
    /**
     * As built by RenameConfirmClickListener, alertDialog1 is the conflict dialog and alertDialog2
     * is the rename dialog behind it.
     */
    public final AlertDialog alertDialog1;
    public final AlertDialog alertDialog2;

    public FileRenameConflictClickListener(File file, ObjectRef destination, BaseClass activity, AlertDialog alertDialog1, AlertDialog alertDialog2) {
        this.current = file;
        this.destination = destination;
        this.activity = activity;
        this.alertDialog1 = alertDialog1;
        this.alertDialog2 = alertDialog2;
    }

    @Override
    public final void onClick(View v) {
        File file = this.current;
        ObjectRef objectRef = this.destination;
        BaseClass baseClass = this.activity;
        AlertDialog alertDialog = this.alertDialog1;
        AlertDialog alertDialog2 = this.alertDialog2;
        Checks.checkNotNullParameter("$current", file);
        Checks.checkNotNullParameter("$destination", objectRef);
        Checks.checkNotNullParameter("this$0", baseClass);
        Checks.checkNotNullParameter("$alertDialog1", alertDialog);
        Checks.checkNotNullParameter("$alertDialog", alertDialog2);
        // If the target is the file's own path, nothing is renamed, but "File Renamed" is still
        // shown and both dialogs close.
        if (Checks.areEqual(file.getAbsolutePath(), ((File) objectRef.element).getAbsolutePath())) {
            Toast.makeText(baseClass, "File Renamed", Toast.LENGTH_SHORT).show();
            alertDialog.dismiss();
            alertDialog2.dismiss();
            return;
        }
        // The extension comes from the requested name, with a leading dot added, for example
        // ".txt".
        StringBuilder sb = new StringBuilder();
        sb.append('.');
        // getExtension returns the text after the last dot of the name, or an empty string when
        // there is none, so "a.tar.gz" gives ".gz".
        sb.append(FilesKt.getExtension((File) objectRef.element));
        String sb2 = sb.toString();
        // A name without extension gets no trailing dot.
        if (sb2.equals(".")) sb2 = "";
        String name = ((File) objectRef.element).getName();
        Checks.checkNotNullExpressionValue("destination.name", name);
        // Computed once from the requested name, so every candidate is built from the same base
        // and earlier candidates do not stack suffixes such as "a(1)(2)".
        String baseName = FileNameUtils.getBaseName(name);
        int counter = 0;
        File renamed;
        // Append "(n)" to the base name until the target name is free
        do {
            counter++;
            String absolutePath = ((File) objectRef.element).getAbsolutePath();
            Checks.checkNotNullExpressionValue("destination.absolutePath", absolutePath);
            String name2 = ((File) objectRef.element).getName();
            Checks.checkNotNullExpressionValue("destination.name", name2);
            // Because this is a do-while, a suffix is always added. Requested "a.txt" first
            // becomes "a(1).txt", then "a(2).txt" if that exists. Each pass swaps the previous
            // attempt's name for the new one.
            renamed = new File(((File) objectRef.element).getParentFile(), baseName + "(" + counter + ")" + sb2);

            objectRef.element = renamed;
        } while (renamed.exists());
        // A false return from renameTo leaves the source in place and leads to the failure toast.
        if (file.renameTo((File) objectRef.element)) {
            // Above API 29, scanFiles takes over. The toast and the refresh below happen only on
            // older releases, which broadcast a scan for both the new and the old path.
            if (Build.VERSION.SDK_INT > 29) {
                baseClass.scanFiles(file, (File) objectRef.element);
            } else {
                Uri uri = Uri.fromFile((File) objectRef.element);
                baseClass.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
                baseClass.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
                Toast.makeText(baseClass, "File Renamed", Toast.LENGTH_SHORT).show();
                // The "categories" screen refreshes by category. Every other screen reloads the
                // file list.
                if (Checks.areEqual(baseClass.getActivityName(), "categories")) {
                    baseClass.refreshCategories();
                } else {
                    baseClass.refreshFileList();
                }
            }
            alertDialog2.dismiss();
        } else {
            // On failure, destination still holds the last name attempted.
            Toast.makeText(baseClass, "File Rename Failed", Toast.LENGTH_SHORT).show();
        }
        alertDialog2.dismiss();
        // Both dialogs close on success and on failure, so after a failed attempt the user must
        // reopen the rename dialog.
        alertDialog.dismiss();
    }
}
