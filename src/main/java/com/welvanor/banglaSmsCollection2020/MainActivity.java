/*
 * Builds the app's one screen: creates a BillingProcessor, puts a HomeFragment into the content
 * view on first start, and reports on request whether the remove_ads_sku product is owned.
 */
package com.welvanor.banglaSmsCollection2020;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.welvanor.banglaSmsCollection2020.fragment.HomeFragment;

/**
 * Launcher activity: hosts HomeFragment and tells it whether the remove-ads purchase is owned.
 */
public class MainActivity extends FragmentActivity {
    private BillingProcessor bp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bp = new BillingProcessor(this);
        // A non-null bundle means the system is recreating the activity and restores its fragments
        // itself, so adding here again would stack a second HomeFragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commit();
        }
    }

    /**
     * Asks bp on each call instead of caching, so a purchase made after start is seen on a later
     * call.
     */
    public boolean getPurchaseAdsRemoveSkuID() {
        return bp.isPurchased(getString(R.string.remove_ads_sku));
    }
}
