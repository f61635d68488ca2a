/*
 * Robolectric tests that follow a download from start to finish. Choosing episodes on a comic's
 * detail screen stores one ActiveAndroid row per page, records a task in the app's shared
 * preferences and returns the Intent meant for DownloadingService. Running that service writes
 * page files under Helpers.getDirectory(), broadcasts progress and marks the task finished. The
 * download manager and the downloaded-comics list then read those same records back. Most tests
 * begin with detailInDownloadMode and a download call, then run the service directly with
 * buildIntentService, so that the files, rows and preference strings can be checked one after
 * another.
 */
package com.branofen.picacomicpreedition;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.branofen.picacomicpreedition.fragments.ComicDetailFragment;
import com.branofen.picacomicpreedition.fragments.DownloadManagerFragment;
import com.branofen.picacomicpreedition.objects.types.ComicImageObject;
import com.branofen.picacomicpreedition.utils.DownloadingService;
import com.branofen.picacomicpreedition.utils.Helpers;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.IntentServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DownloadTest extends AppTestBase {

    /** Velvet Moon (id 1024, 3 + 2 + 4 pages) from the Latest list, in download mode. */
    private MainActivity detailInDownloadMode() {
        // Each call launches a fresh MainActivity, so every test starts from the main screen.
        MainActivity main = launch();
        // Tile 3 is the Latest list, and position 0 in it is the comic that the javadoc describes.
        openDetail(main, openTile(main, 3), 0);
        // Episodes can be chosen and the OK button used only after download mode is switched on
        // through this menu item.
        shadowOf(main).clickMenuItem(R.id.action_download);
        return main;
    }

    /**
     * This is the preferences file where the app keeps its task lists and daily counters. It is
     * looked up again on every call, so each read sees the latest committed values.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("PICA_PICA_COMIC_USER_DATA", Context.MODE_PRIVATE);
    }

    /**
     * Grid positions 0 and 2 choose episodes 1 and 3, so 3 + 4 = 7 pages are stored and sent to
     * the service, and episode 2's two pages are left out.
     */
    @Test
    public void detailDownloadStoresThePagesRecordsTheTaskAndStartsTheService() {
        MainActivity main = detailInDownloadMode();
        Intent intent = download(main, 0, 2);

        // Sorting by Episode and then PageNumber puts the fourth page of episode 3 last, at index
        // 6. Its URL ends in 4.jpg but its PageNumber is 3, so stored page numbers count from 0
        // while file names count from 1.
        List<ComicImageObject> stored = new Select().from(ComicImageObject.class).where("ComicId = ?", "1024").orderBy("Episode, PageNumber").execute();
        assertEquals(7, stored.size());
        assertEquals("http://media-host.example/assets/comics/1024/3/4.jpg", stored.get(6).getImageUrl());
        assertEquals(3, stored.get(6).getPageNumber());
        // The task record holds episode numbers (1 and 3), not the grid positions that were
        // tapped. Its comic id is kept as a string.
        assertEquals("[{\"download_task_id\":2851,\"comic_id\":\"1024\",\"comic_name\":\"Velvet Moon\",\"episodes\":[1,3]}]",
                prefs().getString("DOWNLOAD_TASK_ID_LIST", ""));
        // The first download of the day raises DOWNLOAD_COUNT to 1, and the toast reports 39 left.
        // That matches a daily limit of 40, which the next test reaches.
        assertEquals(1, prefs().getInt("DOWNLOAD_COUNT", 0));
        // The service intent carries the same task id that the preference record holds.
        assertEquals(2851, intent.getIntExtra(DownloadingService.BUNDLE_DOWNLOAD_TASK_ID, 0));
        assertEquals(7, intent.getParcelableArrayListExtra(DownloadingService.BUNDLE_DATA_KEY).size());
        assertEquals(main.getString(R.string.toast_download_count_prefix) + " 39 " + main.getString(R.string.toast_download_count_suffix),
                ShadowToast.getTextOfLatestToast());
    }

    /**
     * A refused download must record no task and start no service, so both checks at the end
     * depend on the count being at the limit.
     */
    @Test
    public void okWithNothingChosenToastsAndThe41stDownloadOfTheDayIsRefused() {
        MainActivity main = detailInDownloadMode();
        click(main.findViewById(R.id.button_comic_detail_download_ok));
        assertEquals(main.getString(R.string.toast_download_no_selected_episode), ShadowToast.getTextOfLatestToast());

        // Still in download mode.
        prefs().edit().putInt("DOWNLOAD_COUNT", 40).putLong("DOWNLOAD_COUNT_TIMESTAMP", System.currentTimeMillis() - 3600000L).commit();
        // Before this tap, DOWNLOAD_COUNT was set to 40 with its timestamp one hour (3,600,000 ms)
        // back, so this choice would be the 41st download of the day.
        tap(main.findViewById(R.id.gridView_comic_detail_episode), 1);
        click(main.findViewById(R.id.button_comic_detail_download_ok));
        waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast().startsWith(main.getString(R.string.toast_download_remind_zero)));
        // One hour has passed since the counter's timestamp, so the toast gives 24 - 1 = 23.0
        // hours to wait.
        assertTrue(ShadowToast.getTextOfLatestToast().contains(" 23.0 "));
        assertEquals("[]", prefs().getString("DOWNLOAD_TASK_ID_LIST", "[]"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void anEpisodeWithNoPagesClosesTheProgressDialog() {
        // The server's comics entry at index 23 is the comic this screen loads. With page counts 3
        // + 2 + 4, setting entry 1 of its episode list to 0 leaves episode 2 with no pages.
        server.data.getAsJsonArray("comics").get(23).getAsJsonObject().getAsJsonArray("episodes").set(1, new JsonPrimitive(0));
        MainActivity main = detailInDownloadMode();
        tap(main.findViewById(R.id.gridView_comic_detail_episode), 1);
        click(main.findViewById(R.id.button_comic_detail_download_ok));
        // The dialog is captured right after OK. It must close even though nothing can be
        // downloaded, and no task may be recorded.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor("the progress dialog to close", () -> !progress.isShowing());
        assertEquals("[]", prefs().getString("DOWNLOAD_TASK_ID_LIST", "[]"));
    }

    @Test
    public void turningTheScreenWhileEpisodesLoadDropsTheirAnswers() {
        MainActivity main = detailInDownloadMode();
        tap(main.findViewById(R.id.gridView_comic_detail_episode), 0);
        tap(main.findViewById(R.id.gridView_comic_detail_episode), 1);
        // The click and the recreate both run while this test holds the server object's monitor,
        // so the episode answers arrive only after the activity they were asked for has been
        // replaced.
        synchronized (server) {
            main.findViewById(R.id.button_comic_detail_download_ok).performClick();
            mainController.recreate();
        }
        // After the pending answers are let through, the task list must still be empty, because
        // answers meant for the old activity are ignored.
        settle();
        assertEquals("[]", prefs().getString("DOWNLOAD_TASK_ID_LIST", "[]"));

        // An episode request that fails after the turn is dropped as well.
        MainActivity turned = mainController.get();
        GridView episodes = turned.findViewById(R.id.gridView_comic_detail_episode);
        // The new grid fills only once the detail has loaded again, and download mode has to be
        // switched back on before episode 3 can be chosen.
        waitFor("the episode grid", () -> episodes.getAdapter().getCount() > 0);
        shadowOf(turned).clickMenuItem(R.id.action_download);
        tap(episodes, 2);
        synchronized (server) {
            turned.findViewById(R.id.button_comic_detail_download_ok).performClick();
            server.data.getAsJsonArray("comics").get(23).getAsJsonObject().add("episodes", new JsonArray());
            mainController.recreate();
        }
        settle();
        // The failed episode request after the second turn must not start the service.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void serviceSavesEveryPageBroadcastsProgressAndRecordsTheTaskFinished() {
        // Grid position 1 is episode 2, which has two pages saved under comics/1024/2.
        Intent intent = download(detailInDownloadMode(), 1);
        List<Intent> broadcasts = new ArrayList<>();
        // The receiver is registered before the service runs, so that every progress broadcast is
        // collected.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent progress) {
                broadcasts.add(progress);
            }
        }, new IntentFilter(DownloadingService.PROGRESS_UPDATE_ACTION));

        IntentServiceController<DownloadingService> controller = Robolectric.buildIntentService(DownloadingService.class, intent).create().handleIntent();
        // LocalBroadcastManager delivers broadcasts through the main looper, so the list stays
        // empty until the looper is idled.
        idle();

        File episode = new File(Helpers.getDirectory(), "comics/1024/2");
        assertTrue(new File(episode, "1.jpg").length() > 0);
        assertTrue(new File(episode, "2.jpg").length() > 0);
        // The last broadcast reports 100 percent of the task's 2 pages.
        Intent last = broadcasts.get(broadcasts.size() - 1);
        assertEquals(100, last.getIntExtra(DownloadingService.BUNDLE_DOWNLOAD_TASK_PROGRESS_IN_PERCENTAGE, 0));
        assertEquals(2, last.getIntExtra(DownloadingService.BUNDLE_DOWNLOAD_TASK_TOTAL, 0));
        // Only a task whose every page was saved is added to the finished list.
        assertEquals("[2851]", prefs().getString("DOWNLOAD_TASK_ID_FINISH_LIST", "[]"));

        // A second intent queued to the same running service is downloaded too.
        new File(episode, "1.jpg").delete();
        // Changing the controller's own intent and calling handleIntent again runs a second job on
        // the same service instance. Page 1 was deleted just before, so its return proves it was
        // downloaded again.
        controller.getIntent().putExtra(DownloadingService.BUNDLE_DOWNLOAD_TASK_ID, 2852);
        controller.handleIntent();
        assertTrue(new File(episode, "1.jpg").length() > 0);
        assertEquals("[2851,2852]", prefs().getString("DOWNLOAD_TASK_ID_FINISH_LIST", "[]"));
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted under the task id (2851), and when the task ends its title
        // reads as finished.
        Notification notification = shadowOf(notifications).getNotification(2851);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.download_manager_finished),
                notification.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void aPageThatFailsLeavesTheTaskUnfinished() {
        Intent intent = download(detailInDownloadMode(), 1);
        ArrayList<ComicImageObject> pages = intent.getParcelableArrayListExtra(DownloadingService.BUNDLE_DATA_KEY);
        // Page 2 is pointed at a path the server has nothing for, while page 1 stays valid.
        pages.get(1).setImageUrl("http://media-host.example/missing/2.jpg");
        intent.putParcelableArrayListExtra(DownloadingService.BUNDLE_DATA_KEY, pages);

        Robolectric.buildIntentService(DownloadingService.class, intent).create().handleIntent();

        // The page saved before the failure stays on disk, but the task is not added to the
        // finished list.
        assertTrue(new File(Helpers.getDirectory(), "comics/1024/2/1.jpg").exists());
        assertEquals("[]", prefs().getString("DOWNLOAD_TASK_ID_FINISH_LIST", "[]"));
    }

    @Test
    public void downloadManagerShowsProgressDeletesAndDownloadsAgain() {
        MainActivity main = detailInDownloadMode();
        // Positions 0, 1 and 2 choose episodes 1 to 3, which the manager shows as "Ep.1 - 3".
        // Download mode ends after OK, so it is switched on again before the second task (episode
        // 2) is made.
        Intent first = download(main, 0, 1, 2);
        shadowOf(main).clickMenuItem(R.id.action_download);
        download(main, 1);
        shadowOf(main).clickMenuItem(R.id.action_download_manager);
        assertTrue(shown(main) instanceof DownloadManagerFragment);
        ListView tasks = main.findViewById(R.id.listView_download_manager);
        assertEquals("Velvet Moon Ep.1 - 3", ComicDetailTest.text(tasks.getAdapter().getView(0, null, tasks), R.id.textView_download_task_cell_name));
        // The second task has not been run by the service, so its row shows the pending text.
        assertEquals(main.getString(R.string.download_manager_pending_to_download),
                ComicDetailTest.text(tasks.getAdapter().getView(1, null, tasks), R.id.textView_download_task_cell_count));
        // Two downloads today leave 40 - 2 = 38.
        assertTrue(ComicDetailTest.text(main, R.id.textView_download_manager_remind).contains(" 38 "));

        // The service's broadcasts move the first row to finished.
        Robolectric.buildIntentService(DownloadingService.class, first).create().handleIntent();
        // Idling delivers the service's progress broadcasts to the open manager list, which
        // updates row 0.
        idle();
        assertEquals(main.getString(R.string.download_manager_finished),
                ComicDetailTest.text(tasks.getAdapter().getView(0, null, tasks), R.id.textView_download_task_cell_count));

        // Download again starts the unfinished task with its stored pages.
        shadowOf(main).clickMenuItem(R.id.action_download_again);
        // Downloading again starts only the unfinished task, 2852, with episode 2's two stored
        // pages.
        Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(2852, again.getIntExtra(DownloadingService.BUNDLE_DOWNLOAD_TASK_ID, 0));
        assertEquals(2, again.getParcelableArrayListExtra(DownloadingService.BUNDLE_DATA_KEY).size());

        // Tapping the unfinished task asks to delete it; deleting removes its row.
        tap(tasks, 1);
        // This is the support-library AlertDialog, so its positive button is found through that
        // class.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(1, tasks.getAdapter().getCount());

        // Delete finished empties the list; a finished task opened before that shows its detail.
        tap(tasks, 0);
        // Tapping a finished task opens that comic's detail screen instead of asking to delete it.
        assertTrue(shown(main) instanceof ComicDetailFragment);
        main.getSupportFragmentManager().popBackStackImmediate();
        // Going back rebuilds the manager's view, so the list is found again instead of reusing
        // the old reference held in tasks.
        ListView shownTasks = main.findViewById(R.id.listView_download_manager);
        shadowOf(main).clickMenuItem(R.id.action_delete_finish);
        assertEquals(0, shownTasks.getAdapter().getCount());
        // Deleting finished tasks also clears the stored task list, because the unfinished one was
        // deleted earlier.
        assertEquals("[]", prefs().getString("DOWNLOAD_TASK_ID_LIST", ""));
    }

    @Test
    public void downloadedComicIsListedMarkedInTheGridAndItsEpisodesDeleted() {
        MainActivity main = detailInDownloadMode();
        // Episodes 1 and 2 are downloaded and saved before the screen goes back.
        Robolectric.buildIntentService(DownloadingService.class, download(main, 0, 1)).create().handleIntent();
        // An inclusive pop removes the comic list and everything above it, which returns to the
        // main grid.
        main.getSupportFragmentManager().popBackStackImmediate("ComicListFragment", android.support.v4.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);

        // Tile 1 lists the comics that have downloaded episodes.
        ListView downloaded = openTile(main, 1);
        assertEquals("Velvet Moon", names(downloaded).get(0));
        // The download manager can be reached from this list and closed again before the detail is
        // opened.
        shadowOf(main).clickMenuItem(R.id.action_download_manager);
        assertTrue(shown(main) instanceof DownloadManagerFragment);
        main.getSupportFragmentManager().popBackStackImmediate();
        openDetail(main, downloaded, 0);
        GridView grid = main.findViewById(R.id.gridView_comic_detail_episode);
        TextView cell = (TextView) grid.getAdapter().getView(0, null, grid);
        // A downloaded episode's cell has white text, while episode 3, which was never downloaded,
        // keeps black text.
        assertEquals(main.getResources().getColor(R.color.white), cell.getCurrentTextColor());
        TextView notDownloaded = (TextView) grid.getAdapter().getView(2, null, grid);
        assertEquals(main.getResources().getColor(R.color.black), notDownloaded.getCurrentTextColor());

        // In delete mode, choosing episode 1 and pressing OK removes only that episode's folder,
        // and episode 2's files remain.
        shadowOf(main).clickMenuItem(R.id.action_delete);
        tap(grid, 0);
        click(main.findViewById(R.id.button_comic_detail_download_ok));
        assertFalse(new File(Helpers.getDirectory(), "comics/1024/1").exists());
        assertTrue(new File(Helpers.getDirectory(), "comics/1024/2/1.jpg").exists());
    }
}
