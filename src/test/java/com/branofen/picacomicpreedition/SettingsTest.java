/*
 * Robolectric tests for the settings screen. Choices made there are saved to the user-data
 * preferences and shown again when the screen reopens, and a custom storage folder is chosen
 * through a confirm dialog and a path browser. One test follows that folder through a real
 * download run of DownloadingService and then checks that cancelling the browser clears the saved
 * path.
 */
package com.branofen.picacomicpreedition;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;

import com.branofen.picacomicpreedition.fragments.SettingFragment;
import com.branofen.picacomicpreedition.utils.DownloadingService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTestBase {

    /**
     * A fresh directory for each test to use as the custom storage folder. JUnit deletes it
     * afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Settings opens from the options menu, and the fragment now shown is returned.
     */
    private static SettingFragment openSettings(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.action_settings);
        return (SettingFragment) shown(main);
    }

    @Test
    public void choicesPersistAndTheViewerReadsThem() {
        MainActivity main = launch();
        openSettings(main);
        ((EditText) main.findViewById(R.id.editText_setting_user_display_name)).setText("Sir Test");
        click(main.findViewById(R.id.button_setting_scroll_direction_vertical));
        click(main.findViewById(R.id.button_setting_volume_control_off));
        main.getSupportFragmentManager().popBackStackImmediate();

        openSettings(main);
        assertEquals("Sir Test", ComicDetailTest.text(main, R.id.editText_setting_user_display_name));
        // The button for the option that is in use is disabled. Vertical scroll and volume-control
        // off were chosen, while paging-control-off was not, so that button stays enabled.
        assertFalse(main.findViewById(R.id.button_setting_scroll_direction_vertical).isEnabled());
        assertFalse(main.findViewById(R.id.button_setting_volume_control_off).isEnabled());
        assertTrue(main.findViewById(R.id.button_setting_paging_control_button_off).isEnabled());
        // The display name is stored in the same preferences file under COMMENT_DISPLAY_NAME.
        assertEquals("Sir Test", main.getSharedPreferences("PICA_PICA_COMIC_USER_DATA", 0).getString("COMMENT_DISPLAY_NAME", ""));
    }

    @Test
    public void aCustomFolderIsWherePagesLandAndCancelGoesBackToAutomatic() throws Exception {
        MainActivity main = launch();
        openSettings(main);
        // The custom-storage button first asks for confirmation, and this is the framework
        // AlertDialog, not the support one.
        click(main.findViewById(R.id.button_setting_storage_custom));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the path browser dialog open after the confirmation.
        idle();
        Dialog browser = ShadowDialog.getLatestDialog();
        // The folder does not exist yet, so choosing it shows that select creates the directory.
        File custom = new File(folder.getRoot(), "comics-here");
        ((EditText) browser.findViewById(R.id.editText_alert_path_selection_current_path)).setText(custom.getAbsolutePath());
        click(browser.findViewById(R.id.button_alert_path_selection_select));
        assertTrue(custom.isDirectory());
        assertEquals(custom.getAbsolutePath(), ComicDetailTest.text(main, R.id.textView_setting_storage_location));

        main.getSupportFragmentManager().popBackStackImmediate();
        // Tile 3 and position 0 lead to the same comic used by the download tests. Grid position 1
        // is its episode 2.
        openDetail(main, openTile(main, 3), 0);
        shadowOf(main).clickMenuItem(R.id.action_download);
        Robolectric.buildIntentService(DownloadingService.class, download(main, 1)).create().handleIntent();
        // The page file is written under the custom folder, following the same
        // comics/<id>/<episode>/<page>.jpg layout.
        assertTrue(new File(custom, "comics/1024/2/2.jpg").length() > 0);

        openSettings(main);
        click(main.findViewById(R.id.button_setting_storage_custom));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Cancel in the browser leads to the automatic choice that the test name describes.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.button_alert_path_selection_cancel));
        // The default "x" is returned only if the key is missing, so this check requires the key
        // to be stored as an empty string.
        assertEquals("", main.getSharedPreferences("PICA_PICA_COMIC_USER_DATA", 0).getString("CUSTOM_DOWNLOAD_PATH", "x"));
    }
}
