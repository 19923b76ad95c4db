/*
 * Checks the member home screen. Its announcement list must show every backend matangazo row in
 * order. Tapping the second row's title opens a detail screen showing that row's title, details,
 * tarehe and link, and the detail screen's picture opens a full-image screen. The schedule page
 * must also open from the menu. The static helpers fromMenu, open and text are used by the other
 * tests in this package, so their assertions apply there too.
 */
package com.ralrarex.www.kkkt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralrarex.www.kkkt.navigationItem.shops.MainActivity;
import com.ralrarex.www.kkkt.navigationItem.shops.RatibaWiki;
import com.ralrarex.www.kkkt.navigationItem.shops.VewNews;
import com.ralrarex.www.kkkt.navigationItem.shops.ViewImageActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The members' home and schedule page; the helpers here serve the other member tests. */
public class HomeTest extends BackendTestCase {

    @Test
    public void homeListsAnnouncementsAndATappedOneOpensWithItsPicture() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // The adapter is set and filled only after the backend answers, so the test waits for
        // items before laying out; a list laid out earlier would have no children.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        laidOut(list);
        List<Map<String, String>> rows = backend.rows("matangazo");
        // Matching the child count to the row count relies on laidOut's 5000-pixel height bound
        // being enough for every seed row.
        assertEquals(rows.size(), list.getChildCount());
        for (int i = 0; i < rows.size(); i++) {
            assertEquals(rows.get(i).get("title"), text(list.getChildAt(i), R.id.txtTitle));
            assertEquals(rows.get(i).get("details"), text(list.getChildAt(i), R.id.txtDetail));
        }

        // Index 1 is the second announcement, and its backend row is what the opened screen is
        // compared against.
        list.getChildAt(1).findViewById(R.id.txtTitle).performClick();
        VewNews news = open(started(), VewNews.class);
        Map<String, String> row = rows.get(1);
        // Texts are read from the decor view, which is the window's root view.
        View screen = news.getWindow().getDecorView();
        assertEquals(row.get("title"), text(screen, R.id.txtTitle));
        assertEquals(row.get("details"), text(screen, R.id.txtDetail));
        assertEquals(row.get("tarehe"), text(screen, R.id.txtDate));
        assertEquals(row.get("link"), text(screen, R.id.txtLink));

        // The picture view is the tap target; the full-image screen only has to build and contain
        // its image view.
        news.findViewById(R.id.ivPicha).performClick();
        assertNotNull(open(started(), ViewImageActivity.class).findViewById(R.id.ivFullImage));
    }

    @Test
    public void theMenuOpensTheSchedulePage() {
        assertFalse(fromMenu(R.id.action_ratiba_wiki, RatibaWiki.class).isFinishing());
    }

    /** The launcher, its menu item tapped, and the screen that item started. */
    static <T extends Activity> T fromMenu(int item, Class<T> screen) {
        // A fresh launcher is built on each call, so the intent from the menu tap is the next one
        // that started() returns.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(item);
        return open(started(), screen);
    }

    /**
     * Fails with a message when nothing was started, checks the target class by name, then builds
     * the screen with that intent so its extras reach it.
     */
    static <T extends Activity> T open(Intent intent, Class<T> screen) {
        assertNotNull("no screen was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
