/*
 * Reads the typed name and builds the target in the same folder, adding the old extension back for
 * regular files. If nothing exists there, it renames at once. Otherwise it opens a same-name
 * dialog whose rename button goes to FileRenameConflictClickListener or
 * FolderRenameConflictClickListener, with a shared ObjectRef holding the target. After a direct
 * rename, the old and new paths go to the host's scanFiles or to two scan broadcasts with a toast
 * and refresh. The rename dialog then closes, and any FileItem stored under the old path gets the
 * new path and name. Empty input and failed renames leave the rename dialog open.
 */
package app.listeners;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.manager.fileexplorer.filemanager.R;

import java.io.File;

import app.database.FileViewModel;
import kotlin.io.FilesKt;
import model.FileItem;
import runtime.Checks;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * Handles the confirm button of the rename dialog: renames the file or folder to the typed name,
 * or asks the user first if that name is taken.
 */
public final class RenameConfirmClickListener implements View.OnClickListener {

    /**
     * Holds the EditText the new name is read from; its error is set when the name is empty.
     */
    public final TextInputLayout nameInput;
    public final File file;
    /**
     * Supplies scanFiles, the refresh methods, getActivityName and the database, and is the
     * context for toasts and dialogs.
     */
    public final BaseClass host;
    /**
     * The rename dialog itself; it is dismissed here only after a direct successful rename, and
     * passed on to the conflict listeners otherwise.
     */
    public final AlertDialog alertDialog;

    public RenameConfirmClickListener(TextInputLayout nameInput, File file, BaseClass host, AlertDialog alertDialog) {
        this.nameInput = nameInput;
        this.file = file;
        this.host = host;
        this.alertDialog = alertDialog;
    }

    @Override
    public final void onClick(View v) {
        TextInputLayout nameInput = this.nameInput;
        File file = this.file;
        BaseClass host = this.host;
        AlertDialog alertDialog = this.alertDialog;
        Checks.requireNonNullParam("$file", file);
        Checks.requireNonNullParam("this$0", host);
        Checks.requireNonNullParam("$alertDialog", alertDialog);
        // getEditText can return null, so each read of the text is guarded.
        EditText editText = nameInput.getEditText();
        // With no EditText, String.valueOf turns the null into the text "null", which is not empty
        // and is taken as the name.
        final String inputText1 = String.valueOf(editText != null ? editText.getText() : null);
        // Only an exactly empty string is rejected; input made of spaces passes. The rename dialog
        // stays open with the error shown.
        if (Checks.areEqual(inputText1, "")) {
            EditText editText1 = nameInput.getEditText();
            if (editText1 != null) {
                // The error is set on the EditText rather than the TextInputLayout, so it shows on
                // the field itself.
                editText1.setError("Enter New Name!");
            }
        } else {
            // A regular file keeps its extension, so the user types only the base name.
            if (file.isFile()) {
                EditText editText2 = nameInput.getEditText();
                // Reads the field again; it holds the same text as inputText1, since nothing runs
                // in between.
                String inputText2 = String.valueOf(editText2 != null ? editText2.getText() : null);
                // The dot is added here, so an extension of "txt" becomes ".txt".
                String ext = FilesKt.getExtension(file);
                // A name without extension gets no trailing dot.
                String extension = ext.isEmpty() ? "" : "." + ext;
                String absolutePath = file.getAbsolutePath();
                // renameTo is called on this File of the absolute path, and the same object is
                // passed to the conflict listener as the source.
                File oldFile1 = new File(absolutePath);
                // The target is held in an ObjectRef because the conflict listener receives the
                // holder, not the File.
                ObjectRef<File> objectRef = new ObjectRef<File>();
                String s = file.getAbsolutePath();
                Checks.requireNonNullValue("file.absolutePath", s);
                String s2 = file.getName();
                Checks.requireNonNullValue("file.name", s2);
                // The typed text becomes the name in the same folder, then the
                // extension is appended. For "/sdcard/a.txt", input "b" gives "/sdcard/b.txt".
                // Typing "b.txt" gives "b.txt.txt".
                File newFile = new File(file.getParentFile(), inputText2 + extension);
                objectRef.element = newFile;
                // exists is true for a file or a folder with that name, so a folder named "b.txt"
                // also opens the conflict dialog.
                if (newFile.exists()) {
                    // The target name is taken: ask the user whether to skip or rename anyway
                    AlertDialog.Builder builder = new AlertDialog.Builder(host);
                    // Inflated with no parent and used as the conflict dialog's whole view.
                    View inflater = LayoutInflater.from(host).inflate(R.layout.same_file_rename, null);
                    Checks.requireNonNullValue("inflater1.inflate(R.layout.same_file_rename, null)", inflater);
                    TextView message = (TextView) inflater.findViewById(R.id.message_renamefile);
                    Button btn_skip = (Button) inflater.findViewById(R.id.btn_skip_renamefile);
                    Button btn_rename = (Button) inflater.findViewById(R.id.btn_rename_renamefile);
                    // The message names only the clashing name, for example "b.txt", not its
                    // folder.
                    message.setText("File or Folder with same name ( " + objectRef.element.getName() + " ) already exists...");
                    builder.setView(inflater);
                    // The conflict dialog is shown on top of the rename dialog, which stays open
                    // behind it.
                    final AlertDialog alertDialog1 = builder.create();
                    Checks.requireNonNullValue("builder.create()", alertDialog1);
                    Window window = alertDialog1.getWindow();
                    Checks.checkNotNull(window);
                    // A ColorDrawable of 0 is fully transparent, so only the inflated layout's own
                    // background shows.
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // Skip receives only the conflict dialog, so the rename dialog is not passed
                    // to its listener.
                    btn_skip.setOnClickListener(new DismissDialogClickListener(alertDialog1, 0));
                    // Receives the source file, the holder with the target, the conflict dialog
                    // and the rename dialog.
                    btn_rename.setOnClickListener(new FileRenameConflictClickListener(oldFile1, objectRef, host, alertDialog1, alertDialog));
                    // Nothing else runs after show; the outcome is left to the listeners set
                    // above.
                    alertDialog1.show();
                } else {
                    // renameTo reports failure by returning false rather than throwing.
                    boolean wasRenamed = oldFile1.renameTo(objectRef.element);
                    if (wasRenamed) {
                        // Above API 29 the host's scanFiles runs. This branch shows no toast and
                        // does not refresh the list.
                        if (Build.VERSION.SDK_INT > 29) {
                            // Gets the source and the target; the scan broadcasts below are not
                            // sent on this branch.
                            host.scanFiles(oldFile1, objectRef.element);
                        } else {
                            // Both paths are scanned: the new one adds the entry and the old one
                            // lets the media index drop the stale one.
                            Uri uri = Uri.fromFile(objectRef.element);
                            // ACTION_MEDIA_SCANNER_SCAN_FILE with a file Uri asks the media
                            // scanner to look at that one path.
                            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                            host.sendBroadcast(scanIntent);
                            Uri uri2 = Uri.fromFile(oldFile1);
                            Intent scanIntent2 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri2);
                            host.sendBroadcast(scanIntent2);
                            Toast.makeText(host, "File Renamed", Toast.LENGTH_SHORT).show();
                            // getActivityName picks the refresh: categories reload by category,
                            // and anything else reloads the file list.
                            if (Checks.areEqual(host.getActivityName(), "categories")) {
                                host.refreshCategories();
                            } else {
                                host.refreshFileList();
                            }
                        }
                        // The rename dialog is closed only after a successful rename.
                        alertDialog.dismiss();
                        // The record lookup runs on every successful rename, whichever release
                        // branch ran.
                        FileViewModel database = host.getDatabase();
                        String oldPath = file.getPath();
                        Checks.requireNonNullValue("file.path", oldPath);
                        // A record stored under the old path gets the new path and name, then is
                        // passed to updateFileItem. With no record, nothing happens.
                        FileItem fileItem = database.getFile(oldPath);
                        if (fileItem != null) {
                            String path = objectRef.element.getPath();
                            Checks.requireNonNullValue("destination.path", path);
                            // Path and name both come from the target File, for example
                            // "/sdcard/b.txt" and "b.txt".
                            fileItem.path = path;
                            String name = objectRef.element.getName();
                            Checks.requireNonNullValue("destination.name", name);
                            fileItem.name = name;
                            host.getDatabase().updateFileItem(fileItem);
                        }
                    } else {
                        // On failure the rename dialog stays open so the user can try another
                        // name.
                        Toast.makeText(host, "File Rename Failed", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // Folders, and paths that no longer exist (isFile is false for both), take this
                // branch. No extension is appended.
                EditText editText2 = nameInput.getEditText();
                String inputText2 = String.valueOf(editText2 != null ? editText2.getText() : null);
                String absolutePath = file.getAbsolutePath();
                // As for files, the rename runs on a File of the absolute path, and this object is
                // also the conflict listener's source.
                File oldFile1 = new File(absolutePath);
                ObjectRef<File> objectRef = new ObjectRef<File>();
                String s = file.getAbsolutePath();
                Checks.requireNonNullValue("file.absolutePath", s);
                String s2 = file.getName();
                Checks.requireNonNullValue("file.name", s2);
                // The typed text is used as it is, so input "photos.old" for folder
                // "/sdcard/photos" gives "/sdcard/photos.old".
                File newFile = new File(file.getParentFile(), inputText2);
                objectRef.element = newFile;
                // A name taken by either a file or a folder opens the same conflict layout.
                if (newFile.exists()) {
                    // The target name is taken: ask the user whether to skip or rename anyway
                    AlertDialog.Builder builder = new AlertDialog.Builder(host);
                    View inflater = LayoutInflater.from(host).inflate(R.layout.same_file_rename, null);
                    Checks.requireNonNullValue("inflater1.inflate(R.layout.same_file_rename, null)", inflater);
                    TextView message = (TextView) inflater.findViewById(R.id.message_renamefile);
                    Button btn_skip = (Button) inflater.findViewById(R.id.btn_skip_renamefile);
                    Button btn_rename = (Button) inflater.findViewById(R.id.btn_rename_renamefile);
                    message.setText("File or Folder with same name ( " + objectRef.element.getName() + " ) already exists...");
                    builder.setView(inflater);
                    final AlertDialog alertDialog1 = builder.create();
                    Checks.requireNonNullValue("builder.create()", alertDialog1);
                    Window window = alertDialog1.getWindow();
                    Checks.checkNotNull(window);
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // Same conflict flow as for files, but with the folder-specific listeners.
                    btn_skip.setOnClickListener(new DismissDialogClickListener(alertDialog1, 0));
                    btn_rename.setOnClickListener(new FolderRenameConflictClickListener(oldFile1, objectRef, host, alertDialog1, alertDialog));

                    alertDialog1.show();
                } else {
                    boolean wasRenamed = oldFile1.renameTo(objectRef.element);
                    if (wasRenamed) {
                        if (Build.VERSION.SDK_INT > 29) {
                            // The same scanFiles hand-off as for files, with the folder's old and
                            // new paths.
                            host.scanFiles(oldFile1, objectRef.element);
                        } else {
                            // Older releases send one scan request for the new folder path and one
                            // for the old, with a Uri built from each.
                            Uri uri = Uri.fromFile(objectRef.element);
                            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                            host.sendBroadcast(scanIntent);
                            Uri uri2 = Uri.fromFile(oldFile1);
                            Intent scanIntent2 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri2);
                            host.sendBroadcast(scanIntent2);
                            // The toast text says "File" for folders too.
                            Toast.makeText(host, "File Renamed", Toast.LENGTH_SHORT).show();
                            if (Checks.areEqual(host.getActivityName(), "categories")) {
                                host.refreshCategories();
                            } else {
                                host.refreshFileList();
                            }
                        }
                        // As in the file branch, only a successful rename closes the rename
                        // dialog, before the record update.
                        alertDialog.dismiss();
                        FileViewModel database = host.getDatabase();
                        String oldPath = file.getPath();
                        Checks.requireNonNullValue("file.path", oldPath);
                        // A record stored under the folder's own path is renamed; records for
                        // files inside it are keyed by their own paths and are not touched here.
                        FileItem fileItem = database.getFile(oldPath);
                        if (fileItem != null) {
                            String path = objectRef.element.getPath();
                            Checks.requireNonNullValue("destination.path", path);
                            fileItem.path = path;
                            String name = objectRef.element.getName();
                            Checks.requireNonNullValue("destination.name", name);
                            fileItem.name = name;
                            host.getDatabase().updateFileItem(fileItem);
                        }
                    } else {
                        // Failure leaves both the input and the dialog as they were, so another
                        // name can be tried.
                        Toast.makeText(host, "File Rename Failed", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }
}
