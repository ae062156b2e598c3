package com.welvanor.banglaSmsCollection2020;

import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: runs MainActivity in its host and prints what the home screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        System.out.println("banner shows: " + (activity.findViewById(R.id.banner_ads_home).getVisibility() == View.VISIBLE));
        for (int i = 0; i < 26; i++) {
            Button button = activity.findViewById(activity.getResources().getIdentifier("btn_cat_" + i, "id", activity.getPackageName()));
            System.out.println(button.getText());
        }
    }
}
