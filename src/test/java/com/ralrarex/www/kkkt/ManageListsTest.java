/*
 * Exercises the four admin manage screens against the backend. Each screen lists three seeded
 * rows, adds a fourth through the menu's add dialog and checks the stored backend row, then
 * deletes a row through the dialog that a tap on it opens, and checks both the list and the
 * backend. One test stops the backend to check that a failed add keeps the form and its text, and
 * that a failed load closes the spinner. The static helpers at the end read lists through their
 * adapters rather than through laid-out children, so they work without measuring, and the other
 * tests use them too.
 */
package com.ralrarex.www.kkkt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrarex.www.kkkt.navigationItem.admins.ManageIbadaActivity;
import com.ralrarex.www.kkkt.navigationItem.admins.ManageJumuiaActivity;
import com.ralrarex.www.kkkt.navigationItem.admins.ManageKwayaActivity;
import com.ralrarex.www.kkkt.navigationItem.admins.ManageMatoleoActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Each manage screen lists, adds through its dialog and deletes through a row's dialog. */
public class ManageListsTest extends BackendTestCase {

    @Test
    public void ibada() {
        ListView list = open(ManageIbadaActivity.class, R.id.lvmatatangazo);
        // The list must show the seed rows in the same order as the seed data.
        assertEquals(List.of("Ibada ya Kwanza", "Ibada ya Pili", "Ibada ya Vijana"), texts(list, R.id.txtRowName));
        // After the post button comes the name expected in the new fourth row, then the pairs of
        // field id and text to type.
        addThroughDialog(list, R.id.bnPost, "Ibada ya Jioni", R.id.txtIbadaName, "Ibada ya Jioni",
                R.id.etIbada, "Jumatano saa 12 jioni");
        // Ibada stores the typed description under maelezo, while matoleo stores it under
        // description.
        assertEquals("Jumatano saa 12 jioni", row("ibada", "Ibada ya Jioni").get("maelezo"));
        deleteThroughDialog(list, "Ibada ya Pili", "ibada");
    }

    @Test
    public void matoleo() {
        ListView list = open(ManageMatoleoActivity.class, R.id.lvmatatangazo);
        assertEquals(List.of("Zaka", "Sadaka ya Shukrani", "Mchango wa Ujenzi"), texts(list, R.id.txtRowName));
        addThroughDialog(list, R.id.bnPost, "Sadaka ya Pasaka", R.id.txtMatoleoName, "Sadaka ya Pasaka",
                R.id.etMatoleo, "Hutolewa siku ya Pasaka");
        assertEquals("Hutolewa siku ya Pasaka", row("matoleo", "Sadaka ya Pasaka").get("description"));
        deleteThroughDialog(list, "Zaka", "matoleo");
    }

    @Test
    public void kwaya() {
        ListView list = open(ManageKwayaActivity.class, R.id.lvmatatangazo);
        assertEquals(List.of("Kwaya Kuu", "Kwaya ya Vijana", "Kwaya ya Uinjilisti"), texts(list, R.id.txtRowName));
        // the screen sends the name in capitals
        addThroughDialog(list, R.id.bnPost, "KWAYA YA AKINA MAMA", R.id.txtKwayaName, "Kwaya ya Akina Mama",
                R.id.txtIdadi, "18", R.id.txtMwenyekitiName, "Sara Mbise", R.id.txtMwenyekitiPhone, "0719000001",
                R.id.txtMwekahazinaName, "Lea Minja", R.id.txtMwekahazinaPhone, "0719000002");
        // Map.of equality requires the stored row to have exactly these keys, including the id "4"
        // for the new row.
        assertEquals(Map.of("id", "4", "jina", "KWAYA YA AKINA MAMA", "idadi_ya_member", "18",
                "mwenyekiti_jina", "Sara Mbise", "mwenyekiti_phone", "0719000001",
                "mwekahazina_jina", "Lea Minja", "mwekahazina_phone", "0719000002"),
                row("kwaya", "KWAYA YA AKINA MAMA"));
        deleteThroughDialog(list, "Kwaya ya Vijana", "kwaya");
    }

    @Test
    public void jumuia() {
        ListView list = open(ManageJumuiaActivity.class, R.id.lvmatatangazo);
        assertEquals(List.of("Jumuia ya Upendo", "Jumuia ya Imani", "Jumuia ya Tumaini"), texts(list, R.id.txtRowName));
        // The jumuia form posts through btnRegister instead of bnPost.
        addThroughDialog(list, R.id.btnRegister, "JUMUIA YA AMANI", R.id.txtJumuiaName, "Jumuia ya Amani",
                R.id.txtMtaa, "Mtaa wa Mlimani", R.id.txtMwenyekitiName, "Musa Lema", R.id.txtMwenyekitiPhone, "0719000003",
                R.id.txtMwekahazinaName, "Eva Tarimo", R.id.txtMwekahazinaPhone, "0719000004");
        assertEquals(Map.of("id", "4", "jina", "JUMUIA YA AMANI", "mtaa", "Mtaa wa Mlimani",
                "mwenyekiti_jina", "Musa Lema", "mwenyekiti_phone", "0719000003",
                "mwekahazina_jina", "Eva Tarimo", "mwekahazina_phone", "0719000004"),
                row("jumuia", "JUMUIA YA AMANI"));
        deleteThroughDialog(list, "Jumuia ya Tumaini", "jumuia");
    }

    @Test
    public void aFailedAddShowsTheFormAgainAndAFailedLoadClosesTheSpinner() {
        ListView list = open(ManageJumuiaActivity.class, R.id.lvmatatangazo);
        // With the backend stopped, both the add and the later load fail.
        backend.stop();
        ((Activity) list.getContext()).onOptionsItemSelected(new RoboMenuItem(R.id.action_add_tangazo));
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.txtJumuiaName)).setText("Jumuia ya Amani");
        form.findViewById(R.id.btnRegister).performClick();
        waitUntil(() -> "Network problem!!".equals(ShadowToast.getTextOfLatestToast()));
        // A failed add leaves the dialog showing, with the typed name still in its field.
        assertTrue(form.isShowing());
        assertEquals("Jumuia ya Amani", ((EditText) form.findViewById(R.id.txtJumuiaName)).getText().toString());

        ShadowToast.reset();
        // A fresh screen's first load also fails, and its spinner must be dismissed afterwards.
        Robolectric.buildActivity(ManageJumuiaActivity.class).setup();
        waitUntil(() -> "Network problem!!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Menu "add", types the id/value pairs into the dialog, posts it and waits for the new row. */
    private void addThroughDialog(ListView list, int postId, String shownName, Object... idsAndValues) {
        ((Activity) list.getContext()).onOptionsItemSelected(new RoboMenuItem(R.id.action_add_tangazo));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Even entries are view ids, cast to Integer, and odd entries are their texts; an odd
        // count would throw on i + 1.
        for (int i = 0; i < idsAndValues.length; i += 2) {
            ((EditText) dialog.findViewById((Integer) idsAndValues[i])).setText((String) idsAndValues[i + 1]);
        }
        dialog.findViewById(postId).performClick();
        // Every screen starts with three rows, so a fourth means the new row has arrived, and it
        // must be the last one.
        waitUntil(() -> texts(list, R.id.txtRowName).size() == 4);
        assertEquals(shownName, texts(list, R.id.txtRowName).get(3));
    }

    /** Taps the row, deletes through the dialog's positive button, OKs the success dialog. */
    private void deleteThroughDialog(ListView list, String name, String table) {
        Dialog manage = clickRow(list, R.id.txtRowName, name);
        ((AlertDialog) manage).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits past the row's own dialog and any progress dialog until the success alert appears.
        AlertDialog done = waitForAlert(manage);
        assertEquals("Succesfully!!!", ((TextView) done.findViewById(android.R.id.message)).getText().toString());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After OK the list must drop back to three rows, without the deleted name.
        waitUntil(() -> texts(list, R.id.txtRowName).size() == 3);
        assertFalse(texts(list, R.id.txtRowName).contains(name));
        // The backend row, matched by jina, must be gone as well.
        assertNull(rowOrNull(table, name));
    }

    private Map<String, String> row(String table, String jina) {
        Map<String, String> row = rowOrNull(table, jina);
        assertNotNull(table + " has no " + jina, row);
        return row;
    }

    /**
     * Returns the first row whose jina equals the text, or null; rows with no jina never match.
     */
    private Map<String, String> rowOrNull(String table, String jina) {
        for (Map<String, String> r : backend.rows(table)) {
            if (jina.equals(r.get("jina"))) {
                return r;
            }
        }
        return null;
    }

    // ------------------------------------------------ helpers the other tests of this package use

    /** Builds the screen and waits for its list to fill. */
    static ListView open(Class<? extends Activity> screen, int listId) {
        return waitForList(Robolectric.buildActivity(screen).setup().get(), listId);
    }

    static ListView open(Intent intent, int listId) throws ClassNotFoundException {
        // The screen class comes from the intent's component, and asSubclass throws
        // ClassCastException if that class is not an Activity.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return waitForList(Robolectric.buildActivity(screen, intent).setup().get(), listId);
    }

    /** The text of the given view in every row of the list. */
    static List<String> texts(ListView list, int textId) {
        List<String> texts = new ArrayList<>();
        // A null adapter gives an empty list instead of an error, which lets waitUntil keep
        // polling.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Each row comes from getView with no view to reuse, so it is freshly built whether or
            // not the list was laid out.
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** Taps the row showing the text and returns the dialog it opens. */
    static Dialog clickRow(ListView list, int textId, String text) {
        // Only the first row with the text is tapped; any later rows with the same text are never
        // reached.
        int i = texts(list, textId).indexOf(text);
        assertTrue(text + " not listed", i >= 0);
        // The freshly built row is passed as the clicked view, and the index serves as both
        // position and id.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for a support AlertDialog other than the given one (a request's ProgressDialog is no such). */
    static AlertDialog waitForAlert(Dialog previous) {
        // The identity check skips the dialog passed in, even though it is also an AlertDialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != previous);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static Intent waitForStart() {
        // started() hands out each intent only once, so the one-element array lets the lambda keep
        // the intent it took; calling started() again would return the next intent or null.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = started()) != null);
        return next[0];
    }
}
