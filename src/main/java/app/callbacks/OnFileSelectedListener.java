/*
 * Implemented by the screen that hosts a file list. onSelectionChanged carries no data, so the
 * receiver has to read the current selection itself.
 */
package app.callbacks;

import model.FileItem;

/**
 * What a file list row reports to its screen (FilesAdapter): a tap outside selection mode, the long
 * press that starts selection, and every change of the selection.
 */
public interface OnFileSelectedListener {
    void onFileSelected(FileItem fileItem, int position);

    void onSelectionStarted(FileItem fileItem);

    void onSelectionChanged();
}
