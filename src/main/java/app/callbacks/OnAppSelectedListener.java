/*
 * Implemented by the apps list screen to receive each per-row action, along with the AppInfo of
 * the row acted on.
 */
package app.callbacks;

import models.AppInfo;

/** Row actions of the apps list (AppsActivity); a row tap opens the app. */
public interface OnAppSelectedListener {
    void onInfoClick(AppInfo app);

    void onShareClick(AppInfo app);

    void onOpenClick(AppInfo app);

    void onUninstallClick(AppInfo app);
}
