/*
 * Feeds a RecyclerView with AppInfo rows. onCreateViewHolder inflates the row layout and caches
 * the parent's context. onBindViewHolder fills in the name, icon and formatted size, and attaches
 * handlers for the card and the options button. updateApps replaces the whole list and redraws
 * every row. Binding depends on the cached context, so a view must be created before any bind.
 */
package app.adapters;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.OnAppSelectedListener;
import app.listeners.CancelJobClickListener;
import models.AppInfo;

import com.google.android.material.card.MaterialCardView;
import com.manager.fileexplorer.filemanager.R;
import com.manager.fileexplorer.filemanager.activities.AppsActivity;

import runtime.Checks;

import java.util.ArrayList;

public final class AppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * This list belongs to the adapter: updateApps refills it in place, and the click listeners read
   * from it by position.
   */
  public final ArrayList<AppInfo> apps;
  /**
   * Stays null until onCreateViewHolder runs for the first time.
   */
  public Context context;
  public final OnAppSelectedListener listener;

  public static final class AppViewHolder extends RecyclerView.ViewHolder {
    public final TextView appNameView;
    public final TextView appSizeView;
    public final ImageView appIconView;
    public final MaterialCardView appCardView;
    public final ImageView optionsView;
    public final View bottomGapView;

    /**
     * Each child view is looked up once, so binding does not search the view tree. There is no
     * null check here, so a layout missing one of these ids leaves a null field that fails when
     * the row is bound.
     */
    public AppViewHolder(View view) {
      super(view);
      appNameView = (TextView) view.findViewById(R.id.tv_app_name);
      appSizeView = (TextView) view.findViewById(R.id.tv_app_size);
      appIconView = (ImageView) view.findViewById(R.id.iv_app_icon);
      appCardView = (MaterialCardView) view.findViewById(R.id.mc_app);
      optionsView = (ImageView) view.findViewById(R.id.options);
      bottomGapView = view.findViewById(R.id.bottom_gap_apps);
    }
  }

  /**
   * The activity is stored as the selection listener, so AppsActivity must implement
   * OnAppSelectedListener; a null activity is rejected by Checks.
   */
  public AppsAdapter(AppsActivity appsActivity) {
    Checks.paramNotNull("onAppSelectedListner", appsActivity);
    this.listener = appsActivity;
    this.apps = new ArrayList<>();
  }

  @Override
  public int getItemCount() {
    return this.apps.size();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Checks.paramNotNull("parent", parent);
    Context context = parent.getContext();
    Checks.valueNotNull("parent.context", context);
    // The context is cached when a row view is created. onBindViewHolder reads it for size formatting and throws
    // if no view has been created yet.
    this.context = context;
    View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_apps, parent, false);
    Checks.valueNotNull("from(parent.context)\n   \u2026item_apps, parent, false)", inflate);
    return new AppViewHolder(inflate);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    View view;
    int visibility;
    AppViewHolder appViewHolder = (AppViewHolder) viewHolder;
    AppInfo appInfo = this.apps.get(position);
    Checks.valueNotNull("apps[position]", appInfo);
    // Only the last row shows the bottom gap. Both branches set visibility because a recycled
    // holder may still have the other state. For example, with 3 apps position 2 shows the gap and
    // positions 0 and 1 hide it.
    if (position == this.apps.size() - 1) {
      view = appViewHolder.bottomGapView;
      visibility = View.VISIBLE;
    } else {
      view = appViewHolder.bottomGapView;
      visibility = View.GONE;
    }
    view.setVisibility(visibility);

    // New listeners are built on every bind so that they refer to this row's app and not to a
    // recycled row's app.
    appViewHolder.appCardView.setOnClickListener(new CancelJobClickListener(1, this, appInfo));

    // The options listener stores the position instead of the AppInfo, so it looks the app up
    // again when tapped.
    appViewHolder.optionsView.setOnClickListener(new AppMenuClickListener(this, position));

    appViewHolder.appNameView.setText(appInfo.name);
    appViewHolder.appIconView.setImageDrawable(appInfo.icon);
    TextView textView = appViewHolder.appSizeView;
    Context context = this.context;
    if (context != null) {
      textView.setText(Formatter.formatFileSize(context, appInfo.size));
    } else {
      Checks.throwUninitializedPropertyAccessException("context");
      throw null;
    }
  }

  /**
   * The entries are copied into apps, so later changes to the caller's list do not show. A null
   * argument throws only after clear() has already emptied the list.
   */
  public final void updateApps(ArrayList<AppInfo> arrayList) {
    this.apps.clear();
    this.apps.addAll(arrayList);
    notifyDataSetChanged();
  }
}
