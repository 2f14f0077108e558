/*
 * Robolectric tests of the exit screen that Back on the home opens: five app rows and a slider
 * filled from a JSON database, link clicks that open store pages, no-entries messages, and the
 * Back dialog with its native ad. The database path comes from the system property
 * photolab.database, which one test points at a temporary file.
 */
package com.melsavex.photolab.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.melsavex.photolab.R;
import com.melsavex.photolab.Ui.App_FirstActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {
    /**
     * Prefix of each app's store link; an entry's link is this prefix plus a suffix such as
     * musictwo.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.example.";
    private static final int[] ROWS = {R.id.rvPopularList, R.id.rvMIghtList, R.id.rvNewRelease, R.id.rvVideography, R.id.rvTrending};

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Opens the exit screen as the app does: back on the home screen. */
    private prankhub_ExitActivity open() {
        App_FirstActivity home = Robolectric.buildActivity(App_FirstActivity.class).setup().get();
        home.onBackPressed();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(prankhub_ExitActivity.class.getName(), intent.getComponent().getClassName());
        prankhub_ExitActivity exit = Robolectric.buildActivity(prankhub_ExitActivity.class, intent).setup().get();
        // Runs posted work, such as the ad stub's onAdLoaded, before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();
        return exit;
    }

    private String nextLink(prankhub_ExitActivity exit) {
        Intent intent = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void rowsAndSlidesFillFromTheDatabaseAndOpenTheirLinks() {
        prankhub_ExitActivity exit = open();
        for (int id : ROWS) {
            RecyclerView row = exit.findViewById(id);
            assertEquals(View.VISIBLE, row.getVisibility());
            // The default database gives three entries to every row and to the slider.
            assertEquals(3, row.getAdapter().getItemCount());
        }
        // The slider's first child is its pager.
        ViewPager pager = (ViewPager) ((ViewGroup) exit.findViewById(R.id.slider)).getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        // After 3000 ms the slider must have moved one step, from page 0 to page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(1, pager.getCurrentItem());

        ((RecyclerView) exit.findViewById(R.id.rvVideography)).getChildAt(1).performClick();
        assertEquals(STORE + "musictwo", nextLink(exit));
        pager.getChildAt(0).performClick();
        assertEquals(STORE + "promoone", nextLink(exit));
        // Three slides wrap the index modulo 3, so being on page 1 again after 6000 ms means the
        // steps in that span number a multiple of three, for example 0 or 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertEquals(1, pager.getCurrentItem());

        // Each row's More text opens the same developer page.
        for (int id : new int[]{R.id.tvMore, R.id.tvMightMore, R.id.tvNewReleaseMore, R.id.tvRecommendedMore, R.id.tvTrandingMore}) {
            exit.findViewById(id).performClick();
            assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer", nextLink(exit));
        }
    }

    @Test
    public void emptyOrAbsentNodeShowsItsNoEntriesText() throws Exception {
        // Restored in the finally block so that later tests read the default database again.
        String saved = System.getProperty("photolab.database");
        File file = tmp.newFile("db.json");
        // Popular_apps is present but empty and the trending node is absent, so both must show
        // their no-entries text. Tools holds one entry, which fills the rvMIghtList row and keeps
        // tvNoMight hidden.
        Files.write(file.toPath(), ("{\"Popular_apps\": {}, \"Tools\": {\"a\": {\"imageName\": \"T\", \"appURL\": \"x\"}}}").getBytes());
        try {
            System.setProperty("photolab.database", file.getPath());
            prankhub_ExitActivity exit = open();
            assertEquals(View.VISIBLE, exit.findViewById(R.id.tvNoPopular).getVisibility());
            assertEquals(View.GONE, exit.findViewById(R.id.rvPopularList).getVisibility());
            assertEquals(View.VISIBLE, exit.findViewById(R.id.tvNoTranding).getVisibility());
            assertEquals(View.GONE, exit.findViewById(R.id.tvNoMight).getVisibility());
            assertEquals(1, ((RecyclerView) exit.findViewById(R.id.rvMIghtList)).getAdapter().getItemCount());
        } finally {
            System.setProperty("photolab.database", saved);
        }
    }

    @Test
    public void backAsksNoOpensMoreAppsYesLeavesSecondBackGoesHome() {
        prankhub_ExitActivity exit = open();
        exit.onBackPressed();
        // Idling lets the ad's posted onAdLoaded run, which lays the ad into the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Online, the native ad is laid into the dialog; the question and both answers still show.
        View window = dialog.getWindow().getDecorView();
        // The ad choices view must have been added to its container.
        assertTrue(((ViewGroup) dialog.findViewById(R.id.ad_choices_container)).getChildCount() > 0);
        View answers = (View) dialog.findViewById(R.id.tvNo).getParent();
        // The question is the second child of the box that holds the row of answers.
        View question = ((ViewGroup) answers.getParent()).getChildAt(1);
        for (View v : new View[]{question, dialog.findViewById(R.id.tvNo), dialog.findViewById(R.id.tvYes)}) {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            // The question and both answers must each have a height and end inside the window, so
            // the ad pushes none of them off.
            assertTrue(v.getHeight() > 0 && at[1] + v.getHeight() <= window.getHeight());
        }
        // No opens the publisher's market search, closes the dialog and leaves the screen open.
        dialog.findViewById(R.id.tvNo).performClick();
        assertEquals("market://search?q=pub:Melsavex", nextLink(exit));
        assertFalse(dialog.isShowing());
        assertFalse(exit.isFinishing());
        exit.onBackPressed();
        // A second Back, with the dialog gone, starts the home and finishes the exit screen.
        assertEquals(App_FirstActivity.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(exit.isFinishing());

        exit = open();
        exit.onBackPressed();
        // Yes on a fresh exit screen finishes it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        assertTrue(exit.isFinishing());
    }
}
