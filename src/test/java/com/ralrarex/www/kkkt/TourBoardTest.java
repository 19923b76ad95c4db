/*
 * Checks two member screens opened from the menu. In the tour, the pager has three slides reached
 * with the next button, each showing its title string first, and done finishes the activity. The
 * announcement board lists six fixed titles, a row opens the choir news screen, and the search
 * menu item shows a date picker set to today.
 */
package com.ralrarex.www.kkkt;

import static com.ralrarex.www.kkkt.HomeTest.open;
import static com.ralrarex.www.kkkt.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.ralrarex.www.kkkt.navigationItem.loginRegister.MyTour;
import com.ralrarex.www.kkkt.navigationItem.shops.KwayaNews;
import com.ralrarex.www.kkkt.navigationItem.shops.Matangazo;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The members' tour and announcement board. */
public class TourBoardTest extends BackendTestCase {

    @Test
    public void theTourShowsItsThreeSlidesAndDoneClosesIt() {
        MyTour tour = HomeTest.fromMenu(R.id.action_tour, MyTour.class);
        ViewPager pager = tour.findViewById(com.github.paolorotolo.appintro.R.id.view_pager);
        // Titles are compared through their resource ids, read through the activity, so the test
        // holds in any locale.
        int[] titles = {R.string.tour_title_1, R.string.tour_title_2, R.string.tour_title_3};
        assertEquals(3, pager.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            // The first slide shows without a click. Each later slide needs a click on next.
            if (i > 0) {
                tour.findViewById(com.github.paolorotolo.appintro.R.id.next).performClick();
                // Idling the main looper runs the page change that next posted before the current
                // item is read.
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(i, pager.getCurrentItem());
            // firstText takes the first TextView depth first, so the title must come before any
            // other text in the slide's layout.
            assertEquals(tour.getString(titles[i]), firstText(tour.getSlides().get(i).getView()));
        }
        View done = tour.findViewById(com.github.paolorotolo.appintro.R.id.done);
        // Done must be visible on the last slide before it is clicked.
        assertEquals(View.VISIBLE, done.getVisibility());
        done.performClick();
        assertTrue(tour.isFinishing());
    }

    @Test
    public void theBoardShowsItsRowsARowOpensChoirNewsAndSearchAPicker() {
        Matangazo board = HomeTest.fromMenu(R.id.action_matangazo, Matangazo.class);
        RecyclerView list = laidOut(board.findViewById(R.id.lvProductList));
        // These are literal titles, not backend rows, with spacing and spelling exactly as shown.
        // Rows 2 and 3 share a title.
        String[] titles = {"RATIBA YA NENO /MAHUBIRI ", "ZAMU ZA WAZEE WA KANISA", "RATIBA YA SEMINA",
                "RATIBA YA SEMINA", "MASOMO YA WIKI", "RAIIBA YA USAFI"};
        // Counts laid-out children, so all six rows must be created by the layout.
        assertEquals(titles.length, list.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], text(list.getChildAt(i), R.id.tvKwayaName));
        }
        list.getChildAt(2).performClick();
        // Building KwayaNews from the started intent checks that the third row's click leads to
        // that screen.
        open(started(), KwayaNews.class);

        shadowOf(board).clickMenuItem(R.id.action_search);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof DatePickerDialog && picker.isShowing());
        DatePicker date = ((DatePickerDialog) picker).getDatePicker();
        // Calendar.MONTH and DatePicker.getMonth both count from zero, so they compare directly.
        Calendar today = Calendar.getInstance();
        assertEquals(today.get(Calendar.YEAR), date.getYear());
        assertEquals(today.get(Calendar.MONTH), date.getMonth());
        assertEquals(today.get(Calendar.DAY_OF_MONTH), date.getDayOfMonth());
    }

    /**
     * Returns the text of the first TextView found depth first, or null when the tree has none.
     * For a view that is not a ViewGroup, the loop ends at once.
     */
    private static String firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String found = firstText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
