/*
 * Shows one image full screen from the values stored in the "tangazoData" shared preferences, the
 * same keys that newsAdapter writes when an item is tapped. onCreate sets up the toolbar, then
 * calls getInformation to copy the stored strings into fields, then hands the image URL to
 * Picasso. getInformation has to run first, because tangazoImage is null until it does.
 */
package com.ralrarex.www.kkkt.navigationItem.shops;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.ralrarex.www.kkkt.R;
import com.squareup.picasso.Picasso;

public class ViewImageActivity extends AppCompatActivity {

    /**
     * Returned for any key that is missing from the preferences, so the fields are never null
     * after getInformation, even before any item has been tapped.
     */
    private static final String DEFAULT_VALUE ="hakuna";
    private String tangazoTitle, tangazoImage, tangazoDate,tangazoDescription, tangazoLink;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.text_all_products);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goes back to VewNews with CLEAR_TOP, and finish removes this screen from the
                    // stack.
                    Intent back = new Intent(getApplicationContext(), VewNews.class);
                    back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(back);
                    finish();
                }
            }); final ImageView image = (ImageView)findViewById(R.id.ivFullImage);
            getInformation();

            // The placeholder shows until the download finishes. If no image was stored, the URL
            // is DEFAULT_VALUE.
            Picasso.with(getApplicationContext())
                    .load(tangazoImage)
                    .placeholder(R.drawable.chuc)
                    .into(image);



        }

    }
    private void getInformation(){
        // Reads back the five strings that newsAdapter stores under the same file name and keys.
        SharedPreferences sharedPreferences = getSharedPreferences("tangazoData", MODE_PRIVATE);
       tangazoTitle = sharedPreferences.getString("tangazoTitle", DEFAULT_VALUE);
        tangazoDescription = sharedPreferences.getString("tangazoDetails", DEFAULT_VALUE);
        tangazoImage = sharedPreferences.getString("tangazoImage", DEFAULT_VALUE);
        tangazoDate = sharedPreferences.getString("tangazoDate", DEFAULT_VALUE);
        tangazoLink = sharedPreferences.getString("tangazoLink",DEFAULT_VALUE);

    }
}
