/*
 * Checks the saved-pictures grid: which files it lists, in what order, with what labels, and how a
 * tap opens the share pager. Files are written with ShareTest.save in a mixed order, and the
 * activity is built after them so it reads the folder as it stands. An empty folder must lead to a
 * toast.
 */
package com.melsavex.photolab;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** My Creations: the grid of saved pictures and its way into the share pager. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @Before
    public void mountStorage() {
        // External storage is marked mounted before each test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void listsNewestNameFirstEachWithItsNameAndTapOpensPager() throws Exception {
        // The names sort so that names[0] is the greatest; the grid must list them in that order,
        // not in the order the files were saved.
        String[] names = {"2026-01-03_10-00-00.jpeg", "2026-01-02_10-00-00.jpeg", "2026-01-01_10-00-00.jpeg"};
        File second = ShareTest.save(names[1], Color.RED);
        ShareTest.save(names[2], Color.GREEN);
        ShareTest.save(names[0], Color.BLUE);
        GalleryActivity g = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        GridView grid = (GridView) g.findViewById(R.id.gallery_grid_view);
        assertEquals(3, grid.getAdapter().getCount());
        View cell = null;
        for (int i = 2; i >= 0; i--) {
            cell = grid.getAdapter().getView(i, null, grid);
            assertEquals(names[i], ((TextView) cell.findViewById(R.id.txt_name)).getText().toString());
            // The path label is the full path in the same folder as the second file.
            assertEquals(new File(second.getParent(), names[i]).getPath(),
                    ((TextView) cell.findViewById(R.id.txt_path)).getText().toString());
        }
        // Tapping position 1 must start the pager at item 1, the second file;
        // ShareTest.assertShared then checks the pager's more button against that file.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 0);
        Intent open = shadowOf(g).getNextStartedActivity();
        ShareActivity s = Robolectric.buildActivity(ShareActivity.class, open).setup().get();
        assertEquals(1, ((ViewPager) s.findViewById(R.id.pager)).getCurrentItem());
        ShareTest.assertShared(s, R.id.more, null, second);
    }

    @Test
    public void emptyFolderShowsNoImages() {
        Robolectric.buildActivity(GalleryActivity.class).setup();
        // Building the activity over a folder with no pictures must show this toast.
        assertEquals("No Images Available", ShadowToast.getTextOfLatestToast());
    }
}
