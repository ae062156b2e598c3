/*
 * Turns the JSON string extra into a screen: catName becomes the window title, and each entry of
 * the sms array becomes one row of a plain one-line list, in array order.
 */
package com.welvanor.banglaSmsCollection2020;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the messages of the category that HomeFragment passes as the extra "sms_obj".
 */
public class MessagesActivity extends ListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A malformed extra or a missing catName or sms key jumps to the catch, which only prints
        // the trace, so the activity stays open with no list adapter set.
        try {
            JSONObject catObj = new JSONObject(getIntent().getStringExtra("sms_obj"));
            setTitle(catObj.getString("catName"));
            JSONArray sms = catObj.getJSONArray("sms");
            // The entries are copied into a String array because ArrayAdapter takes an array or
            // list, not a JSONArray.
            String[] messages = new String[sms.length()];
            for (int i = 0; i < sms.length(); i++) {
                messages[i] = sms.getString(i);
            }
            setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, messages));
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
    }
}
