package com.manager.fileexplorer.filemanager.activities

import android.widget.Toast

class DeletePermanentlyDone(
    private val storage: InternalStorage
) {fun run() {
    // The text is singular only when exactly one item is counted.
    Toast.makeText(
        storage,
        if (storage.itemscounter == 1) "${storage.itemscounter} item Deleted!" else "${storage.itemscounter} items Deleted!",
        Toast.LENGTH_SHORT
    ).show(); storage.onBackPressed();
    storage.adapter.updateFiles(storage.tempArrayList); storage.dialog?.dismiss();
}

}
