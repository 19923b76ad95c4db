/*
 * Opens the app's launcher screen the way a phone start would and prints what it shows, asserting
 * nothing. The launcher class is read from the package manager's launch intent. The test waits
 * until the first RecyclerView in the window has an adapter with rows. It then prints the toolbar
 * title and the texts of each laid-out row.
 */
package com.ralrarex.www.kkkt;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README), no test: starts the backend stand-in with the seed file of stubs/,
 * launches the manifest's launcher activity as a phone would, waits for its list and prints what
 * the screen shows.
 */
public class StartApp extends BackendTestCase {

    @Test
    public void start() throws Exception {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // If the screen has no RecyclerView, find returns null and the wait below throws
        // NullPointerException.
        final RecyclerView list = find(activity.getWindow().getDecorView(), RecyclerView.class);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Rows are printed from the children that layout created, so only those are printed.
        laidOut(list);

        System.out.println("== " + launcher.getName());
        // The cast requires the launcher to be an AppCompatActivity.
        System.out.println("toolbar: " + ((AppCompatActivity) activity).getSupportActionBar().getTitle());
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("row " + (i + 1) + ": " + texts(list.getChildAt(i)));
        }
    }

    /**
     * Depth first, checking a parent before its children and the children in order. Returns the
     * first match, or null when nothing matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Joins the non-empty texts of the TextViews below view, depth first, with " | ". For example,
     * a row with a title and a date gives "title | date". A TextView's own text is returned whole,
     * and its children are not searched.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = texts(((ViewGroup) view).getChildAt(i));
                if (!text.isEmpty()) {
                    all.append(all.length() > 0 ? " | " : "").append(text);
                }
            }
        }
        return all.toString();
    }
}
