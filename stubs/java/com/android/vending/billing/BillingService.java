/*
 * Stand-in for the store's billing service, which is not served here. It knows of no purchase, so
 * every product answers "not bought". Only test code, from this package, can add a purchase.
 */
package com.android.vending.billing;

import java.util.HashSet;
import java.util.Set;

public class BillingService {

    static final Set<String> purchases = new HashSet<>();

    public static boolean isPurchased(String productId) {
        return purchases.contains(productId);
    }
}
