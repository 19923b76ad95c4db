/*
 * Checks the pastor's messages screen. The two seeded messages are listed, and a message posted
 * through the add dialog appears third, with a toast. The backend stores it with id 3. The same
 * list object is checked before and after the post, since this screen refreshes its own list.
 */
package com.ralrarex.www.kkkt;

import static com.ralrarex.www.kkkt.ManageListsTest.texts;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.ralrarex.www.kkkt.navigationItem.pastor.AllPastorMessages;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The pastor's messages, listed and added. */
public class PastorTest extends BackendTestCase {

    @Test
    public void listsAndAddsMessages() {
        ListView list = ManageListsTest.open(AllPastorMessages.class, R.id.lvmatatangazo);
        assertEquals(List.of("Neno la Wiki", "Maombi ya Pasaka"), texts(list, R.id.txtRowName));
        // The detail column of the first row shows the message text.
        assertEquals("Mpendane kama nilivyowapenda ninyi. (Yohana 13:34)", texts(list, R.id.txtRowDetail).get(0));

        ((AllPastorMessages) list.getContext()).onOptionsItemSelected(new RoboMenuItem(R.id.action_add_tangazo));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.txtIbadaName)).setText("Neno la Pasaka");
        ((EditText) dialog.findViewById(R.id.etIbada)).setText("Kristo amefufuka!");
        dialog.findViewById(R.id.bnPost).performClick();

        // Waits for the reload after the post, while keeping the list object from before.
        waitUntil(() -> texts(list, R.id.txtRowName).size() == 3);
        assertEquals("Ujumbe umeongezwa", ShadowToast.getTextOfLatestToast());
        assertEquals("Neno la Pasaka", texts(list, R.id.txtRowName).get(2));
        assertEquals("Kristo amefufuka!", texts(list, R.id.txtRowDetail).get(2));
        // Whole-row equality means the new row has exactly an id, a title and a neno. Its id is 3,
        // after the two seeded rows.
        assertEquals(Map.of("id", "3", "title", "Neno la Pasaka", "neno", "Kristo amefufuka!"), backend.rows("pastor").get(2));
    }
}
