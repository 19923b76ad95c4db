/*
 * onCreate first reads five values from the preferences, then writes them into the text views and
 * loads the picture with Picasso. Any key missing from the preferences shows the default word
 * hakuna instead. The up arrow returns to MainActivity, closing the activities above it.
 */
package com.ralrarex.www.kkkt.navigationItem.shops;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrarex.www.kkkt.R;
import com.squareup.picasso.Picasso;

/**
 * Shows the announcement that newsAdapter saved to the "tangazoData" preferences; its picture
 * opens ViewImageActivity.
 */
public class VewNews extends AppCompatActivity {

    /**
     * Shown in place of any of the five values that was never saved.
     */
    private static final String DEFAULT_VALUE = "hakuna";
    private String tangazoTitle, tangazoImage, tangazoDate, tangazoDescription, tangazoLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vew_news);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.text_matangazo);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent back = new Intent(getApplicationContext(), MainActivity.class);
                    // CLEAR_TOP closes the activities above an existing MainActivity instead of
                    // stacking a new copy; without SINGLE_TOP, that MainActivity is itself
                    // re-created.
                    back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(back);
                    finish();
                }
            });
        }

        // Must run before the views are filled, since the fields below stay null until it loads
        // them.
        getInformation();

        ((TextView) findViewById(R.id.txtTitle)).setText(tangazoTitle);
        ((TextView) findViewById(R.id.txtDetail)).setText(tangazoDescription);
        ((TextView) findViewById(R.id.txtDate)).setText(tangazoDate);
        ((TextView) findViewById(R.id.txtLink)).setText(tangazoLink);

        ImageView image = (ImageView) findViewById(R.id.ivPicha);
        // Picasso loads the picture asynchronously, and the placeholder drawable fills the view
        // until it arrives.
        Picasso.with(getApplicationContext())
                .load(tangazoImage)
                .placeholder(R.drawable.chuc)
                .into(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opened with a plain intent that carries no extras from this screen.
                startActivity(new Intent(getApplicationContext(), ViewImageActivity.class));
            }
        });
    }

    private void getInformation() {
        SharedPreferences sharedPreferences = getSharedPreferences("tangazoData", MODE_PRIVATE);
        // These keys must match the ones newsAdapter writes; the title is read under tangazoTitle,
        // while EditTangazoActivity reads it under title.
        tangazoTitle = sharedPreferences.getString("tangazoTitle", DEFAULT_VALUE);
        tangazoDescription = sharedPreferences.getString("tangazoDetails", DEFAULT_VALUE);
        tangazoImage = sharedPreferences.getString("tangazoImage", DEFAULT_VALUE);
        tangazoDate = sharedPreferences.getString("tangazoDate", DEFAULT_VALUE);
        tangazoLink = sharedPreferences.getString("tangazoLink", DEFAULT_VALUE);
    }
}
