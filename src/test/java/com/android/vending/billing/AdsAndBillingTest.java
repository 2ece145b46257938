/*
 * Checks that ads depend on the purchase state and that BillingAdapter formats product rows.
 * Paying is simulated by adding the no-ads product to BillingService's static purchases list. An
 * @After step empties that list so no later test starts out paid.
 */
package com.android.vending.billing;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norvetro.savefrom.App;
import com.norvetro.savefrom.BaseBillingActivity;
import com.norvetro.savefrom.MainDrawerActivity;
import com.norvetro.savefrom.R;
import com.norvetro.savefrom.ResultsActivity;
import com.norvetro.savefrom.adapters.BillingAdapter;
import com.norvetro.savefrom.billing.InAppProduct;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** In the billing stand-in's package, so the test alone can answer "paid". */
@RunWith(RobolectricTestRunner.class)
public class AdsAndBillingTest {

    /** Starts the app from the launcher, then opens ResultsActivity from it. */
    private boolean startShowsResultsAd() {
        // Launching through the launcher intent runs the app's normal start path before
        // ResultsActivity is opened.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainDrawerActivity main = Robolectric.buildActivity(MainDrawerActivity.class, launch).setup().get();
        // Clearing the log here drops anything the main screen logged, so only what
        // ResultsActivity logs is counted.
        ShadowLog.clear();
        ResultsActivity.showActivity(main, new ArrayList<>());
        Robolectric.buildActivity(ResultsActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        List<ShadowLog.LogItem> ads = ShadowLog.getLogsForTag("StartAppAd");
        // True only when exactly one entry was logged under the ad tag, and it names
        // ResultsActivity.
        return ads.size() == 1 && ads.get(0).msg.equals("showAd ResultsActivity");
    }

    @Test
    public void unpaidShowsAdsAndPaidTurnsThemOff() {
        assertTrue(startShowsResultsAd());
        assertTrue(App.getInstance().isShowAd());

        BillingService.purchases.add(BaseBillingActivity.PRODUCT_NO_ADS);
        // Here the ad check runs again after paying.
        assertFalse(startShowsResultsAd());
        assertFalse(App.getInstance().isShowAd());
        // assertFalse alone would also pass if two ads were logged. This check requires that no ad
        // was logged after the clear.
        assertEquals(0, ShadowLog.getLogsForTag("StartAppAd").size());
    }

    @Test
    public void billingAdapterListsProductsWithoutTheStoreSuffix() {
        InAppProduct product = new InAppProduct();
        // The row title is expected to keep the text before the parenthesis, trailing space
        // included: "No ads (SaveFrom)" becomes "No ads ".
        product.storeName = "No ads (SaveFrom)";
        product.storeDescription = "Turns the ads off";
        product.price = "$1.99";
        BillingAdapter adapter = new BillingAdapter(RuntimeEnvironment.getApplication());
        adapter.setList(Collections.singletonList(product));
        BillingAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("No ads ", ((TextView) holder.itemView.findViewById(R.id.item_title)).getText().toString());
        assertEquals("$1.99", ((TextView) holder.itemView.findViewById(R.id.item_price)).getText().toString());
    }

    @After
    public void unpay() {
        // The purchases list is static and stays alive across tests in the same run.
        BillingService.purchases.clear();
    }
}
