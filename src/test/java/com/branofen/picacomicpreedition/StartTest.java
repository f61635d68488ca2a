package com.branofen.picacomicpreedition;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.branofen.picacomicpreedition.fragments.MainFragment;
import com.branofen.picacomicpreedition.objects.types.ComicCategory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    @Test
    public void withNoServerTheSplashOffersSkipAndOpensTheNinePresetTiles() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("http.proxyPort", String.valueOf(closedPort));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Button skip = splash.findViewById(R.id.button_splash_skip);
        waitFor("the skip button", () -> skip.getVisibility() == View.VISIBLE);
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.update_dialog_error_title),
                ((TextView) error.findViewById(R.id.textView_dialog_announcement_title)).getText().toString());

        skip.performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = startMain(next);
        GridView grid = main.findViewById(R.id.gridView_main);
        waitFor("the category request to fail", () -> main.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(9, grid.getAdapter().getCount());
        assertEquals(main.getString(R.string.main_cat_title_bookmarked), ((ComicCategory) grid.getAdapter().getItem(0)).getName());
        assertEquals(main.getString(R.string.main_cat_title_random), ((ComicCategory) grid.getAdapter().getItem(8)).getName());
        assertTrue(shown(main) instanceof MainFragment);
    }

    @Test
    public void sameVersionGoesStraightToTheMainScreen() {
        MainActivity main = launch();
        assertTrue(shown(main) instanceof MainFragment);
    }
}
