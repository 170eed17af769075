/*
 * Inflates the privacy screen, checks that nine required child views exist, then binds the root,
 * the continue button and the read-more text and makes the root the content view. Once the view is
 * shown it logs a screen event. The continue button and the root both get a
 * StoragePermissionClickListener, and the read-more text gets a PrivacyPolicyClickListener. Two
 * activity-result launchers are registered as fields, so they exist before onCreate runs.
 */
package com.manager.fileexplorer.filemanager.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.manager.fileexplorer.filemanager.R;

import app.listeners.StoragePermissionClickListener;
import app.listeners.PrivacyPolicyClickListener;

import permissions.AllFilesAccessCallback;

import androidx.appcompat.app.AppCompatActivity;

import databinding.PrivacyBinding;

import androidx.viewbinding.ViewBindings;

import storage.StoragePermissionCallback;

import analytics.AppLogger;
import kotlin.jvm.functions.Function0;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class PrivacyActivity extends AppCompatActivity {
    public static final int INITIAL_VALUE = 0;

    /**
     * The AppLogger is built on its first getValue() call, which here is the event logged after
     * setContentView.
     */
    public final Lazy logger = LazyKt.lazy(new Function0() {
        @Override
        public Object invoke() {
            return new AppLogger(PrivacyActivity.this);
        }
    });

    /**
     * Field initializers run before onCreate, which meets the rule that registerForActivityResult
     * is called before the activity is STARTED. The result of any activity this launcher starts
     * goes to AllFilesAccessCallback.
     */
    public final ActivityResultLauncher<Intent> cameraPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new AllFilesAccessCallback(this)
    );
    /**
     * The RequestPermission contract takes a permission name and returns a Boolean grant result.
     * That result is handed to StoragePermissionCallback.
     */
    public final ActivityResultLauncher<String> manageStorageLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            new StoragePermissionCallback(this)
    );

    /**
     * Null until every view check in onCreate passes.
     */
    public PrivacyBinding binding;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = getLayoutInflater().inflate(R.layout.activity_privacy, null, false);
        // Every view of the layout is required; id tracks the one being looked up
        int id = R.id.btn_continue_privacy;
        // The generic lookup infers Button from the assignment, so a view of another type under
        // this id fails with a cast error instead of returning null.
        Button btnContinue = ViewBindings.findChildViewById(view, R.id.btn_continue_privacy);
        if (btnContinue != null) {
            id = R.id.iv_privacy;
            if (ViewBindings.findChildViewById(view, R.id.iv_privacy) != null) {
                id = R.id.linear_camera;
                if (ViewBindings.findChildViewById(view, R.id.linear_camera) != null) {
                    id = R.id.permission;
                    if (ViewBindings.findChildViewById(view, R.id.permission) != null) {
                        id = R.id.text_cl;
                        if (ViewBindings.findChildViewById(view, R.id.text_cl) != null) {
                            id = R.id.tv1;
                            if (ViewBindings.findChildViewById(view, R.id.tv1) != null) {
                                id = R.id.tv_privacy;
                                if (ViewBindings.findChildViewById(view, R.id.tv_privacy) != null) {
                                    id = R.id.tv_privacy_policy;
                                    if (ViewBindings.findChildViewById(view, R.id.tv_privacy_policy) != null) {
                                        id = R.id.tv_read_more;
                                        TextView tvReadMore = ViewBindings.findChildViewById(view, R.id.tv_read_more);
                                        if (tvReadMore != null) {
                                            ConstraintLayout root = (ConstraintLayout) view;
                                            // Only the continue button and the read-more text are
                                            // kept. The other lookups only prove that those views
                                            // exist.
                                            binding = new PrivacyBinding(root, btnContinue, tvReadMore);
                                            setContentView(root);

                                            ((AppLogger) logger.getValue()).logEvent("PrivacyActivity.kt", "permission_activity");

                                            // This listener gets 2 and the activity. The root
                                            // below gets its own instance with the same arguments.
                                            binding.continueButton.setOnClickListener(new StoragePermissionClickListener(2, this));
                                            binding.tvReadMore.setOnClickListener(new PrivacyPolicyClickListener(this));

                                            // Taps on the background that no child consumes reach
                                            // this listener.
                                            binding.root.setOnClickListener(new StoragePermissionClickListener(2, this));
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The id still holds the last view looked up, so the exception names the first missing
        // view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
