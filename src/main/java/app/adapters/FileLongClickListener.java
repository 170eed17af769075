package app.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import model.FileItem;

import runtime.Checks;

public final class FileLongClickListener implements View.OnLongClickListener {
    public final FilesAdapter adapter;
    public final FilesAdapter.FileViewHolder holder;
    public final FileItem fileItem;

    public FileLongClickListener(FilesAdapter.FileViewHolder holder, FilesAdapter adapter, FileItem fileItem) {
        this.adapter = adapter;
        this.holder = holder;
        this.fileItem = fileItem;
    }

    @Override
    public boolean onLongClick(View view) {
        // On the search screen a long press does nothing but still returns true, so the event is
        // consumed. On recent and favorite it acts like a tap.
        // No position while the list is being laid out: the press is dropped.
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return true;
        if (!Checks.areEqual(adapter.screenType, "search")) {

            if (Checks.areEqual(adapter.screenType, "recent") || Checks.areEqual(adapter.screenType, "favorite")) {
                adapter.listener.onFileSelected(adapter.files.get(holder.getAdapterPosition()), holder.getAdapterPosition());
            } else {
                // Selection mode starts with this item already selected. The flags are set before
                // the listener is called, so it sees the new state.
                fileItem.isSelected = true;
                adapter.selectionMode = true;
                adapter.selectionStarted = true;
                FileItem item = adapter.files.get(holder.getAdapterPosition());
                Checks.valueNotNull("files[holder.adapterPosition]", item);
                holder.getAdapterPosition();
                adapter.listener.onSelectionStarted(item);
                adapter.notifyDataSetChanged();
                adapter.listener.onSelectionChanged();
            }
        }
        return true;
    }
}
