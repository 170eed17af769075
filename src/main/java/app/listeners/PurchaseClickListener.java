/*
 * Handles two kinds of click, chosen by action. Action 0 starts a Play Billing purchase from an
 * InAppActivity for the product held in an AdsPrefs. Any other value toggles selection of a
 * FileItem in a FilesAdapter. How target and argument are cast depends on action, so a wrong
 * pairing fails with ClassCastException on click.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.manager.fileexplorer.filemanager.activities.InAppActivity;

import java.util.Collections;
import java.util.List;

import app.adapters.FilesAdapter;
import analytics.AppLogger;
import billing.AdsPrefs;
import model.FileItem;

public final class PurchaseClickListener implements View.OnClickListener {
    /**
     * 0 selects the purchase flow, and every other value takes the file-selection branch.
     */
    public final int action;
    public final Object target;
    public final Object argument;

    public PurchaseClickListener(int action, Object target, Object argument) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                InAppActivity inAppActivity = (InAppActivity) this.target;

                AdsPrefs paymentSubscription = (AdsPrefs) this.argument;

                ((AppLogger) inAppActivity.logger.getValue()).logEvent("InAppActivity.kt", "continue_now_premium");

                ProductDetails productDetails = paymentSubscription.productDetails;
                // When no product details are held, only a toast is shown and no billing flow
                // starts.
                if (productDetails != null) {
                    // Builds the purchase parameters for the product and launches the billing flow;
                    // the client hands the result to its PurchasesUpdatedListener.
                    BillingFlowParams.ProductDetailsParams.Builder productParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
                    productParamsBuilder.setProductDetails(productDetails);
                    // The billing flow takes a list of product parameters, and this list holds the
                    // single product.
                    List list = Collections.singletonList(productParamsBuilder.build());
                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(list).build();
                    BillingClient billingClient = paymentSubscription.billingClient;
                    billingClient.launchBillingFlow(inAppActivity, billingFlowParams);
                } else {
                    Toast.makeText(inAppActivity, "Purchase not found!", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default: {
                FilesAdapter filesAdapter = (FilesAdapter) this.target;
                FileItem fileItem = (FileItem) this.argument;

                // Toggles the item's selection while the adapter is in selection mode.
                if (filesAdapter.selectionMode) {
                    // XOR with true flips the flag, so false becomes true and true becomes false.
                    fileItem.isSelected = true ^ fileItem.isSelected;
                    // The listener is notified after each flip. Outside selection mode the click
                    // changes nothing.
                    filesAdapter.listener.onSelectionChanged();
                } else
                    return;
            }
        }
    }
}
