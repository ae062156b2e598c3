// Stand-in for the in-app billing library, which is not served here. It reaches no store, so it
// answers unpaid; only tests add to purchased.
package com.anjlab.android.iab.v3;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class BillingProcessor {
    public static final Set<String> purchased = new HashSet<>();

    public BillingProcessor(Context context) {
    }

    public boolean isPurchased(String productId) {
        return purchased.contains(productId);
    }
}
