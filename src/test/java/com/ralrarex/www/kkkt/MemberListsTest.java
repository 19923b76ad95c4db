/*
 * Checks the member-facing read-only lists against the backend's rows. These are the schedule
 * types and one type's entries, the Others grid of four cards, and the services, offerings,
 * communities and choirs lists, each with a row's detail dialog. Shared helpers compare each
 * adapter row's views, and each dialog's fields, with row values chosen by parallel arrays of view
 * ids and map keys. A further test stops the backend and checks that a failed load closes its
 * progress dialog.
 */
package com.ralrarex.www.kkkt;

import static com.ralrarex.www.kkkt.HomeTest.open;
import static com.ralrarex.www.kkkt.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.ralrarex.www.kkkt.navigationItem.shops.KwayaListActivity;
import com.ralrarex.www.kkkt.navigationItem.shops.MengineyoActivity;
import com.ralrarex.www.kkkt.navigationItem.userMengineyo.AllIbadaActivity;
import com.ralrarex.www.kkkt.navigationItem.userMengineyo.AllMatoleoActivity;
import com.ralrarex.www.kkkt.navigationItem.userMengineyo.UserJumuiaActivity;
import com.ralrarex.www.kkkt.navigationItem.userRatiba.UserAllRatibaActivity;
import com.ralrarex.www.kkkt.navigationItem.userRatiba.UserAllRatibaTypeActivity;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The members' schedules, the others grid and its services, offerings, communities and choirs. */
public class MemberListsTest extends BackendTestCase {
    /**
     * Parallel with ENTRY_ROW_KEYS: the view at position i shows the row's value under the key at
     * position i.
     */
    private static final int[] ENTRY_ROW = {R.id.txtRatibaTukio, R.id.txtRatibaKundi, R.id.txtRatibaTarehe};
    private static final String[] ENTRY_ROW_KEYS = {"tukio", "kundi", "tareheyaratiba"};

    @Test
    public void schedulesListTypesAndATappedTypeShowsItsEntriesAndAnEntrysDialog() {
        Activity types = HomeTest.fromMenu(R.id.action_ratiba, UserAllRatibaTypeActivity.class);
        ListView typeList = waitForList(types, R.id.lvmatatangazo);
        // The type list is compared with ratiba_types in full, both the row count and every row.
        rows(typeList, backend.rows("ratiba_types"), new int[] {R.id.txtRowName, R.id.txtRowDetail}, "jina", "description");

        tap(typeList, 0);   // "Ibada", type 1: its entries only
        // The entries screen is built from the intent started by the tap on the type.
        ListView entryList = waitForList(open(started(), UserAllRatibaActivity.class), R.id.lvMessages);
        // Expected entries are the ratiba rows with aina 1, in stored order.
        List<Map<String, String>> entries = ofType("1");
        rows(entryList, entries, ENTRY_ROW, ENTRY_ROW_KEYS);

        tap(entryList, 1);
        // Entry 1's dialog must show all five of its fields, including the date and the time.
        fields(dialog(), entries.get(1), new int[] {R.id.txtTukio, R.id.txtKundi, R.id.txtMaelezo, R.id.userDate, R.id.userTime2},
                "tukio", "kundi", "maelezo", "tareheyaratiba", "muda");
    }

    @Test
    public void schedulesWithNoTypeChosenShowTheDefaultType() {
        // Built without an intent, so no type is chosen. The rows expected are those of type 3.
        Activity entries = Robolectric.buildActivity(UserAllRatibaActivity.class).setup().get();
        rows(waitForList(entries, R.id.lvMessages), ofType("3"), ENTRY_ROW, ENTRY_ROW_KEYS);
    }

    @Test
    public void aListThatFailsToLoadClosesItsSpinner() {
        // With the backend stopped every request fails, which is the case under test.
        backend.stop();
        for (Class<? extends Activity> screen : List.of(UserAllRatibaActivity.class, UserJumuiaActivity.class)) {
            // Reset so the wait below sees a toast from this screen, not from the previous one.
            ShadowToast.reset();
            Robolectric.buildActivity(screen).setup();
            waitUntil(() -> ShadowToast.shownToastCount() > 0);
            // The latest dialog is taken as the screen's spinner and must be dismissed after the
            // failure. The screen's name labels a failed assertion.
            assertFalse(screen.getSimpleName(), ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void othersShowFourCardsThatOpenTheirLists() {
        // A RecyclerView creates its item views only during layout, so the grid is laid out before
        // its children are counted.
        RecyclerView grid = laidOut(
                HomeTest.fromMenu(R.id.action_mengineyo, MengineyoActivity.class).findViewById(R.id.recv));
        String[] names = {"Ibada", "Matoleo", "Jumuia", "Kwaya"};
        Class<?>[] screens = {AllIbadaActivity.class, AllMatoleoActivity.class, UserJumuiaActivity.class, KwayaListActivity.class};
        // Four cards, matched to names and target screens by position.
        assertEquals(4, grid.getChildCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(names[i], text(grid.getChildAt(i), R.id.tvCardName));
            grid.getChildAt(i).performClick();
            assertEquals(screens[i].getName(), started().getComponent().getClassName());
        }
    }

    @Test
    public void servicesListAndAnEntrysDialog() {
        // Card positions 0 to 3 follow the grid order checked in
        // othersShowFourCardsThatOpenTheirLists.
        listAndDialog(0, AllIbadaActivity.class, "ibada", new int[] {R.id.txtRowName, R.id.txtRowDetail}, new String[] {"jina", "maelezo"},
                new int[] {R.id.txtIbadaName, R.id.etIbada}, "jina", "maelezo");
    }

    @Test
    public void offeringsListAndAnEntrysDialog() {
        listAndDialog(1, AllMatoleoActivity.class, "matoleo", new int[] {R.id.txtRowName, R.id.txtRowDetail}, new String[] {"jina", "description"},
                new int[] {R.id.txtMatoleoName, R.id.etMatoleo}, "jina", "description");
    }

    @Test
    public void communitiesListAndAnEntrysDialog() {
        listAndDialog(2, UserJumuiaActivity.class, "jumuia", new int[] {R.id.txtRowName, R.id.txtRowDetail, R.id.txtRowDetail2},
                new String[] {"jina", "mtaa", "mwenyekiti_jina"},
                new int[] {R.id.txtJumuiaName, R.id.txtMtaa, R.id.txtMwenyekitiName, R.id.txtMwenyekitiPhone,
                        R.id.txtMwekahazinaName, R.id.txtMwekahazinaPhone},
                "jina", "mtaa", "mwenyekiti_jina", "mwenyekiti_phone", "mwekahazina_jina", "mwekahazina_phone");
    }

    @Test
    public void choirsListAndAnEntrysDialog() {
        listAndDialog(3, KwayaListActivity.class, "kwaya", new int[] {R.id.txtRowName, R.id.txtRowDetail, R.id.txtRowDetail2},
                new String[] {"jina", "mwenyekiti_jina", "idadi_ya_member"},
                new int[] {R.id.txtKwayaName, R.id.txtIdadi, R.id.txtMwenyekitiName, R.id.txtMwenyekitiPhone,
                        R.id.txtMwekahazinaName, R.id.txtMwekahazinaPhone},
                "jina", "idadi_ya_member", "mwenyekiti_jina", "mwenyekiti_phone", "mwekahazina_jina", "mwekahazina_phone");
    }

    /** From the Others grid: the card's list shows the stand-in's rows; the third row's dialog its fields. */
    private void listAndDialog(int card, Class<? extends Activity> screen, String table, int[] rowIds, String[] rowKeys,
            int[] dialogIds, String... dialogKeys) {
        MengineyoActivity others = Robolectric.buildActivity(MengineyoActivity.class).setup().get();
        // Starts from the grid, as a member would, rather than building the list screen directly.
        laidOut(others.findViewById(R.id.recv)).getChildAt(card).performClick();
        ListView list = waitForList(open(started(), screen), R.id.lvmatatangazo);
        // Row 2 of this snapshot must be the row tapped below, so table order must match list
        // order.
        List<Map<String, String>> stored = backend.rows(table);
        rows(list, stored, rowIds, rowKeys);
        tap(list, 2);
        fields(dialog(), stored.get(2), dialogIds, dialogKeys);
    }

    private List<Map<String, String>> ofType(String type) {
        // Calls equals on the row's aina, so every ratiba row must have an aina or this throws
        // NullPointerException.
        return backend.rows("ratiba").stream().filter(r -> r.get("aina").equals(type)).collect(Collectors.toList());
    }

    private static void rows(ListView list, List<Map<String, String>> expected, int[] ids, String... keys) {
        // The counts are compared first, so extra or missing rows fail even when the shown rows
        // agree.
        assertEquals(expected.size(), list.getAdapter().getCount());
        for (int i = 0; i < expected.size(); i++) {
            // getView without a convertView builds a fresh row view for position i, so rows that
            // are off screen are checked too.
            fields(list.getAdapter().getView(i, null, list), expected.get(i), ids, keys);
        }
    }

    private static void tap(ListView list, int i) {
        // performItemClick with the built row view, position i and id i runs the list's item click
        // listener as a tap would.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    private static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The decor view holds the dialog's whole content, so its fields can be found by id.
        return dialog.getWindow().getDecorView();
    }

    private static void fields(View view, Map<String, String> row, int[] ids, String... keys) {
        for (int i = 0; i < ids.length; i++) {
            // keys must be at least as long as ids. Each key labels its assertion, so a mismatch
            // names the field.
            assertEquals(keys[i], row.get(keys[i]), text(view, ids[i]));
        }
    }
}
