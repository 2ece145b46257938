package com.norvetro.savefrom;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.android.vending.billing.BillingService;

/**
 * Asks the billing on start whether the ad-free purchase is owned; when it is, ads are turned off
 * and onPurchase is called.
 */
public abstract class BaseBillingActivity extends BaseActivity {

    public static final String PRODUCT_NO_ADS = "savefrom.no_ads";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (BillingService.isPurchased(PRODUCT_NO_ADS)) {
            App.getInstance().setShowAd(false);
            onPurchase();
        }
    }

    public abstract void onPurchase();
}
