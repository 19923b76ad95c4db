/*
 * Opens the admin dashboard and checks that it lays out three cards whose names and taps lead, in
 * that order, to the matangazo, ratiba type and mengineyo screens. It then builds the mengineyo
 * screen from the intent its card started and checks that its four buttons start the ibada,
 * matoleo, kwaya and jumuia manage screens. Each started() call takes the next recorded intent, so
 * every click is paired with exactly one check.
 */
package com.ralrarex.www.kkkt;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralrarex.www.kkkt.navigationItem.admins.AdminActivity;
import com.ralrarex.www.kkkt.navigationItem.admins.ManageIbadaActivity;
import com.ralrarex.www.kkkt.navigationItem.admins.ManageJumuiaActivity;
import com.ralrarex.www.kkkt.navigationItem.admins.ManageKwayaActivity;
import com.ralrarex.www.kkkt.navigationItem.admins.ManageMatoleoActivity;
import com.ralrarex.www.kkkt.navigationItem.admins.ManageMengineyoActivity;
import com.ralrarex.www.kkkt.navigationItem.matangazo.AllMatangazoActivity;
import com.ralrarex.www.kkkt.navigationItem.ratiba.AllRatibaTypeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The dashboard's cards and the buttons of its "others" screen. */
public class DashboardTest extends BackendTestCase {

    @Test
    public void cardsAndButtonsOpenTheManageScreens() {
        // Laying out the RecyclerView creates the card children; without it getChildCount would be
        // 0.
        RecyclerView cards = laidOut(Robolectric.buildActivity(AdminActivity.class).setup().get().findViewById(R.id.recycler_view));
        assertEquals(3, cards.getChildCount());
        Class<?>[] opened = {AllMatangazoActivity.class, AllRatibaTypeActivity.class, ManageMengineyoActivity.class};
        // The first name ends in a space, and the comparison is exact.
        String[] names = {"MANAGE MATANGAZO ", "MANAGE RATIBA", "MENGINEYO"};
        // After the loop this holds the last card's intent, which opens the mengineyo screen, so
        // that screen is built from what the app actually started.
        Intent next = null;
        for (int i = 0; i < 3; i++) {
            View card = cards.getChildAt(i);
            assertEquals(names[i], ((TextView) card.findViewById(R.id.tvCardName)).getText().toString());
            card.performClick();
            next = started();
            assertEquals(opened[i].getName(), next.getComponent().getClassName());
        }

        Activity others = Robolectric.buildActivity(ManageMengineyoActivity.class, next).setup().get();
        int[] buttons = {R.id.bnIbada, R.id.bnMatoleo, R.id.bnKwaya, R.id.bnJumuia};
        opened = new Class<?>[] {ManageIbadaActivity.class, ManageMatoleoActivity.class, ManageKwayaActivity.class,
                ManageJumuiaActivity.class};
        for (int i = 0; i < 4; i++) {
            others.findViewById(buttons[i]).performClick();
            assertEquals(opened[i].getName(), started().getComponent().getClassName());
        }
    }
}
