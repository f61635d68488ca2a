/*
 * Robolectric tests for the main screen. They check that the category grid adds the server's
 * categories after the preset tiles, that the announcement dialog keeps returning on each start
 * until it is told to keep quiet, what the share and help tiles do, and how the big advert and the
 * action bar depend on each other. Several checks wait on the grid reaching 14 entries, which
 * shows the server's answer has arrived.
 */
package com.branofen.picacomicpreedition;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.branofen.picacomicpreedition.fragments.DonateUsFragment;
import com.branofen.picacomicpreedition.objects.types.ComicCategory;
import com.branofen.picacomicpreedition.variables.StaticFields;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTestBase {

    @Test
    public void serverCategoriesFollowThePresetsWithTheirTotals() {
        MainActivity main = launch();
        GridView grid = main.findViewById(R.id.gridView_main);
        // With no server the grid holds the 9 preset tiles, so a count of 14 means five server
        // categories were appended after them.
        waitFor("the server categories", () -> grid.getAdapter().getCount() == 14);
        // Index 9 is therefore the first server category. Its total comes through as a string.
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
        // The announcement list kept in the static field is cleared, so the next launch does not
        // reuse it and asks the server again.
        StaticFields.alertArrayList = null;
        launch();
        // A dialog different from the closed one shows that the negative button did not silence
        // the announcement.
        waitFor("the announcement again", () -> ShadowDialog.getLatestDialog() != announcement);
        Dialog again = ShadowDialog.getLatestDialog();

        // Keep-quiet stops it on later starts.
        click(again.findViewById(R.id.button_dialog_announcement_positive));
        StaticFields.alertArrayList = null;
        // On the third start, waiting for the categories and idling give a new announcement time
        // to appear.
        MainActivity third = launch();
        GridView grid = third.findViewById(R.id.gridView_main);
        waitFor("the server categories", () -> grid.getAdapter().getCount() == 14);
        idle();
        // The latest dialog is still the second one, so after keep-quiet no new announcement was
        // shown.
        assertSame(again, ShadowDialog.getLatestDialog());
    }

    @Test
    public void helpTileOpensDonateAndShareTileSendsTheShareText() {
        MainActivity main = launch();
        click(main.findViewById(R.id.relativeLayout_main_share));
        // The share tile starts a chooser, and the real ACTION_SEND intent is wrapped inside its
        // EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(main.getString(R.string.main_share_msg), share.getStringExtra(Intent.EXTRA_TEXT));

        click(main.findViewById(R.id.relativeLayout_main_help_pica));
        assertTrue(shown(main) instanceof DonateUsFragment);
        assertEquals(main.getString(R.string.donate_us_text), ComicDetailTest.text(main, R.id.textView_donate_us));
    }

    @Test
    public void bigAdvertShowsOnceAnHourAndItsCloseBringsTheActionBarBack() {
        MainActivity main = launch();
        // At launch the big advert covers the screen and the action bar is hidden. Closing the
        // advert reverses both.
        View bigAd = main.findViewById(R.id.relativeLayout_main_big_adv);
        assertEquals(View.VISIBLE, bigAd.getVisibility());
        assertFalse(main.getSupportActionBar().isShowing());
        click(main.findViewById(R.id.button_main_big_adv_close));
        assertEquals(View.GONE, bigAd.getVisibility());
        assertTrue(main.getSupportActionBar().isShowing());

        // Within the hour another screen does not bring it back.
        GridView grid = main.findViewById(R.id.gridView_main);
        // The test waits until the server categories arrive, so the tap lands on a settled grid.
        waitFor("the server categories", () -> grid.getAdapter().getCount() > 9);
        tap(grid, 3);
        // Opening another screen within the hour leaves the advert hidden.
        assertEquals(View.GONE, bigAd.getVisibility());
    }
}
