/*
 * Builds the home screen's grid of category cards and gives each card a click handler.
 * onCreateView logs a screen event through the lazily built AppLogger and inflates fragment_home.
 * It then checks that every expected image, card and text view is present and stores the nine
 * cards in a HomeFragmentBinding. onViewCreated reads that binding to attach one listener per
 * card, so it depends on the lifecycle running onCreateView first. If any view is missing,
 * inflation stops with a NullPointerException that names the resource.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import analytics.AppLogger;

import app.listeners.ClickActionListener;
import app.listeners.CopyActionClickListener;
import app.listeners.DelayedActionClickListener;
import app.listeners.DrawerClickListener;
import app.listeners.FavoriteToggleClickListener;
import app.listeners.ProgressCancelClickListener;
import app.listeners.MenuClickListener;
import app.listeners.NavActionClickListener;
import app.listeners.ShortcutClickListener;

import bindings.HomeFragmentBinding;

import com.google.android.material.card.MaterialCardView;
import com.manager.fileexplorer.filemanager.R;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.functions.Function0;

import runtime.Checks;
import kotlin.jvm.internal.Lambda;

import androidx.viewbinding.ViewBindings;

/**
 * Keeps the home layout's binding and a logger that is created on first use.
 */
public final class HomeFragment extends Fragment {
    /**
     * Set to 0 by the static initializer below, and final, so it can't change anywhere else.
     */
    public static final int DEFAULT_INDEX;
    /**
     * Stays null until onCreateView has found every required view. onViewCreated uses it without a
     * null check, so onCreateView must succeed before it.
     */
    public HomeFragmentBinding binding;
    /**
     * The AppLogger is built on first use rather than in the constructor, so requireContext() is not called
     * while the fragment is being constructed.
     */
    public final Lazy loggerLazy;

    static {
        DEFAULT_INDEX = 0;
    }

    /**
     * Only prepares the lazy supplier and touches no Context, because a fragment isn't attached
     * yet while it is being constructed.
     */
    public HomeFragment() {
        // Supplier handed to loggerLazy. Its invoke builds the logger from requireContext(), so it may only run
        // once requireContext() can be called.
        final class LoggerInitializer extends Lambda implements Function0 {
            /**
             * super(0) gives the supplier an arity of zero, which matches Function0: invoke takes
             * no arguments.
             */
            public LoggerInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // requireContext() throws IllegalStateException when the fragment isn't attached,
                // so the first getLogger() call has to come after attachment.
                return new AppLogger(HomeFragment.this.requireContext());
            }
        }
        LoggerInitializer loggerInitializer = new LoggerInitializer();
        // LazyKt.lazy without a mode argument uses synchronized initialisation, so concurrent
        // first calls still build only one AppLogger.
        loggerLazy = LazyKt.lazy(loggerInitializer);
    }

    /**
     * Forces the lazy value. The first call runs LoggerInitializer.invoke, and every later call
     * returns that same instance.
     */
    public final AppLogger getLogger(){
        return (AppLogger) loggerLazy.getValue();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Checks.checkParameterNotNull("inflater", inflater);
        // The logger is first forced here, in onCreateView, when the fragment is attached and
        // requireContext() can succeed.
        getLogger().logEvent("HomeFragment.Kt", "home_fragment");
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself. Attaching it here as well would give the view a parent too early.
        final View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Every view of the layout must be present; otherwise the first missing id is reported.
        int missingId = R.id.iv_apk;
        // The image views are only checked for presence. Their references are not kept, because
        // the binding stores only the root and the cards.
        if ((ImageView) ViewBindings.findChildViewById(view, R.id.iv_apk) != null) {
            missingId = R.id.iv_apps;
            if ((ImageView) ViewBindings.findChildViewById(view, R.id.iv_apps) != null) {
                missingId = R.id.iv_audio;
                if ((ImageView) ViewBindings.findChildViewById(view, R.id.iv_audio) != null) {
                    missingId = R.id.iv_document;
                    if ((ImageView) ViewBindings.findChildViewById(view, R.id.iv_document) != null) {
                        missingId = R.id.iv_downloads;
                        if ((ImageView) ViewBindings.findChildViewById(view, R.id.iv_downloads) != null) {
                            missingId = R.id.iv_image;
                            if ((ImageView) ViewBindings.findChildViewById(view, R.id.iv_image) != null) {
                                missingId = R.id.iv_main_storage;
                                if ((ImageView) ViewBindings.findChildViewById(view, R.id.iv_main_storage) != null) {
                                    missingId = R.id.iv_recycle_bin;
                                    if ((ImageView) ViewBindings.findChildViewById(view, R.id.iv_recycle_bin) != null) {
                                        missingId = R.id.iv_video;
                                        if ((ImageView) ViewBindings.findChildViewById(view, R.id.iv_video) != null) {
                                            missingId = R.id.mc_apks;
                                            // From this point each card is both checked and held
                                            // in a local, because all nine are passed to the
                                            // HomeFragmentBinding constructor below.
                                            MaterialCardView mcApks = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.mc_apks);
                                            if (mcApks != null) {
                                                missingId = R.id.mc_apps;
                                                MaterialCardView mcApps = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.mc_apps);
                                                if (mcApps != null) {
                                                    missingId = R.id.mc_audio;
                                                    MaterialCardView mcAudio = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.mc_audio);
                                                    if (mcAudio != null) {
                                                        missingId = R.id.mc_documents;
                                                        MaterialCardView mcDocuments = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.mc_documents);
                                                        if (mcDocuments != null) {
                                                            missingId = R.id.mc_download;
                                                            MaterialCardView mcDownload = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.mc_download);
                                                            if (mcDownload != null) {
                                                                missingId = R.id.mc_images;
                                                                MaterialCardView mcImages = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.mc_images);
                                                                if (mcImages != null) {
                                                                    missingId = R.id.mc_recycle_bin;
                                                                    MaterialCardView mcRecycleBin = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.mc_recycle_bin);
                                                                    if (mcRecycleBin != null) {
                                                                        missingId = R.id.mc_storage;
                                                                        MaterialCardView mcStorage = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.mc_storage);
                                                                        if (mcStorage != null) {
                                                                            missingId = R.id.mc_videos;
                                                                            MaterialCardView mcVideos = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.mc_videos);
                                                                            if (mcVideos != null) {
                                                                                missingId = R.id.tv_apk;
                                                                                // The text views, like the image views, are only
                                                                                // required to exist and are then discarded.
                                                                                if ((TextView) ViewBindings.findChildViewById(view, R.id.tv_apk) != null) {
                                                                                    missingId = R.id.tv_apps;
                                                                                    if ((TextView) ViewBindings.findChildViewById(view, R.id.tv_apps) != null) {
                                                                                        missingId = R.id.tv_audio;
                                                                                        if ((TextView) ViewBindings.findChildViewById(view, R.id.tv_audio) != null) {
                                                                                            missingId = R.id.tv_document;
                                                                                            if ((TextView) ViewBindings.findChildViewById(view, R.id.tv_document) != null) {
                                                                                                missingId = R.id.tv_downloads;
                                                                                                if ((TextView) ViewBindings.findChildViewById(view, R.id.tv_downloads) != null) {
                                                                                                    missingId = R.id.tv_image;
                                                                                                    if ((TextView) ViewBindings.findChildViewById(view, R.id.tv_image) != null) {
                                                                                                        missingId = R.id.tv_main_storage;
                                                                                                        if ((TextView) ViewBindings.findChildViewById(view, R.id.tv_main_storage) != null) {
                                                                                                            missingId = R.id.tv_recycle_bin;
                                                                                                            if ((TextView) ViewBindings.findChildViewById(view, R.id.tv_recycle_bin) != null) {
                                                                                                                missingId = R.id.tv_video;
                                                                                                                if ((TextView) ViewBindings.findChildViewById(view, R.id.tv_video) != null) {
                                                                                                                    NestedScrollView root;
                                                                                                                    // The layout's root must be a NestedScrollView. Any
                                                                                                                    // other root type would fail here with a
                                                                                                                    // ClassCastException instead of the missing-view
                                                                                                                    // error.
                                                                                                                    this.binding = new HomeFragmentBinding(root = (NestedScrollView) view, mcApks, mcApps, mcAudio, mcDocuments, mcDownload, mcImages, mcRecycleBin, mcStorage, mcVideos);
                                                                                                                    Checks.checkValueNotNull("binding.root", root);
                                                                                                                    return root;
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when some lookup returned null. getResourceName turns the numeric id into
        // its "package:type/name" form so the message is readable.
        String resourceName = view.getResources().getResourceName(missingId);
        // Failing here keeps the fragment from running with a binding whose cards could be null.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs after onCreateView has returned, so binding is already set. Each card gets its own
        // listener instance, and each listener is handed this fragment.
        Checks.checkParameterNotNull("view", view);

        // A View keeps a single click listener, so any later setOnClickListener call on a card
        // replaces the one set here.
        binding.mcStorage.setOnClickListener(new ProgressCancelClickListener(3, (Fragment) this));

        {
            binding.mcVideos.setOnClickListener(new MenuClickListener((Fragment) this, 2));
        }

        {
            binding.mcImages.setOnClickListener(new DelayedActionClickListener(1, (Fragment) this));
        }

        {
            binding.mcDocuments.setOnClickListener(new ClickActionListener(2, (Fragment) this));
        }

        {
            binding.mcAudio.setOnClickListener(new DrawerClickListener(2, (Fragment) this));
        }

        {
            binding.mcApks.setOnClickListener(new NavActionClickListener(3, (Fragment) this));
        }

        {
            // Here and for the download card, the fragment is passed typed as HomeFragment, while
            // the other listeners receive it as a plain Fragment.
            binding.mcApps.setOnClickListener(new FavoriteToggleClickListener(2, (HomeFragment) this));
        }

        {
            binding.mcDownload.setOnClickListener(new ShortcutClickListener(4, (HomeFragment) this));
        }

        {
            // With this line every card held by HomeFragmentBinding has a listener. A card added
            // to the binding needs its own line here before it responds to taps.
            binding.mcRecycleBin.setOnClickListener(new CopyActionClickListener(3, (Fragment) this));
        }

    }
}
