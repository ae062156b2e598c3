package com.welvanor.banglaSmsCollection2020;

import android.view.View;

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
        System.out.println("banner shows: " + (AppTest.banner(activity) == View.VISIBLE));
        for (int i = 0; i < 26; i++) {
            System.out.println(AppTest.button(activity, i).getText());
        }
    }
}
