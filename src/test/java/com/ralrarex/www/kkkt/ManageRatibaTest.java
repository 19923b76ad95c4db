/*
 * Checks the admin schedule screens: the type list, the entries of the Mikutano type, adding an
 * entry through the add dialog with its date and time pickers, and deleting an entry. The added
 * entry is checked in the backend table. The type is then reopened to show it, because the entries
 * screen does not reload after an add. The delete is checked on the reopened screen and by the ids
 * that remain.
 */
package com.ralrarex.www.kkkt;

import static com.ralrarex.www.kkkt.ManageListsTest.clickRow;
import static com.ralrarex.www.kkkt.ManageListsTest.open;
import static com.ralrarex.www.kkkt.ManageListsTest.texts;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrarex.www.kkkt.navigationItem.ratiba.AllRatibaTypeActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Schedule types, a type's entries, an entry added with the pickers, one deleted. */
public class ManageRatibaTest extends BackendTestCase {

    @Test
    public void listsAddsWithPickersDeletes() throws Exception {
        ListView types = open(AllRatibaTypeActivity.class, R.id.lvmatatangazo);
        // Types appear in stored order. The add below expects aina 2 for Mikutano, the second
        // type.
        assertEquals(List.of("Ibada", "Mikutano", "Kwaya", "Matukio Maalum"), texts(types, R.id.txtRowName));
        ListView list = openType(types, "Mikutano");
        assertEquals(List.of("Kikao cha Halmashauri"), texts(list, R.id.txtRatibaTukio));

        ((Activity) list.getContext()).onOptionsItemSelected(new RoboMenuItem(R.id.action_add_tangazo));
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.txtTukio)).setText("Kikao cha Kamati ya Ujenzi");
        ((EditText) form.findViewById(R.id.txtKundi)).setText("Kamati ya ujenzi");
        ((TextView) form.findViewById(R.id.txtMaelezo)).setText("Ajenda: michango");
        form.findViewById(R.id.ivCalendar).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 4 is May. The form shows the date unpadded,
        // as 2024-5-18.
        date.updateDate(2024, 4, 18);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The date text is set by the picker's callback, so the test waits for it instead of
        // asserting at once.
        waitUntil(() -> "2024-5-18".equals(((TextView) form.findViewById(R.id.userDate)).getText().toString()));
        form.findViewById(R.id.ivTime).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Hours are in 24-hour form, so 18 and 30 are expected back as 18:30.
        time.updateTime(18, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "18:30".equals(((TextView) form.findViewById(R.id.userTime2)).getText().toString()));
        form.findViewById(R.id.btnRegister).performClick();

        waitUntil(() -> "Ratiba imeongezwa".equals(ShadowToast.getTextOfLatestToast()));
        // Index 5 and id 6 mean five ratiba rows were seeded, with ids up to 5, and the new row
        // took the next id. The picked date is stored under tareheyaratiba.
        assertEquals(Map.of("id", "6", "aina", "2", "tareheyaratiba", "2024-5-18", "muda", "18:30",
                "tukio", "Kikao cha Kamati ya Ujenzi", "kundi", "Kamati ya ujenzi", "maelezo", "Ajenda: michango"),
                backend.rows("ratiba").get(5));
        assertEquals(1, texts(list, R.id.txtRatibaTukio).size());   // the screen does not reload after an add
        // Reopening the type fetches its entries again, now including the new one.
        list = openType(types, "Mikutano");
        assertEquals(List.of("Kikao cha Halmashauri", "Kikao cha Kamati ya Ujenzi"), texts(list, R.id.txtRatibaTukio));

        ((AlertDialog) clickRow(list, R.id.txtRatibaTukio, "Kikao cha Halmashauri"))
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ListView shown = list;
        // The delete needs a round trip, so the test waits until the shown list holds only the
        // added entry.
        waitUntil(() -> texts(shown, R.id.txtRatibaTukio).equals(List.of("Kikao cha Kamati ya Ujenzi")));
        // Id 3 was Kikao cha Halmashauri. The other seeded rows and the new id 6 remain, in stored
        // order.
        assertEquals(List.of("1", "2", "4", "5", "6"), backend.rows("ratiba").stream().map(r -> r.get("id")).toList());
    }

    /** Taps the type and opens the entries screen it starts. */
    private static ListView openType(ListView types, String type) throws Exception {
        // The entries screen lists its rows in lvMessages, not in the type list's view id.
        clickRow(types, R.id.txtRowName, type);
        return open(started(), R.id.lvMessages);
    }
}
