/*
 * Robolectric tests for the start-up path through SplashActivity. The splash compares the server's
 * APK version list with the app's own version and then goes on to MainActivity, shows an update
 * dialog, or offers Skip when there is no server or no versions. Each test changes server.data or
 * cuts the server off before building the splash, then checks which activity was started next and
 * what the dialogs say. The text helper reads a TextView from a dialog and is shared with other
 * test classes.
 */
package com.branofen.picacomicpreedition;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.branofen.picacomicpreedition.fragments.MainFragment;
import com.branofen.picacomicpreedition.objects.types.ComicCategory;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    @Test
    public void withNoServerTheSplashOffersSkipAndOpensTheNinePresetTiles() throws Exception {
        // With no server the version check fails, so the splash shows an error dialog and a Skip
        // button.
        cutOffTheServer();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Button skip = splash.findViewById(R.id.button_splash_skip);
        waitFor("the skip button", () -> skip.getVisibility() == View.VISIBLE);
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.update_dialog_error_title),
                ((TextView) error.findViewById(R.id.textView_dialog_announcement_title)).getText().toString());

        skip.performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The started intent is handed to startMain, so the main screen is built from what the
        // splash actually sent.
        MainActivity main = startMain(next);
        GridView grid = main.findViewById(R.id.gridView_main);
        // The hidden progress bar shows that the category request has ended in failure.
        waitFor("the category request to fail", () -> main.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        // Only the 9 preset tiles remain, from bookmarked at index 0 to random at index 8.
        assertEquals(9, grid.getAdapter().getCount());
        assertEquals(main.getString(R.string.main_cat_title_bookmarked), ((ComicCategory) grid.getAdapter().getItem(0)).getName());
        assertEquals(main.getString(R.string.main_cat_title_random), ((ComicCategory) grid.getAdapter().getItem(8)).getName());
        assertTrue(shown(main) instanceof MainFragment);
    }

    @Test
    public void anEmptyVersionListOffersSkip() {
        // An empty "apks" array gives nothing to compare, so Skip is offered and no activity is
        // started by itself.
        server.data.add("apks", new JsonArray());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Button skip = splash.findViewById(R.id.button_splash_skip);
        waitFor("the skip button", () -> skip.getVisibility() == View.VISIBLE);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aVersionAnswerAfterTheSplashIsGoneIsDropped() {
        ActivityController<SplashActivity> controller;
        // The splash is set up and destroyed while this test holds the server object's monitor, so
        // the version answer can only arrive after the splash is gone.
        synchronized (server) {
            controller = Robolectric.buildActivity(SplashActivity.class).setup();
            controller.pause().stop().destroy();
        }
        settle();
        // The late answer must neither start an activity nor show a dialog.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void sameVersionGoesStraightToTheMainScreen() {
        // A server version equal to the app's own skips the dialog and lands on MainFragment.
        MainActivity main = launch();
        assertTrue(shown(main) instanceof MainFragment);
    }

    @Test
    public void anotherVersionShowsTheUpdateDialogAndLaterGoesOn() {
        // The added entry, 1.1.0, differs from the app's version, so the splash shows an update
        // dialog built from its description and updated_at fields.
        JsonObject newer = new JsonObject();
        newer.addProperty("version_no", "1.1.0");
        newer.addProperty("description", "Night mode.");
        newer.addProperty("updated_at", "2016-09-01T00:00:00.000Z");
        newer.addProperty("download_url", "http://comics.example/apk/1.1.0.apk");
        server.data.getAsJsonArray("apks").add(newer);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.update_dialog_title), text(update, R.id.textView_dialog_announcement_title));
        // The detail joins the version number and description with a newline.
        assertEquals("Version 1.1.0 is out:\nNight mode.", text(update, R.id.textView_dialog_announcement_detail));
        assertEquals("2016-09-01T00:00:00.000Z", text(update, R.id.textView_dialog_announcement_time_stamp));
        // Nothing is started while the update dialog is open.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The negative button moves on to MainActivity and finishes the splash.
        update.findViewById(R.id.button_dialog_announcement_negative).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void updateButtonOpensTheUpdateLinkAndStaysOnTheSplash() {
        // Changing entry 1's version to 2.0.0 also brings up the update dialog.
        server.data.getAsJsonArray("apks").get(1).getAsJsonObject().addProperty("version_no", "2.0.0");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog_announcement_positive).performClick();
        Intent open = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The positive button opens this fixed link as an ACTION_VIEW intent, not the entry's
        // download_url.
        assertEquals("https://comics.example/download?mobile=1", open.getDataString());
        // Only that view intent was started, so the splash does not go on to MainActivity.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /**
     * Reads a TextView's text from a dialog.
     */
    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
