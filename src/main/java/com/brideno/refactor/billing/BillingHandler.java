/*
 * Runs a subscription purchase through Play Billing and reports success or failure to one callback
 * from the caller. init must run first: it builds the client with this object as the purchase
 * listener and starts the connection, whose outcome is only logged. purchase stores the callback,
 * queries the product's details and launches the billing flow with the first match. The store's
 * answer arrives later in onPurchasesUpdated, which passes it to the stored callback.
 */
package com.brideno.refactor.billing;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

/**
 * Purchases through Google Play's billing. Unpaid unless the store completes the purchase.
 */
public class BillingHandler implements PurchasesUpdatedListener {
    private static final BillingHandler instance = new BillingHandler();
    private final List<SkuDetails> products = new ArrayList<>();
    private BillingClient billingClient;
    private Consumer<Boolean> purchaseResult;

    public static BillingHandler getInstance() {
        return instance;
    }

    public void init(Activity activity) {
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                Log.d("BRIDENO", "Billing set up: " + result.getResponseCode());
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.d("BRIDENO", "Billing disconnected");
            }
        });
    }

    public void purchase(Activity activity, String productId, Consumer<Boolean> result) {
        // Stored before the ready check so that the later onPurchasesUpdated reaches it; each
        // purchase call replaces the previous callback.
        purchaseResult = result;
        // Without a ready connection the caller gets false at once, and no reconnect is tried
        // here.
        if (!billingClient.isReady()) {
            result.accept(false);
            return;
        }
        billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(Collections.singletonList(productId))
                .setType(BillingClient.SkuType.SUBS).build(), (billingResult, details) -> {
            // An unknown product id comes back as no details, and the caller gets false without
            // any flow being shown.
            if (details == null || details.isEmpty()) {
                result.accept(false);
                return;
            }
            // Fetched details build up in products across calls until clearProducts empties the
            // list.
            products.addAll(details);
            billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(details.get(0)).build());
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        if (purchaseResult != null) {
            // True only when the response code is OK and at least one purchase came back; a
            // cancelled flow or an empty or null list gives false.
            purchaseResult.accept(result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null && !purchases.isEmpty());
        }
    }

    /**
     * Does nothing if init never ran.
     */
    public void disconnect() {
        if (billingClient != null) {
            billingClient.endConnection();
        }
    }

    public void clearProducts() {
        products.clear();
    }
}
