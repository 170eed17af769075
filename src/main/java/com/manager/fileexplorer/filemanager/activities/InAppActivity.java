/*
 * Inflates the in-app screen's layout and checks that every child view it needs is present before
 * showing it. If all are found, the root, the continue button, the cross icon and the price text
 * are wrapped in an InAppBinding and the root becomes the content view. The close icon's listener
 * gets the caller's "from" extra, and the continue button's listener gets a fresh AdsPrefs. If any
 * view is missing, onCreate throws instead of showing a partial screen.
 */
package com.manager.fileexplorer.filemanager.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.manager.fileexplorer.filemanager.R;

import app.listeners.PurchaseClickListener;
import app.listeners.DeleteOrCloseClickListener;

import databinding.InAppBinding;

import androidx.appcompat.app.AppCompatActivity;

import androidx.viewbinding.ViewBindings;

import analytics.AppLogger;
import kotlin.jvm.functions.Function0;
import kotlin.Lazy;
import kotlin.LazyKt;
import billing.AdsPrefs;

public final class InAppActivity extends AppCompatActivity {
    public static final int INITIAL_VALUE = 0;

    /**
     * Created on the first getValue() call, with this activity passed to the AppLogger.
     */
    public final Lazy logger = LazyKt.lazy(new Function0() {
        @Override
        public Object invoke() {
            return new AppLogger(InAppActivity.this);
        }
    });
    /**
     * Assigned in onCreate only after every view check passes, so it stays null if onCreate
     * throws.
     */
    public InAppBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view is inflated with no parent and is not attached, so nothing shows until
        // setContentView. The root must be a ConstraintLayout, or the cast below fails.
        View view = getLayoutInflater().inflate(R.layout.activity_in_app, null, false);
        // Every view of the layout is required; id tracks the one being looked up
        int id = R.id.btnContinueNow_purchase;
        // Each check writes its id before the lookup, so a failure names the exact view that is
        // missing. For example, if cl_tick2 is absent, id still holds R.id.cl_tick2 when the chain
        // falls through to the throw.
        Button btnContinue = (Button) ViewBindings.findChildViewById(view, R.id.btnContinueNow_purchase);
        if (btnContinue != null) {
            id = R.id.cl_cardview;
            if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.cl_cardview) != null) {
                id = R.id.cl_tick1;
                if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.cl_tick1) != null) {
                    id = R.id.cl_tick2;
                    if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.cl_tick2) != null) {
                        id = R.id.cl_tick3;
                        if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.cl_tick3) != null) {
                            id = R.id.iv_cross;
                            ImageView ivCross = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_cross);
                            if (ivCross != null) {
                                id = R.id.iv_vector;
                                if ((ImageView) ViewBindings.findChildViewById(view, R.id.iv_vector) != null) {
                                    id = R.id.tick1;
                                    if ((ImageView) ViewBindings.findChildViewById(view, R.id.tick1) != null) {
                                        id = R.id.tick2;
                                        if ((ImageView) ViewBindings.findChildViewById(view, R.id.tick2) != null) {
                                            id = R.id.tick3;
                                            if ((ImageView) ViewBindings.findChildViewById(view, R.id.tick3) != null) {
                                                id = R.id.tv_premium;
                                                if ((TextView) ViewBindings.findChildViewById(view, R.id.tv_premium) != null) {
                                                    id = R.id.tv_price;
                                                    TextView tvPrice = (TextView) ViewBindings.findChildViewById(view, R.id.tv_price);
                                                    if (tvPrice != null) {
                                                        id = R.id.tv_text;
                                                        if ((TextView) ViewBindings.findChildViewById(view, R.id.tv_text) != null) {
                                                            ConstraintLayout root = (ConstraintLayout) view;
                                                            // Only these four views are kept in the binding. The
                                                            // other lookups only confirm that the views exist.
                                                            binding = new InAppBinding(root, btnContinue, ivCross, tvPrice);
                                                            setContentView(root);

                                                            // This is null when the launching intent carries no
                                                            // "from" extra, and it is passed on unchanged.
                                                            String from = getIntent().getStringExtra("from");

                                                            binding.ivCross.setOnClickListener(new DeleteOrCloseClickListener(2, from, this));

                                                            // A new AdsPrefs is built on each onCreate, with
                                                            // this activity, and handed to the continue button's
                                                            // listener.
                                                            AdsPrefs adsPrefs = new AdsPrefs(this);

                                                            binding.continueButton.setOnClickListener(new PurchaseClickListener(0, this, adsPrefs));
                                                            // Returning here skips the exception below, which is
                                                            // reached only when some lookup returned null.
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
                    }
                }
            }
        }
        // getResourceName returns the full "package:type/entry" form of the id that failed. The
        // message therefore reads "Missing required view with ID: " followed by that full name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
