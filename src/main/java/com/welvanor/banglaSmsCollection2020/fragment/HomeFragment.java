/*
 * Shows a home screen that reads a JSON array of SMS categories from the app's assets and wires 26
 * buttons to the category ids "cat0" to "cat25". A click opens MessagesActivity with the matching
 * category object passed as a string extra. Unless the host MainActivity reports the ad-removal
 * purchase, onCreateView loads a banner and an interstitial ad. A click shows a loaded
 * interstitial first and opens the activity when it closes. sms_categories is filled in
 * onCreateView and read by findCategory on every click, and both lifecycle methods cast the host
 * to MainActivity.
 */
package com.welvanor.banglaSmsCollection2020.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.welvanor.banglaSmsCollection2020.MainActivity;
import com.welvanor.banglaSmsCollection2020.MessagesActivity;
import com.welvanor.banglaSmsCollection2020.R;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {
    private View root;
    /**
     * Parsed once per onCreateView; if parsing throws JSONException it keeps whatever value it had
     * before.
     */
    private JSONArray sms_categories;

    /**
     * A null value sends clicks straight to MessagesActivity; it is replaced by every
     * prepareInterstitialAds call and cleared in onResume once the purchase flag is set.
     */
    public InterstitialAd mInterstitialAd;


    /**
     * Reads the whole asset into a buffer sized by available() and filled by a single read,
     * decodes it as UTF-8, and returns null on IOException.
     */
    private String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getActivity().getAssets().open("sms.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Makes the banner visible and starts an async load; any exception is printed and the banner
     * left as the layout defines it.
     */
    private void prepareBannerAds(View root) {
        try {
            AdView admob_banner = root.findViewById(R.id.banner_ads_home);
            admob_banner.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            admob_banner.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call builds a new interstitial and drops the old reference; the load is async, so
     * isLoaded() stays false until it finishes.
     */
    private void prepareInterstitialAds(View view) {
        try {
            mInterstitialAd = new InterstitialAd(view.getContext());
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_intestitial_ads));
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * On JSONException the stack trace is printed and sms_categories is not reassigned.
     */
    private void loadCategories() {
        try {
            sms_categories = new JSONArray(loadJSONFromAsset());
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }

    }

    /**
     * Linear scan returning the first element whose "catId" equals the id, so "cat3" finds its
     * object wherever it sits in the array. Returns null when nothing matches. getString throws
     * JSONException on an element without "catId", which ends the scan.
     */
    private JSONObject findCategory(String sms_cat_id) throws JSONException {
        JSONObject catObject = null;
        for (int i = 0; i < sms_categories.length(); i++) {
            catObject = sms_categories.getJSONObject(i);
            if (catObject.getString("catId").equals(sms_cat_id)) {
                return catObject;
            }
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field so onResume can look up the banner again.
        root = inflater.inflate(R.layout.fragment_home, container, false);

        loadCategories();
        // When the purchase is owned, no ad is requested here, so mInterstitialAd keeps any
        // earlier value.
        if(!((MainActivity)getActivity()).getPurchaseAdsRemoveSkuID())
        {
            prepareBannerAds(root);
            prepareInterstitialAds(root);
        }


        // Each button index matches the category id given to its handler below, so the asset must
        // contain catIds "cat0" to "cat25" for every button to open something.
        Button btn_cat_0 = root.findViewById(R.id.btn_cat_0);
        Button btn_cat_1 = root.findViewById(R.id.btn_cat_1);
        Button btn_cat_2 = root.findViewById(R.id.btn_cat_2);
        Button btn_cat_3 = root.findViewById(R.id.btn_cat_3);
        Button btn_cat_4 = root.findViewById(R.id.btn_cat_4);
        Button btn_cat_5 = root.findViewById(R.id.btn_cat_5);
        Button btn_cat_6 = root.findViewById(R.id.btn_cat_6);
        Button btn_cat_7 = root.findViewById(R.id.btn_cat_7);
        Button btn_cat_8 = root.findViewById(R.id.btn_cat_8);
        Button btn_cat_9 = root.findViewById(R.id.btn_cat_9);
        Button btn_cat_10 = root.findViewById(R.id.btn_cat_10);
        Button btn_cat_11 = root.findViewById(R.id.btn_cat_11);
        Button btn_cat_12 = root.findViewById(R.id.btn_cat_12);
        Button btn_cat_13 = root.findViewById(R.id.btn_cat_13);
        Button btn_cat_14 = root.findViewById(R.id.btn_cat_14);
        Button btn_cat_15 = root.findViewById(R.id.btn_cat_15);
        Button btn_cat_16 = root.findViewById(R.id.btn_cat_16);
        Button btn_cat_17 = root.findViewById(R.id.btn_cat_17);
        Button btn_cat_18 = root.findViewById(R.id.btn_cat_18);
        Button btn_cat_19 = root.findViewById(R.id.btn_cat_19);
        Button btn_cat_20 = root.findViewById(R.id.btn_cat_20);
        Button btn_cat_21 = root.findViewById(R.id.btn_cat_21);
        Button btn_cat_22 = root.findViewById(R.id.btn_cat_22);
        Button btn_cat_23 = root.findViewById(R.id.btn_cat_23);
        Button btn_cat_24 = root.findViewById(R.id.btn_cat_24);
        Button btn_cat_25 = root.findViewById(R.id.btn_cat_25);


        btn_cat_0.setOnClickListener(new ActionHandler("cat0"));
        btn_cat_1.setOnClickListener(new ActionHandler("cat1"));
        btn_cat_2.setOnClickListener(new ActionHandler("cat2"));
        btn_cat_3.setOnClickListener(new ActionHandler("cat3"));
        btn_cat_4.setOnClickListener(new ActionHandler("cat4"));
        btn_cat_5.setOnClickListener(new ActionHandler("cat5"));
        btn_cat_6.setOnClickListener(new ActionHandler("cat6"));
        btn_cat_7.setOnClickListener(new ActionHandler("cat7"));
        btn_cat_8.setOnClickListener(new ActionHandler("cat8"));
        btn_cat_9.setOnClickListener(new ActionHandler("cat9"));
        btn_cat_10.setOnClickListener(new ActionHandler("cat10"));
        btn_cat_11.setOnClickListener(new ActionHandler("cat11"));
        btn_cat_12.setOnClickListener(new ActionHandler("cat12"));
        btn_cat_13.setOnClickListener(new ActionHandler("cat13"));
        btn_cat_14.setOnClickListener(new ActionHandler("cat14"));
        btn_cat_15.setOnClickListener(new ActionHandler("cat15"));
        btn_cat_16.setOnClickListener(new ActionHandler("cat16"));
        btn_cat_17.setOnClickListener(new ActionHandler("cat17"));
        btn_cat_18.setOnClickListener(new ActionHandler("cat18"));
        btn_cat_19.setOnClickListener(new ActionHandler("cat19"));
        btn_cat_20.setOnClickListener(new ActionHandler("cat20"));
        btn_cat_21.setOnClickListener(new ActionHandler("cat21"));
        btn_cat_22.setOnClickListener(new ActionHandler("cat22"));
        btn_cat_23.setOnClickListener(new ActionHandler("cat23"));
        btn_cat_24.setOnClickListener(new ActionHandler("cat24"));
        btn_cat_25.setOnClickListener(new ActionHandler("cat25"));


        return root;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Runs after onCreateView and on every return to the fragment, so a purchase made
        // elsewhere hides the banner and stops later interstitials.
        if(((MainActivity)getActivity()).getPurchaseAdsRemoveSkuID())
        {
            AdView admob_banner = root.findViewById(R.id.banner_ads_home);
            admob_banner.setVisibility(View.GONE);
            mInterstitialAd = null;
        }
    }


    /**
     * Opens MessagesActivity for a category, showing an interstitial ad first when one is loaded.
     */
    private class ActionHandler implements View.OnClickListener {
        /**
         * Id looked up in sms_categories on each click rather than at construction, so the handler
         * sees the array parsed by the latest onCreateView.
         */
        private final String sms_cat_id;

        private ActionHandler(String sms_cat_id) {
            this.sms_cat_id = sms_cat_id;
        }

        @Override
        public void onClick(final View view) {
            try {
                final Intent intent = new Intent(getContext(), MessagesActivity.class);

                // With no match catObj is null and toString throws NullPointerException, which the
                // catch below absorbs, so the click opens nothing.
                JSONObject catObj = findCategory(sms_cat_id);
                Bundle b = new Bundle();
                b.putString("sms_obj", catObj.toString());
                intent.putExtras(b);
                // Only a fully loaded ad is shown; an ad still loading falls to the else branch
                // and the user goes directly to the messages.
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    if (sms_cat_id != null) {
                        mInterstitialAd.show();
                        // The listener is attached to the ad being shown, and both callbacks start
                        // the same intent, so the user reaches the messages once the ad is
                        // dismissed.
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                startActivity(intent);
                            }

                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                Log.e("AdMob Error: ", "" + errorCode);
                                startActivity(intent);
                            }
                        });
                    }
                    // Requests the next ad immediately after showing; this replaces the field, but
                    // the shown ad keeps its own listener, so closing it still starts the intent.
                    prepareInterstitialAds(view);
                } else {
                    if (sms_cat_id != null)
                        startActivity(intent);
                    // A null ad means ads were never prepared or onResume dropped them, so no new
                    // ad is requested; nor is one while the current ad is still loading.
                    if (mInterstitialAd != null && !mInterstitialAd.isLoading())
                        prepareInterstitialAds(view);
                }
            } catch (Exception e) {
                // Any failure, including a missing category or a detached fragment, is printed,
                // and the user stays on the home screen.
                e.printStackTrace();
            }
        }
    }
}
