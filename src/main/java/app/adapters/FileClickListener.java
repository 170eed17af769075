/*
 * Handles a tap on a file row. In selection mode it flips the item's selected flag, rebinds that
 * row and tells the listener the selection changed. Otherwise it passes the tapped item and its
 * position to onFileSelected.
 */
package app.adapters;

import android.view.View;

import model.FileItem;
import androidx.recyclerview.widget.RecyclerView;

public final class FileClickListener implements View.OnClickListener {
    public final FilesAdapter.FileViewHolder holder;
    public final FilesAdapter adapter;

    public final FileItem fileItem;

    public FileClickListener(FilesAdapter.FileViewHolder holder, FilesAdapter adapter, FileItem fileItem) {
        this.holder = holder;
        this.adapter = adapter;
        this.fileItem = fileItem;
    }

    @Override
    public void onClick(View view) {
        int itemPosition = holder.getAdapterPosition();
        // No position while the list is being laid out: the tap is dropped.
        if (itemPosition == RecyclerView.NO_POSITION) return;


        // selectionMode is adapter-wide state that a long press in FileLongClickListener switches
        // on.
        if (adapter.selectionMode) {
            fileItem.isSelected = !fileItem.isSelected;
            adapter.notifyItemChanged(itemPosition);
            adapter.listener.onSelectionChanged();
        } else {
            // The item is looked up by the holder's current position rather than through the
            // captured fileItem.
            adapter.listener.onFileSelected(adapter.files.get(itemPosition), itemPosition);
        }
    }

}
