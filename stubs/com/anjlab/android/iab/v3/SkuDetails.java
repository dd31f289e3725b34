// Stand-in for the billing library's product listing (a Parcelable in the real library).
package com.anjlab.android.iab.v3;

public class SkuDetails {
    public final String productId, title, priceText;

    SkuDetails(String productId, String title, String priceText) {
        this.productId = productId;
        this.title = title;
        this.priceText = priceText;
    }

    public int describeContents() { return 0; }

    @Override
    public String toString() {
        return productId + ": " + title + ", " + priceText;
    }
}
