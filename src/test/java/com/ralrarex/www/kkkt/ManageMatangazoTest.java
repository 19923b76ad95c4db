/*
 * Drives the announcement screens end to end against the backend. The list shows the three seeded
 * titles, the add menu opens the register form, and its submit stores a fourth row. A row's dialog
 * opens the edit form, prefilled from the stored row, with its negative button, and deletes that
 * row with its positive button. Each step is checked both on screen and in the backend's rows. The
 * steps must run in this order, since row indices 1 and 3 refer to the table as the earlier steps
 * left it.
 */
package com.ralrarex.www.kkkt;

import static com.ralrarex.www.kkkt.ManageListsTest.clickRow;
import static com.ralrarex.www.kkkt.ManageListsTest.open;
import static com.ralrarex.www.kkkt.ManageListsTest.texts;
import static com.ralrarex.www.kkkt.ManageListsTest.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.android.volley.NetworkDispatcher;
import com.ralrarex.www.kkkt.navigationItem.matangazo.AllMatangazoActivity;
import com.ralrarex.www.kkkt.navigationItem.matangazo.EditTangazoActivity;
import com.ralrarex.www.kkkt.navigationItem.matangazo.RegisterNewTangazoActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** Announcements listed, added, edited and deleted. */
public class ManageMatangazoTest extends BackendTestCase {

    /**
     * Edit-text ids in the order title, details, link, picture. submit and the prefill check pair
     * this array with the value arrays by position, so they must stay aligned.
     */
    private static final int[] FIELDS = {R.id.etTangazoTitle, R.id.etTangazoDetails, R.id.etTangazoLink, R.id.etTangazoPicha};

    @Test
    public void listsAddsEditsDeletes() throws Exception {
        ListView list = open(AllMatangazoActivity.class, R.id.lvmatatangazo);
        // Titles are expected in stored order, so the seeded matangazo rows fix this list.
        assertEquals(List.of("Harambee ya Ujenzi", "Semina ya Vijana", "Ubatizo wa Watoto"), texts(list, R.id.txtTitle));

        ((Activity) list.getContext()).onOptionsItemSelected(new RoboMenuItem(R.id.action_add_tangazo));
        // The activity is then built by hand from the intent the menu action fired, so the form
        // receives that intent's extras.
        Intent next = started();
        assertEquals(RegisterNewTangazoActivity.class.getName(), next.getComponent().getClassName());
        Activity form = Robolectric.buildActivity(RegisterNewTangazoActivity.class, next).setup().get();
        String[] added = {"Tamasha la Kwaya", "Kwaya zote zitaimba Jumapili jioni.", "http://church-app.example/tamasha",
                "http://church-app.example/kkkt/kkkt/app/picha/4.png"};
        submit(form, added);
        list = open(waitForStart(), R.id.lvmatatangazo);
        assertEquals("Tangazo limeongezwa", ShadowToast.getTextOfLatestToast());
        // The new row is fourth, at index 3, because the backend appends rows and the list keeps
        // stored order.
        assertEquals("Tamasha la Kwaya", texts(list, R.id.txtTitle).get(3));
        Map<String, String> row = backend.rows("matangazo").get(3);
        // List.of(added) keeps the four form values in field order, so this checks that each value
        // was stored under its own key.
        assertEquals(List.of(added), List.of(row.get("title"), row.get("details"), row.get("link"), row.get("picha")));

        ((AlertDialog) clickRow(list, R.id.txtTitle, "Semina ya Vijana")).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        next = waitForStart();
        assertEquals(EditTangazoActivity.class.getName(), next.getComponent().getClassName());
        form = Robolectric.buildActivity(EditTangazoActivity.class, next).setup().get();
        // Index 1 is the row shown second in the list, Semina ya Vijana, whose dialog was just
        // used.
        Map<String, String> seed = backend.rows("matangazo").get(1);
        String[] shown = new String[4];
        for (int i = 0; i < 4; i++) {
            shown[i] = ((EditText) form.findViewById(FIELDS[i])).getText().toString();
        }
        // The form must be prefilled with all four stored fields, not only the title the list
        // showed.
        assertEquals(List.of(seed.get("title"), seed.get("details"), seed.get("link"), seed.get("picha")), List.of(shown));
        shown[0] = "Semina ya Vijana na Wazazi";
        submit(form, shown);
        list = open(waitForStart(), R.id.lvmatatangazo);
        assertEquals("Semina ya Vijana na Wazazi", texts(list, R.id.txtTitle).get(1));
        // Only the title changed, so the expected row is the seed row with that one value
        // replaced. Whole-map equality also catches an edit that drops fields, adds fields or
        // changes the id.
        seed.put("title", shown[0]);
        assertEquals(seed, backend.rows("matangazo").get(1));

        // A one-element array lets the anonymous observer set the flag. The observer is registered
        // before the delete so it sees the adapter's change.
        boolean[] emptiedRowsAnnounced = {false};
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                emptiedRowsAnnounced[0] = true;
            }
        });
        // Counted before the delete, so comparing after the reload shows whether more dispatcher
        // threads appeared.
        long dispatchers = volleyDispatchers();
        ((AlertDialog) clickRow(list, R.id.txtTitle, "Ubatizo wa Watoto")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // An effectively final copy for the lambda, since list was reassigned above.
        ListView shownList = list;
        // Three of the four rows remain after the delete. The list changes only after the network
        // round trips, hence the wait.
        waitUntil(() -> texts(shownList, R.id.txtTitle).size() == 3);
        assertTrue(emptiedRowsAnnounced[0]);
        assertEquals(dispatchers, volleyDispatchers());   // the delete and the reload reuse the screen's queue
        assertFalse(texts(list, R.id.txtTitle).contains("Ubatizo wa Watoto"));
        // The count is checked here and the content on the next line, so deleting a different row
        // would also fail.
        assertEquals(3, backend.rows("matangazo").size());
        assertFalse(backend.rows("matangazo").toString().contains("Ubatizo wa Watoto"));
    }

    private static long volleyDispatchers() {
        // Counts every live NetworkDispatcher thread in the JVM, including those of queues left
        // alive earlier. Only the difference between two counts is meaningful.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher && t.isAlive()).count();
    }

    /**
     * Sets the four fields from values by position and presses submit. values needs at least four
     * entries.
     */
    private static void submit(Activity form, String[] values) {
        for (int i = 0; i < 4; i++) {
            ((EditText) form.findViewById(FIELDS[i])).setText(values[i]);
        }
        form.findViewById(R.id.bnSubmit).performClick();
    }
}
