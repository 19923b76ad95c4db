/*
 * Shows the activity_ratiba_wiki layout and does nothing else; no data is loaded or bound here.
 */
package com.ralrarex.www.kkkt.navigationItem.shops;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ralrarex.www.kkkt.R;

public class RatibaWiki extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ratiba_wiki);
    }
}
