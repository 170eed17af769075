/*
 * A Room row that pairs a folder's name in the recycle bin with the path it came from; an id of 0
 * lets Room generate the key on insert.
 */
package model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Record of a folder moved to the recycle bin: its name there and the path it came from.
 */
@Entity
public class RecycleBinDirItem {
    @NonNull
    public String name;
    @NonNull
    public String path;
    @PrimaryKey(autoGenerate = true)
    public int id;

    public RecycleBinDirItem(int id, @NonNull String name, @NonNull String path) {
        this.id = id;
        this.name = name;
        this.path = path;
    }
}
