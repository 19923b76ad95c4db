/*
 * Intro slideshow built on the AppIntro library. init adds three layout slides in display order,
 * hides Skip and turns on a short vibration. Done finishes the screen, while the skip handler
 * shows a toast and starts MainActivity without finishing this one.
 */
package com.ralrarex.www.kkkt.navigationItem.loginRegister;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.github.paolorotolo.appintro.AppIntro;
import com.ralrarex.www.kkkt.R;
import com.ralrarex.www.kkkt.navigationItem.shops.MainActivity;

public class MyTour extends AppIntro {
    @Override
    public void init(Bundle savedInstanceState) {
        addSlide(AppTour.newInstance(R.layout.app_tour_layout_1));
        addSlide(AppTour.newInstance(R.layout.app_tour_layout_2));
        addSlide(AppTour.newInstance(R.layout.app_tour_layout_3));

        showSkipButton(false);
        //how to vibrate the phone when app tour starts
        setVibrate(true);
        // Vibration strength handed to the library, used because setVibrate(true) is on.
        setVibrateIntensity(30);
    }

    @Override
    public void onSkipPressed() {
        Toast.makeText(getApplicationContext(),"NEXT",Toast.LENGTH_SHORT).show();
        Intent i = new Intent(getApplicationContext(),MainActivity.class);
        startActivity(i);

    }

    @Override
    public void onDonePressed() {
        finish();
    }
}
