/*
 * An Android ViewModel that hands file-loading Runnables to a single-thread executor and exposes
 * their output through the results LiveData. It also gives synchronous Room access to stored
 * FileItem rows. loadFolder, loadMediaFiles and searchFiles each queue one loader, so the loaders
 * run one at a time in submission order. scanFolder recursively fills fileItems and uses seenFiles
 * to avoid repeats; a caller must reset both shared lists before a scan, as MediaTypeLoader does.
 * The dao methods run on the calling thread.
 */
package app.database;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.room.Room;

import com.manager.fileexplorer.filemanager.database.AppDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import runtime.Checks;
import model.FileItem;
import storage.FileCategoryKt;
import storage.FileUtils;

public final class FileViewModel extends AndroidViewModel {
    public final ExecutorService executor;
    // The application, as FileListLoader reads it for its content resolver.
    public final Context context;
    public final FileItemDao dao;
    /**
     * Loaders call postValue from the worker thread, and observers receive the values on the main
     * thread. If several posts arrive before delivery, only the latest is dispatched.
     */
    public final MutableLiveData<ArrayList<FileItem>> results;
    /**
     * Holds the folders scanFolder has already handled, so the same folder is not added to
     * fileItems twice.
     */
    public ArrayList<File> seenFiles;
    /**
     * Holds scanFolder's output: one FileItem per qualifying folder, in the order the folders were
     * found.
     */
    public ArrayList<FileItem> fileItems;

    public FileViewModel(Application application) {
        super(application);
        this.context = application;
        this.executor = Executors.newSingleThreadExecutor();
        // The database is built only while the static INSTANCE is still null, so later view models
        // reuse the same instance.
        if (AppDatabase.INSTANCE == null) {
            Context applicationContext = application.getApplicationContext();
            // allowMainThreadQueries lets the dao methods below run on whatever thread calls them,
            // including the UI thread, without Room throwing.
            AppDatabase.INSTANCE = Room.databaseBuilder(applicationContext, AppDatabase.class, "app_database").allowMainThreadQueries().build();
        }
        this.dao = AppDatabase.INSTANCE.getItemDao();
        this.results = new MutableLiveData<>();
        this.seenFiles = new ArrayList<>();
        this.fileItems = new ArrayList<>();
    }

    // Walks the tree (skipping "Android") and collects each folder holding a file of the given category
    public final void scanFolder(File file, String category) {
        // listFiles returns null for a non-directory or on an I/O error, and in that case nothing
        // is added.
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                if (child.isDirectory()) {
                    // Any directory named exactly "Android" is skipped along with its whole
                    // subtree, at any depth.
                    if (!Checks.areEqual(child.getName(), "Android")) {
                        scanFolder(child, category);
                    }
                } else {
                    File folder;
                    // photo, video and audio each require categoryOf to return that type's code,
                    // while document and apk use isDocument and isApk on the path. Any other
                    // category adds nothing, but the recursion into subfolders still runs.
                    switch (category) {
                        case "photo": {
                            if (child.isHidden() || FileCategoryKt.categoryOf(child) != 3)
                                continue;
                            String path = child.getPath();
                            FileItem target = FileUtils.toFileItem(path);
                            folder = new File(target.parent);
                            // Two matching files in the same folder yield one entry: the first
                            // adds the folder to seenFiles, and the second finds it there and
                            // moves on.
                            if (this.seenFiles.contains(folder))
                                continue;
                            this.seenFiles.add(folder);
                            break;
                        }
                        case "video": {
                            if (child.isHidden() || FileCategoryKt.categoryOf(child) != 1)
                                continue;
                            String path = child.getPath();
                            FileItem target = FileUtils.toFileItem(path);
                            folder = new File(target.parent);
                            if (this.seenFiles.contains(folder))
                                continue;
                            this.seenFiles.add(folder);
                            break;
                        }
                        case "audio": {
                            if (child.isHidden() || FileCategoryKt.categoryOf(child) != 2)
                                continue;
                            String path = child.getPath();
                            FileItem target = FileUtils.toFileItem(path);
                            folder = new File(target.parent);
                            if (this.seenFiles.contains(folder))
                                continue;
                            this.seenFiles.add(folder);
                            break;
                        }
                        case "document": {
                            if (child.isHidden())
                                continue;
                            String path = child.getPath();
                            if (!FileCategoryKt.isDocument(path))
                                continue;
                            String path2 = child.getPath();
                            FileItem target = FileUtils.toFileItem(path2);
                            folder = new File(target.parent);
                            if (this.seenFiles.contains(folder))
                                continue;
                            this.seenFiles.add(folder);
                            break;
                        }
                        case "apk": {
                            if (child.isHidden())
                                continue;
                            String path = child.getPath();
                            if (!FileCategoryKt.isApk(path))
                                continue;
                            String path2 = child.getPath();
                            FileItem target = FileUtils.toFileItem(path2);
                            folder = new File(target.parent);
                            if (this.seenFiles.contains(folder))
                                continue;
                            this.seenFiles.add(folder);
                            break;
                        }
                        default:
                            continue;
                    }
                    // The folder is recorded in seenFiles before this check, so a hidden folder is
                    // tested once and then skipped for its other files.
                    if (folder.isHidden())
                        continue;
                    ArrayList<FileItem> items = this.fileItems;
                    String folderPath = folder.getPath();
                    FileItem item = FileUtils.toFileItem(folderPath);
                    items.add(item);
                }
            }
        }
    }

    public static void loadMediaFiles(FileViewModel viewModel, String type, String sortBy, String orderBy) {
        // The arguments are reordered because the loader's constructor takes orderBy before
        // sortBy; the trailing false is not stored by it.
        viewModel.executor.execute(new MediaTypeLoader(type, viewModel, orderBy, sortBy, false));
    }

    public static void searchFiles(FileViewModel owner, String directoryPath, String sortColumn, String sortOrder, String category) {
        // Runs a FileListLoader for the directory path on the same executor, so it waits behind
        // any loader already queued.
        owner.executor.execute(new FileListLoader(directoryPath, owner, sortColumn, sortOrder, false, category));
    }

    public final void deleteFile(final FileItem item) {
        // Runs synchronously on the caller's thread through the dao.
        this.dao.deleteFileItem(item);
    }

    public final void deleteFile(final String path) {
        this.dao.deleteFileItemByPath(path);
    }

    public final FileItem getFile(final String path) {
        return this.dao.findFileItem(path);
    }

    public final void insertFileItem(final FileItem fileItem) {
        this.dao.insertFileItem(fileItem);
    }

    public final void updateFileItem(final FileItem fileItem) {
        this.dao.updateFileItem(fileItem);
    }

    /**
     * Makes the same dao call as insertFileItem. update and delete below likewise match
     * updateFileItem and deleteFile(FileItem).
     */
    public final void insert(final FileItem item) {
        this.dao.insertFileItem(item);
    }

    public final void update(final FileItem item) {
        this.dao.updateFileItem(item);
    }

    public final void delete(final FileItem item) {
        this.dao.deleteFileItem(item);
    }

    public final void loadFolder(String file, String sortBy, String orderBy) {
        // Queues a SortedFolderLoader for one directory, passing orderBy before sortBy to match
        // that loader's constructor.
        this.executor.execute(new SortedFolderLoader(file, this, orderBy, sortBy));
    }
}
