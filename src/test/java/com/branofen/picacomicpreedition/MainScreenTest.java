package com.branofen.picacomicpreedition;

import android.app.Dialog;
import android.widget.GridView;

import com.branofen.picacomicpreedition.objects.types.ComicCategory;
import com.branofen.picacomicpreedition.variables.StaticFields;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class MainScreenTest extends AppTestBase {

    @Test
    public void serverCategoriesFollowThePresetsWithTheirTotals() {
        MainActivity main = launch();
        GridView grid = main.findViewById(R.id.gridView_main);
        waitFor("the server categories", () -> grid.getAdapter().getCount() == 14);
        ComicCategory romance = (ComicCategory) grid.getAdapter().getItem(9);
        assertEquals("Romance", romance.getName());
        assertEquals("11", romance.getTotal());
        assertEquals("Forbidden", ((ComicCategory) grid.getAdapter().getItem(13)).getName());
    }

    @Test
    public void announcementShowsUntilItsKeepQuietButton() {
        MainActivity main = launch();
        waitFor("the announcement", () -> ShadowDialog.getLatestDialog() != null);
        Dialog announcement = ShadowDialog.getLatestDialog();
        assertEquals("Server moved", StartTest.text(announcement, R.id.textView_dialog_announcement_title));
        assertEquals("We moved to a faster server.", StartTest.text(announcement, R.id.textView_dialog_announcement_detail));

        // Closing keeps it for the next start.
        click(announcement.findViewById(R.id.button_dialog_announcement_negative));
        StaticFields.alertArrayList = null;
        launch();
        waitFor("the announcement again", () -> ShadowDialog.getLatestDialog() != announcement);
        Dialog again = ShadowDialog.getLatestDialog();

        // Keep-quiet stops it on later starts.
        click(again.findViewById(R.id.button_dialog_announcement_positive));
        StaticFields.alertArrayList = null;
        MainActivity third = launch();
        GridView grid = third.findViewById(R.id.gridView_main);
        waitFor("the server categories", () -> grid.getAdapter().getCount() == 14);
        idle();
        assertSame(again, ShadowDialog.getLatestDialog());
    }
}
