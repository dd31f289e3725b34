// Stand-in for the billing library's processor, as an unpaid account: subscribe buys nothing
// (onBillingError(BILLING_ERROR_NOT_PURCHASED, null)); only ids a test recorded with
// recordPurchaseForTest count as subscribed. onBillingInitialized is posted to the main looper.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import java.util.*;

public class BillingProcessor {
    public static final int BILLING_ERROR_NOT_PURCHASED = 1;

    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);
        void onPurchaseHistoryRestored();
        void onBillingError(int errorCode, Throwable error);
        void onBillingInitialized();
    }

    private static final String[][] PRODUCTS = {{"1_year", "1 Year plan", "360.00"},
            {"6_months", "6 Months plan", "180.00"}, {"3_months", "3 Months plan", "90.00"},
            {"sasta_plan", "Sasta plan", "10.00"}};
    private static final Set<String> PURCHASES = new TreeSet<>();
    private final IBillingHandler handler;
    private boolean released;

    public BillingProcessor(Context context, String licenseKey, String merchantId, final IBillingHandler handler) {
        this.handler = handler;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!released) handler.onBillingInitialized();
            }
        });
    }

    /** Test hook (the app never calls it): marks productId as subscribed. */
    public static void recordPurchaseForTest(String productId) { PURCHASES.add(productId); }
    /** Test hook: forgets every recorded purchase. */
    public static void clearPurchasesForTest() { PURCHASES.clear(); }
    /**
     * Always true; the library checks that a Play billing service exists.
     */
    public static boolean isIabServiceAvailable(Context context) { return true; }
    /**
     * Always false, loading nothing; the library refreshes purchases from Play and reports
     * success.
     */
    public boolean loadOwnedPurchasesFromGoogle() { return false; }
    public boolean isSubscribed(String productId) { return PURCHASES.contains(productId); }

    public boolean subscribe(Activity activity, String productId) {
        handler.onBillingError(BILLING_ERROR_NOT_PURCHASED, null);
        return false;
    }

    public SkuDetails getSubscriptionListingDetails(String productId) {
        for (String[] p : PRODUCTS) if (p[0].equals(productId)) return new SkuDetails(p[0], p[1], p[2]);
        return null;
    }

    public List<String> listOwnedProducts() { return new ArrayList<>(); }
    public List<String> listOwnedSubscriptions() { return new ArrayList<>(PURCHASES); }
    /**
     * Always false; the library claims and completes results of its own purchase request.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) { return false; }
    public void release() { released = true; }
}
