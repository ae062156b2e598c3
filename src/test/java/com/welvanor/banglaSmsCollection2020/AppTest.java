/*
 * Robolectric tests that drive MainActivity through its home buttons, checking when ads appear and
 * which category is handed to MessagesActivity, plus one test of how MessagesActivity lists a
 * category. Ownership of the remove-ads product is granted by adding its SKU to
 * BillingProcessor.purchased. Helpers find category buttons by resource name, read the banner's
 * visibility, and parse the sms_obj extra of the next started activity.
 */
package com.welvanor.banglaSmsCollection2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.welvanor.banglaSmsCollection2020.fragment.HomeFragment;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * purchased is static, so without this clear after every test a purchase granted in one test
     * would leak into later ones.
     */
    @After
    public void unpay() {
        BillingProcessor.purchased.clear();
    }

    private static void ownRemoveAds() {
        BillingProcessor.purchased.add(RuntimeEnvironment.getApplication().getString(R.string.remove_ads_sku));
    }

    /**
     * Resolves the id by name at run time, so i = 3 finds btn_cat_3; an unknown name gives id 0,
     * and findViewById then returns null.
     */
    static Button button(MainActivity activity, int i) {
        return activity.findViewById(activity.getResources().getIdentifier("btn_cat_" + i, "id", activity.getPackageName()));
    }

    private static JSONObject opened(MainActivity activity) throws Exception {
        // getNextStartedActivity consumes the recorded intent, so each call returns the next
        // launch; when nothing was started it returns null and the next line throws instead of
        // asserting.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessagesActivity.class.getName(), intent.getComponent().getClassName());
        return new JSONObject(intent.getStringExtra("sms_obj"));
    }

    static int banner(MainActivity activity) {
        return activity.findViewById(R.id.banner_ads_home).getVisibility();
    }

    @Test
    public void unpaidShowsBannerAndInterstitialBeforeCategory() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(View.VISIBLE, banner(activity));
        button(activity, 3).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Unpaid, the click shows the full-screen ad dialog instead of starting an activity;
        // dismissing it and draining the main looper lets the close callback open category 3.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cat3", opened(activity).getString("catId"));
        // A fresh interstitial was prepared: the next click shows it too.
        button(activity, 4).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void ownedBeforeStartEachButtonOpensItsCategoryAtOnce() throws Exception {
        ownRemoveAds();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(View.GONE, banner(activity));
        // The 26 buttons, 0 to 25, must each open the category whose catId matches the index and
        // whose catName equals the button's label.
        for (int i = 0; i < 26; i++) {
            button(activity, i).performClick();
            JSONObject category = opened(activity);
            assertEquals("cat" + i, category.getString("catId"));
            assertEquals(button(activity, i).getText(), category.getString("catName"));
        }
    }

    @Test
    public void ownedAfterStartDropsAdsOnResume() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The purchase is granted only after setup, so the banner was shown at start; the pause
        // and resume must re-check ownership and hide it.
        ownRemoveAds();
        MainActivity activity = controller.pause().resume().get();
        assertEquals(View.GONE, banner(activity));
        button(activity, 0).performClick();
        assertEquals("cat0", opened(activity).getString("catId"));
    }

    @Test
    public void categoryMissingFromSmsJsonOpensNothing() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Reflection swaps the fragment's category array for an empty one, so button 0 has no
        // matching category, and the click must show no ad and start no activity.
        Field categories = HomeFragment.class.getDeclaredField("sms_categories");
        categories.setAccessible(true);
        categories.set(activity.getSupportFragmentManager().getFragments().get(0), new JSONArray());
        button(activity, 0).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void messagesListedInOrder() {
        // The sms entries are deliberately not sorted, b then a, so the checks show that rows keep
        // the array order.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessagesActivity.class)
                .putExtra("sms_obj", "{\"catId\":\"cat1\",\"catName\":\"Friendship\",\"sms\":[\"b\",\"a\"]}");
        MessagesActivity activity = Robolectric.buildActivity(MessagesActivity.class, intent).setup().get();
        ListAdapter list = activity.getListView().getAdapter();
        assertEquals(2, list.getCount());
        assertEquals("b", list.getItem(0));
        assertEquals("a", list.getItem(1));
        assertEquals("Friendship", activity.getTitle());
    }
}
