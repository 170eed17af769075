/*
 * One class serves both as a stored Room row and as an in-memory list row. The constructor takes
 * the stored columns in table order. The extension is derived from the name once, when the item is
 * built. Room builds loaded rows through this same constructor, because its parameters match the
 * columns, so loaded items get an extension too.
 */
package model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * One file or folder: a row of the FileItem table (favourites and recents) and a row of every
 * file list. Columns in table order; isSelected and extension are not stored.
 */
@Entity
public class FileItem implements Serializable {
    @NonNull
    public String path;
    @NonNull
    public String parent;
    public boolean isDirectory;
    public boolean isHidden;
    @NonNull
    public String name;
    public long lastModified;
    public long size;
    public int filesCount;
    /** Type code as categoryOf gives it: 1 video, 2 audio, 3 image, 4 zip, 5 document, 6 apk, 7 other. */
    public int fileType;
    public float rotation;
    public boolean isRecent;
    public long recentDate;
    public boolean isFavorite;
    public long favoriteDate;
    /**
     * This value is passed in rather than derived here; FileUtils.toFileItem supplies the name
     * lowercased with Locale.ROOT.
     */
    @NonNull
    public String nameLower;
    @PrimaryKey(autoGenerate = true)
    public int id;

    @Ignore
    public boolean isSelected;
    /** Extension with its dot (".zip"), "" when the name has none. */
    @Ignore
    public String extension;

    public FileItem(@NonNull String path, @NonNull String parent, boolean isDirectory, boolean isHidden, @NonNull String name,
                    long lastModified, long size, int filesCount, int fileType, float rotation, boolean isRecent,
                    long recentDate, boolean isFavorite, long favoriteDate, @NonNull String nameLower, int id) {
        this.path = path;
        this.parent = parent;
        this.isDirectory = isDirectory;
        this.isHidden = isHidden;
        this.name = name;
        this.lastModified = lastModified;
        this.size = size;
        this.filesCount = filesCount;
        this.fileType = fileType;
        this.rotation = rotation;
        this.isRecent = isRecent;
        this.recentDate = recentDate;
        this.isFavorite = isFavorite;
        this.favoriteDate = favoriteDate;
        this.nameLower = nameLower;
        this.id = id;
        // The extension is cut at the last dot, so "a.tar.gz" gives ".gz" and ".nomedia" gives the
        // whole name; it is not recomputed if name changes later.
        int dot = name.lastIndexOf('.');
        this.extension = dot >= 0 ? name.substring(dot) : "";
    }
}
