// Stand-in for Play Billing's Purchase: a purchase of one product, its token, order id, state and
// whether it was acknowledged.
package com.android.billingclient.api;

import java.util.ArrayList;

public final class Purchase {
    private final String productId;
    final String productType;
    private final String purchaseToken;
    private final String orderId;
    private volatile boolean acknowledged;

    Purchase(String productId, String productType, String purchaseToken, String orderId) {
        this.productId = productId;
        this.productType = productType;
        this.purchaseToken = purchaseToken;
        this.orderId = orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getOrderId() {
        return orderId;
    }

    /** Only completed purchases are made here. */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    /**
     * Changes this object in place, so every holder sees isAcknowledged() turn true, while a Play
     * Billing Purchase never changes and only a new query shows the acknowledgement.
     */
    void acknowledge() {
        acknowledged = true;
    }

    public ArrayList<String> getSkus() {
        ArrayList<String> skus = new ArrayList<>();
        skus.add(productId);
        return skus;
    }

    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;

        private PurchaseState() {
        }
    }
}
