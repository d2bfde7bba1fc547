// Stand-in for Play Billing's BillingClient. No store is reached: it connects at once, knows the
// app's subscription and lifetime products with their prices, and answers unpaid. It lists no
// purchase, and every purchase flow ends with USER_CANCELED and no purchase, unless a test has
// called completeNextFlowForTest() (nothing in the app calls it).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class BillingClient {
    private static final String SUBSCRIPTION_ID = "android_monthly_subscription";
    private static final String LIFETIME_ID_PREFIX = "com.pridedex.note.lifetime.";

    private static volatile boolean completeNextFlow = false;
    /** The purchases that went through because a test asked for it, by purchase token. */
    private static final java.util.Map<String, Purchase> testPurchases = new java.util.concurrent.ConcurrentHashMap<>();

    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Purchase> purchases = new ArrayList<>();
    private volatile boolean ready = false;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored here, while Play Billing's client binds to the store service through
     * it.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * For tests only: the next purchase flow ends with the product bought (PURCHASED, not yet
     * acknowledged) instead of cancelled.
     */
    public static void completeNextFlowForTest() {
        completeNextFlow = true;
    }

    /**
     * The purchase with this token if a test's completeNextFlowForTest() made it, else null: what
     * the receipt-checking stand-in server accepts.
     */
    public static Purchase findTestPurchase(String purchaseToken) {
        return purchaseToken == null ? null : testPurchases.get(purchaseToken);
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Calls back at once, before returning, and never calls onBillingServiceDisconnected, while
     * Play Billing connects to the store service and reports the outcome later.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
    }

    public void endConnection() {
        ready = false;
    }

    /**
     * Answers on the caller's thread before returning, unlike Play Billing, which calls back later
     * once the store has replied.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params,
            ProductDetailsResponseListener responseListener) {
        List<ProductDetails> found = new ArrayList<>();
        if (!ready) {
            responseListener.onProductDetailsResponse(disconnected(), found);
            return;
        }
        for (QueryProductDetailsParams.Product product : params.productList) {
            ProductDetails details = catalog(product.productId, product.productType);
            if (details != null)
                found.add(details);
        }
        responseListener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), found);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params,
            PurchasesResponseListener responseListener) {
        List<Purchase> owned = new ArrayList<>();
        if (!ready) {
            responseListener.onQueryPurchasesResponse(disconnected(), owned);
            return;
        }
        // Lists only purchases made by this client object's own flows, so a new client lists none,
        // while Play Billing lists the account's purchases from the store.
        synchronized (purchases) {
            for (Purchase purchase : purchases) {
                if (purchase.productType.equals(params.productType))
                    owned.add(purchase);
            }
        }
        responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), owned);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        Purchase purchase = ready ? find(params.purchaseToken) : null;
        if (purchase != null) {
            synchronized (purchases) {
                purchases.remove(purchase);
            }
        }
        responseListener.onConsumeResponse(ownedResult(purchase), params.purchaseToken);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
            AcknowledgePurchaseResponseListener responseListener) {
        Purchase purchase = ready ? find(params.purchaseToken) : null;
        if (purchase != null)
            purchase.acknowledge();
        responseListener.onAcknowledgePurchaseResponse(ownedResult(purchase));
    }

    /**
     * Returns at once; the flow's end reaches the PurchasesUpdatedListener later on the main
     * thread.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready)
            return disconnected();
        if (params.productDetailsParamsList.isEmpty())
            return result(BillingResponseCode.DEVELOPER_ERROR, "No product to purchase.");
        BillingFlowParams.ProductDetailsParams first = params.productDetailsParamsList.get(0);
        ProductDetails details = first.productDetails;
        if (details == null || catalog(details.getProductId(), details.getProductType()) == null)
            return result(BillingResponseCode.ITEM_UNAVAILABLE, "The product is not available.");
        if (ProductType.SUBS.equals(details.getProductType()) && first.offerToken == null)
            return result(BillingResponseCode.DEVELOPER_ERROR, "A subscription needs an offer token.");

        final boolean complete = completeNextFlow;
        completeNextFlow = false;
        mainHandler.post(() -> {
            if (!complete) {
                listener.onPurchasesUpdated(
                        result(BillingResponseCode.USER_CANCELED, "The purchase was cancelled."), null);
                return;
            }
            Purchase purchase = new Purchase(details.getProductId(), details.getProductType(),
                    UUID.randomUUID().toString(),
                    "GPA." + Math.abs(UUID.randomUUID().getMostSignificantBits() % 10000000000L));
            synchronized (purchases) {
                purchases.add(purchase);
            }
            testPurchases.put(purchase.getPurchaseToken(), purchase);
            List<Purchase> bought = new ArrayList<>(Collections.singletonList(purchase));
            listener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), bought);
        });
        return result(BillingResponseCode.OK, "");
    }

    private Purchase find(String purchaseToken) {
        synchronized (purchases) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseToken().equals(purchaseToken))
                    return purchase;
            }
        }
        return null;
    }

    private static BillingResult ownedResult(Purchase purchase) {
        return purchase != null
                ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.ITEM_NOT_OWNED, "No such purchase.");
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "The billing service is not connected.");
    }

    private static BillingResult result(int responseCode, String debugMessage) {
        return new BillingResult(responseCode, debugMessage);
    }

    /** The products this stand-in sells: the monthly subscription and the lifetime products. */
    private static ProductDetails catalog(String productId, String productType) {
        if (productId == null)
            return null;
        if (ProductType.SUBS.equals(productType) && productId.equals(SUBSCRIPTION_ID)) {
            ProductDetails.PricingPhases phases = new ProductDetails.PricingPhases(
                    Collections.singletonList(new ProductDetails.PricingPhase("$1.99")));
            return new ProductDetails(productId, productType, Collections.singletonList(
                    new ProductDetails.SubscriptionOfferDetails("monthly-offer", phases)), null);
        }
        if (ProductType.INAPP.equals(productType) && productId.startsWith(LIFETIME_ID_PREFIX))
            return new ProductDetails(productId, productType, null,
                    new ProductDetails.OneTimePurchaseOfferDetails("$39.99"));
        return null;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing, and build() needs neither this call nor a listener, while Play Billing's
         * build() throws IllegalArgumentException without them.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    /**
     * Only some of Play Billing's response codes are defined here, with the same values.
     */
    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }
}
