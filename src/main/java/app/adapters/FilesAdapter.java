/*
 * Drives a RecyclerView of FileItem rows for several screens, chosen by screenType.
 * onCreateViewHolder inflates the row and caches the context. onBindViewHolder fills in the name,
 * date and size, loads a Glide thumbnail with a placeholder chosen by file kind, and attaches tap,
 * long-press, checkbox and favorite handlers. Those handlers read and change the adapter's shared
 * selectionMode, files and favoriteStore. Directory rows and type-6 rows start coroutine jobs that
 * are kept in the holder and cancelled by onViewRecycled. The selection helpers scan files for the
 * isSelected flag.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.OnFileSelectedListener;
import app.database.FileViewModel;
import app.listeners.PurchaseClickListener;
import model.FileItem;

import app.jobs.Launcher;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.card.MaterialCardView;
import com.manager.fileexplorer.filemanager.R;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineScopeKt;

import kotlinx.coroutines.Dispatchers;

import runtime.Checks;

import app.share.StringUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public final class FilesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public Context context;
  public final Activity activity;

  /**
   * The click listeners and RemoveFavoriteTask read this list by position and remove items by
   * identity, so it must stay in step with the notify calls.
   */
  public final ArrayList<FileItem> files;
  /**
   * Not set by the constructor. While it is null, RemoveFavoriteTask finds no stored entry and
   * leaves the row in place.
   */
  public FileViewModel favoriteStore;
  public final OnFileSelectedListener listener;
  /**
   * Compared by value with "favorite", "recent" and "search" to choose the row layout and the
   * long-press behaviour. Any other value gets the multi-select long press.
   */
  public final String screenType;
  public final String title;
  /**
   * Set to true by a long press. Binding then shows checkboxes, and a tap toggles selection
   * instead of opening the file.
   */
  public boolean selectionMode;
  public boolean selectionStarted;

  public static final class FileViewHolder extends RecyclerView.ViewHolder {
    /**
     * Holds the coroutine that fills this row's size label or thumbnail. It is replaced when such
     * a row is bound and cancelled when the holder is recycled.
     */
    public Job loadJob;
    public final CheckBox checkBox;
    public final MaterialCardView cardView;
    public final View bottomGapView;
    public final ImageView favoriteIcon;
    public final ImageView optionsView;
    public final TextView nameView;
    public final TextView dateView;
    public final TextView sizeView;
    public final ImageView thumbnailView;
    public final ImageView playIcon;

    /**
     * Each child is fetched and null-checked once, so a layout missing any id fails here with the
     * id in the message rather than later during binding.
     */
    public FileViewHolder(View view) {
      super(view);

      View card = view.findViewById(R.id.mc_images_folder);
      Checks.valueNotNull("itemView.findViewById(R.id.mc_images_folder)", card);
      this.cardView = (MaterialCardView) card;

      View name = view.findViewById(R.id.tv_name_folder);
      Checks.valueNotNull("itemView.findViewById(R.id.tv_name_folder)", name);
      this.nameView = (TextView) name;

      View size = view.findViewById(R.id.tv_size_folder);
      Checks.valueNotNull("itemView.findViewById(R.id.tv_size_folder)", size);
      this.sizeView = (TextView) size;

      View date = view.findViewById(R.id.tv_last_modified);
      Checks.valueNotNull("itemView.findViewById(R.id.tv_last_modified)", date);
      this.dateView = (TextView) date;

      View thumbnail = view.findViewById(R.id.iv_ImageView);
      Checks.valueNotNull("itemView.findViewById(R.id.iv_ImageView)", thumbnail);
      this.thumbnailView = (ImageView) thumbnail;

      View play = view.findViewById(R.id.iv_play_video);
      Checks.valueNotNull("itemView.findViewById(R.id.iv_play_video)", play);
      this.playIcon = (ImageView) play;

      View options = view.findViewById(R.id.options);
      Checks.valueNotNull("itemView.findViewById(R.id.options)", options);
      this.optionsView = (ImageView) options;

      View favorite = view.findViewById(R.id.iv_favorites_favorites);
      Checks.valueNotNull("itemView.findViewById(R.id.iv_favorites_favorites)", favorite);
      this.favoriteIcon = (ImageView) favorite;

      View check = view.findViewById(R.id.checkbox);
      Checks.valueNotNull("itemView.findViewById(R.id.checkbox)", check);
      this.checkBox = (CheckBox) check;

      View gap = view.findViewById(R.id.bottom_gap);
      Checks.valueNotNull("itemView.findViewById(R.id.bottom_gap)", gap);
      this.bottomGapView = gap;
    }

  }

  /**
   * The listener and the activity are required. screenType and title are stored without checks.
   */
  public FilesAdapter(OnFileSelectedListener fileSelectedListener, String screenType, String title, FragmentActivity currentActivity) {
    Checks.paramNotNull("onFileSelectedListner", fileSelectedListener);
    Checks.paramNotNull("currentActivity", currentActivity);
    this.listener = fileSelectedListener;
    this.screenType = screenType;
    this.title = title;
    this.activity = currentActivity;
    this.files = new ArrayList<>();
  }

  @Override
  public int getItemCount() {
    return this.files.size();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Checks.paramNotNull("parent", parent);
    Context context = parent.getContext();
    Checks.valueNotNull("parent.context", context);
    // The cached context is used for Glide requests and size formatting in onBindViewHolder.
    this.context = context;
    View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder_container, parent, false);
    Checks.valueNotNull("from(parent.context)\n   \u2026container, parent, false)", inflate);
    return new FileViewHolder(inflate);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    FileViewHolder fileViewHolder = (FileViewHolder) viewHolder;
    // The File is rebuilt from the item's path so that the date, size and directory flag are read
    // from disk on every bind.
    File file = new File(this.files.get(position).path);
    FileItem fileItem = this.files.get(position);
    Checks.valueNotNull("files[position]", fileItem);
    fileViewHolder.nameView.setText(this.files.get(position).name);
    // The pattern gives a four-digit year, a two-digit month and a two-digit day separated by
    // slashes, formatted in the device's default time zone.
    fileViewHolder.dateView.setText(new SimpleDateFormat("yyyy/MM/dd").format(new Date(file.lastModified())));
    // Only the last row shows the gap, and both branches are needed because holders are reused.
    if (position == this.files.size() - 1) {
      fileViewHolder.bottomGapView.setVisibility(View.VISIBLE);
    } else {
      fileViewHolder.bottomGapView.setVisibility(View.GONE);
    }

    // Listeners are rebuilt on every bind so they hold this row's item and holder rather than a
    // recycled row's.
    fileViewHolder.checkBox.setOnClickListener(new PurchaseClickListener(1, this, fileItem));

    // Checkbox visibility follows the adapter-wide selectionMode, while the checked state follows
    // the item's own flag. This is why the notifyDataSetChanged after a long press shows a
    // checkbox on every row.
    if (selectionMode) {
      fileViewHolder.checkBox.setVisibility(View.VISIBLE);
    } else {
      fileViewHolder.checkBox.setVisibility(View.GONE);
    }
    fileViewHolder.checkBox.setChecked(fileItem.isSelected);

    fileViewHolder.favoriteIcon.setOnClickListener(new FavoriteClickListener(fileViewHolder, this, fileItem, file));

    fileViewHolder.cardView.setOnClickListener(new FileClickListener(fileViewHolder, this, fileItem));

    fileViewHolder.cardView.setOnLongClickListener(new FileLongClickListener(fileViewHolder, this, fileItem));

    // The options button is hidden on every row of this adapter.
    fileViewHolder.optionsView.setVisibility(View.GONE);
    // On the favorite screen the heart icon replaces the date. On other screens the heart is
    // hidden and the date is shown.
    if (Checks.areEqual(screenType, "favorite")) {
      fileViewHolder.favoriteIcon.setVisibility(View.VISIBLE);
      fileViewHolder.favoriteIcon.setImageResource(R.drawable.ic_favorite);
      fileViewHolder.dateView.setVisibility(View.GONE);
    } else {
      fileViewHolder.favoriteIcon.setVisibility(View.GONE);
      fileViewHolder.dateView.setVisibility(View.VISIBLE);
    }
    // Directories get the folder placeholder and start a job on the IO dispatcher, which is kept
    // in loadJob so onViewRecycled can cancel it. The size text is not set on this path.
    if (file.isDirectory()) {
      // Glide is bound to the cached context, and the folder placeholder shows until the load
      // finishes.
      RequestBuilder<Drawable> request = Glide.with(this.context).load(file.getAbsolutePath()).centerCrop().placeholder(R.drawable.ic_folder);
      Object target = fileViewHolder.thumbnailView;
      request.into((ImageView) target);
      fileViewHolder.playIcon.setVisibility(View.GONE);
      // A job still running for this holder's previous row must not overwrite the new label.
      if (fileViewHolder.loadJob != null) {
        fileViewHolder.loadJob.cancel(null);
      }
      // Clearing the label first keeps the previous row's count from showing until the new job
      // posts its result.
      fileViewHolder.sizeView.setText("");
      // Each bind creates a new CoroutineScope, so this job can only be reached through loadJob.
      fileViewHolder.loadJob = Launcher.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), (s, c) -> ItemCountLabelCoroutineKt.updateItemCount(this, file, fileViewHolder, c));
    } else {
      // For files, the size comes from file.length(), which is 0 for a missing file. For example,
      // 1536 bytes is shown as roughly 1.5 kB.
      TextView textView = fileViewHolder.sizeView;
      Context context = this.context;
      long length = file.length();
      textView.setText(Formatter.formatFileSize(context, length));
      // fileType picks the placeholder. Types 3, 2 and 1 each map to one drawable, type 5 branches
      // again on the path's ending, type 6 loads its icon in a coroutine, and any other type falls
      // back to the extension field.
      if (fileItem.fileType == 3) {
        RequestBuilder<Drawable> request = Glide.with(this.context).load(file.getAbsolutePath()).centerCrop().placeholder(R.drawable.ic_image);
        Object target = fileViewHolder.thumbnailView;
        request.into((ImageView) target);
      } else if (fileItem.fileType == 2) {
        RequestBuilder<Drawable> request = Glide.with(this.context).load(file.getAbsolutePath()).centerCrop().placeholder(R.drawable.ic_audio_file);
        Object target = fileViewHolder.thumbnailView;
        request.into((ImageView) target);
      } else if (fileItem.fileType == 1) {
        RequestBuilder<Drawable> request = Glide.with(this.context).load(file.getAbsolutePath()).centerCrop().placeholder(R.drawable.ic_video);
        Object target = fileViewHolder.thumbnailView;
        request.into((ImageView) target);
        // Type 1 shows the play overlay and returns before the shared hide below, which would
        // otherwise clear it.
        fileViewHolder.playIcon.setVisibility(View.VISIBLE);
        return;
      } else if (fileItem.fileType == 5) {
        // Type 5 hides the overlay itself because it returns before the shared hide.
        fileViewHolder.playIcon.setVisibility(View.GONE);
        // The endings are checked in order and the first match wins. A path with no match gets the
        // same drawable as .doc.
        if (StringUtils.endsWith(fileItem.path, ".doc", false) || StringUtils.endsWith(fileItem.path, ".docx", false)) {
          RequestBuilder<Drawable> request = Glide.with(this.context).load(file.getAbsolutePath()).centerCrop().placeholder(R.drawable.ic_word);
          Object target = fileViewHolder.thumbnailView;
          request.into((ImageView) target);
        } else if (StringUtils.endsWith(fileItem.path, ".pdf", false)) {
          RequestBuilder<Drawable> request = Glide.with(this.context).load(file.getAbsolutePath()).centerCrop().placeholder(R.drawable.ic_pdf);
          Object target = fileViewHolder.thumbnailView;
          request.into((ImageView) target);
        } else if (StringUtils.endsWith(fileItem.path, ".vcf", false) || StringUtils.endsWith(fileItem.path, ".csv", false)) {
          RequestBuilder<Drawable> request = Glide.with(this.context).load(file.getAbsolutePath()).centerCrop().placeholder(R.drawable.ic_cvs);
          Object target = fileViewHolder.thumbnailView;
          request.into((ImageView) target);
        } else if (StringUtils.endsWith(fileItem.path, ".html", false)) {
          RequestBuilder<Drawable> request = Glide.with(this.context).load(file.getAbsolutePath()).centerCrop().placeholder(R.drawable.ic_html);
          Object target = fileViewHolder.thumbnailView;
          request.into((ImageView) target);
        } else if (StringUtils.endsWith(fileItem.path, ".rtf", false)) {
          RequestBuilder<Drawable> request = Glide.with(this.context).load(file.getAbsolutePath()).centerCrop().placeholder(R.drawable.ic_rtf);
          Object target = fileViewHolder.thumbnailView;
          request.into((ImageView) target);
        } else if (StringUtils.endsWith(fileItem.path, ".txt", false)) {
          RequestBuilder<Drawable> request = Glide.with(this.context).load(file.getAbsolutePath()).centerCrop().placeholder(R.drawable.ic_txt);
          Object target = fileViewHolder.thumbnailView;
          request.into((ImageView) target);
        } else if (StringUtils.endsWith(fileItem.path, ".xls", false)) {
          RequestBuilder<Drawable> request = Glide.with(this.context).load(file.getAbsolutePath()).centerCrop().placeholder(R.drawable.ic_xls);
          Object target = fileViewHolder.thumbnailView;
          request.into((ImageView) target);
        } else if (StringUtils.endsWith(fileItem.path, ".xml", false)) {
          RequestBuilder<Drawable> request = Glide.with(this.context).load(file.getAbsolutePath()).centerCrop().placeholder(R.drawable.ic_xml);
          Object target = fileViewHolder.thumbnailView;
          request.into((ImageView) target);
        } else {
          RequestBuilder<Drawable> request = Glide.with(this.context).load(file.getAbsolutePath()).centerCrop().placeholder(R.drawable.ic_word);
          Object target = fileViewHolder.thumbnailView;
          request.into((ImageView) target);
        }
        return;
      } else if (fileItem.fileType == 6) {
        // This job runs on the default dispatcher and is kept in loadJob, so onViewRecycled can
        // cancel it.

        fileViewHolder.loadJob = Launcher.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), (s, c) -> new ApkIconLoader(fileItem, this, file, fileViewHolder).load(c));

        return;
      } else if (StringUtils.endsWith(fileItem.extension, ".rar", false)) {
        RequestBuilder<Drawable> request = Glide.with(this.context).load(file.getAbsolutePath()).centerCrop().placeholder(R.drawable.ic_rar);
        Object target = fileViewHolder.thumbnailView;
        request.into((ImageView) target);
      } else if (StringUtils.endsWith(fileItem.extension, ".zip", false)) {
        RequestBuilder<Drawable> request = Glide.with(this.context).load(file.getAbsolutePath()).centerCrop().placeholder(R.drawable.ic_zip);
        Object target = fileViewHolder.thumbnailView;
        request.into((ImageView) target);
      } else {
        RequestBuilder<Drawable> request = Glide.with(this.context).load(file.getAbsolutePath()).centerCrop().placeholder(R.drawable.ic_html);
        Object target = fileViewHolder.thumbnailView;
        request.into((ImageView) target);
      }
      // This is the shared overlay hide for types 3 and 2 and for the extension branches. It
      // clears any overlay left by a type 1 row that used this holder before.
      fileViewHolder.playIcon.setVisibility(View.GONE);

    }

  }

  /**
   * Cancels a job that is still active so it stops working for a row this holder no longer shows.
   * A finished or missing job is left alone.
   */
  @Override
  public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
    FileViewHolder fileViewHolder = (FileViewHolder) viewHolder;
    Checks.paramNotNull("holder", fileViewHolder);
    Job job = fileViewHolder.loadJob;
    if (job != null && job.isActive()) {
      Job activeJob = fileViewHolder.loadJob;
      if (activeJob != null) {
        activeJob.cancel(null);
      }
    }
  }

  /**
   * The contents are replaced in place, so listeners keep the same list object. A null list is
   * rejected before clear() runs.
   */
  public final void updateFiles(ArrayList<FileItem> arrayList) {
    Checks.paramNotNull("files", arrayList);
    this.files.clear();
    this.files.addAll(arrayList);
    notifyDataSetChanged();
  }

  /** updateFiles as Search calls it; the third argument is not used. */
  public static void setData(FilesAdapter adapter, ArrayList<FileItem> arrayList, Object unused) {
    adapter.updateFiles(arrayList);
  }

  /**
   * Returns a new list of the selected items in row order. The items themselves are shared with
   * files, so changing one changes its row.
   */
  public final ArrayList<FileItem> getSelectedFiles() {
    ArrayList<FileItem> arrayList = new ArrayList<>();
    for (FileItem fileItem : this.files) {
      if (fileItem.isSelected) {
        arrayList.add(fileItem);
      }
    }
    return arrayList;
  }

  /**
   * Scans the whole list on every call. For example, flags true, false, true give a count of 2.
   */
  public final int countSelected() {
    Iterator<FileItem> it = this.files.iterator();
    int count = 0;
    while (it.hasNext()) {
      if (it.next().isSelected) {
        count++;
      }
    }
    return count;
  }

  /**
   * An empty list returns true, since no item fails the check.
   */
  public final boolean areAllSelected() {
    for (FileItem fileItem : this.files) {
      if (!fileItem.isSelected) {
        return false;
      }
    }
    return true;
  }
}
