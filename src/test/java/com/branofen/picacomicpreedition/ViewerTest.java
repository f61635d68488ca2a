/*
 * Drives the comic reader under Robolectric. Each test opens Velvet Moon's detail from the main
 * activity, then taps an episode or a button. It builds ComicViewerActivity from the intent that
 * action started and checks which items are loaded, which one the pager shows and what progress is
 * saved. The main field is shared by the helpers, so openVelvetMoon must run before any viewer is
 * made. Touch helpers build MotionEvents by hand and send them through the activity's
 * dispatchTouchEvent, so taps, swipes and pinches take the same path a finger's events would.
 * Reader settings are written to SharedPreferences before the viewer they should affect is built.
 */
package com.branofen.picacomicpreedition;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.branofen.picacomicpreedition.constants.BundleExtraKey;
import com.branofen.picacomicpreedition.fragments.comicViewers.ComicViewerListFragment;
import com.branofen.picacomicpreedition.objects.holders.ComicViewerPagerHolder;
import com.branofen.picacomicpreedition.objects.types.ComicImageObject;
import com.branofen.picacomicpreedition.utils.LockedViewPager;
import com.branofen.picacomicpreedition.utils.ZoomableListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ViewerTest extends AppTestBase {

    /**
     * Set by openVelvetMoon and read by viewerFrom, which takes the intent the reader was started
     * with from this activity; a test that skips openVelvetMoon fails there.
     */
    private MainActivity main;

    /** Velvet Moon's detail (id 1024, episodes of 3, 2 and 4 pages). */
    private void openVelvetMoon() {
        main = launch();
        openDetail(main, openTile(main, 3), 0);
    }

    /**
     * Runs the action, which must start ComicViewerActivity from main, then builds that activity
     * from the recorded intent, so extras such as the selected episode and page reach it as they
     * would in the app. It returns once the viewer's list holds at least one item.
     */
    private ComicViewerActivity viewerFrom(Runnable action) {
        action.run();
        // getNextStartedActivity takes the oldest started intent not yet taken; if the action
        // started none it is null, and the next line fails with a NullPointerException.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ComicViewerActivity.class.getName(), intent.getComponent().getClassName());
        ComicViewerActivity viewer = Robolectric.buildActivity(ComicViewerActivity.class, intent).setup().get();
        waitFor("the first episode", () -> viewer.comicImageObjectArrayList.size() > 0);
        return viewer;
    }

    /**
     * cell is the 0-based grid position, so in Velvet Moon cell 1 is episode 2, whose two pages
     * make the "2.0 2.1" of the first test.
     */
    private ComicViewerActivity tapEpisode(int cell) {
        return viewerFrom(() -> tap(main.findViewById(R.id.gridView_comic_detail_episode), cell));
    }

    private static LockedViewPager pager(ComicViewerActivity viewer) {
        return viewer.findViewById(R.id.lockedViewPager_comic_viewer_pager);
    }

    /**
     * Renders the loaded items in order as episode.page, with the page counted from 0, and "ad"
     * for an item whose comic id is "-999"; episode 2 of two pages plus its advert gives "2.0 2.1
     * ad".
     */
    private static String pages(ComicViewerActivity viewer) {
        StringBuilder pages = new StringBuilder();
        for (ComicImageObject image : viewer.comicImageObjectArrayList) {
            pages.append(image.getComicId().equals("-999") ? "ad " : image.getEpisode() + "." + image.getPageNumber() + " ");
        }
        return pages.toString().trim();
    }

    @Test
    public void episodeTapOpensThatEpisodeAndTheEndLoadsTheNextOne() {
        openVelvetMoon();
        ComicViewerActivity viewer = tapEpisode(1);
        assertEquals("Velvet Moon", viewer.getTitle().toString());
        // Only the tapped episode is loaded at first: its two pages and one advert, with the pager
        // on the first.
        assertEquals("2.0 2.1 ad", pages(viewer));
        assertEquals(0, pager(viewer).getCurrentItem());

        // Moving to item 2, the advert ending episode 2, makes the viewer load episode 3, adding 4
        // pages and 1 advert: 3 + 5 = 8 items.
        pager(viewer).setCurrentItem(2);
        waitFor("the next episode", () -> viewer.comicImageObjectArrayList.size() == 8);
        assertEquals("2.0 2.1 ad 3.0 3.1 3.2 3.3 ad", pages(viewer));
        // None past the last episode.
        pager(viewer).setCurrentItem(7);
        idle();
        assertEquals(8, viewer.comicImageObjectArrayList.size());
    }

    @Test
    public void progressShowsOnTheLastViewButtonAndTheRecentTile() {
        openVelvetMoon();
        ComicViewerActivity viewer = tapEpisode(1);
        // Item 1 is episode 2's second page, so the progress kept is episode 2 with page index 1,
        // which the button shows to the reader as P.2.
        pager(viewer).setCurrentItem(1);
        // Back from the reader.
        mainController.pause().resume();
        assertEquals("Read Ep. 2  P.2", ComicDetailTest.text(main, R.id.button_comic_detail_last_view));

        ComicViewerActivity again = viewerFrom(() -> click(main.findViewById(R.id.button_comic_detail_last_view)));
        Intent intent = again.getIntent();
        // The saved page index is passed as it was kept (1), and the pager opens on that same
        // index.
        assertEquals(2, intent.getIntExtra(BundleExtraKey.SELECTED_EPISODE, 0));
        assertEquals(1, intent.getIntExtra(BundleExtraKey.SELECTED_PAGE, 0));
        assertEquals(1, pager(again).getCurrentItem());

        // Pops the back stack down to and including the entry named ComicListFragment, so the grid
        // of tiles is there again for openTile.
        main.getSupportFragmentManager().popBackStackImmediate("ComicListFragment", android.support.v4.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
        ListView recent = openTile(main, 4);
        assertEquals(Arrays.asList("Velvet Moon"), names(recent));
        // Deleting the record empties the list already on screen, and opening the recent tile
        // again afterwards still shows nothing.
        shadowOf(main).clickMenuItem(R.id.action_delete_recent_record);
        assertEquals(0, recent.getAdapter().getCount());
        main.getSupportFragmentManager().popBackStackImmediate();
        tap(main.findViewById(R.id.gridView_main), 4);
        assertEquals(0, ((ListView) main.findViewById(R.id.listView_comic_list)).getAdapter().getCount());
    }

    @Test
    public void verticalSettingOpensTheListViewer() {
        // Written with commit before the episode is tapped, so that the viewer built below sees
        // it; true selects the vertical list reader.
        RuntimeEnvironment.getApplication().getSharedPreferences("PICA_PICA_COMIC_USER_DATA", 0).edit()
                .putBoolean("VIEWER_SCROLLING_DIRECTION", true).commit();
        openVelvetMoon();
        tap(main.findViewById(R.id.gridView_comic_detail_episode), 0);
        // Built here rather than through viewerFrom so that the ActivityController is kept for the
        // configuration change below.
        ActivityController<ComicViewerActivity> controller = Robolectric.buildActivity(ComicViewerActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        ComicViewerActivity viewer = controller.get();
        assertTrue(viewer.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ComicViewerListFragment);
        ListView list = viewer.findViewById(R.id.zoomableListView_comic_viewer_list);
        // Four rows for episode 1: its three pages and one advert.
        waitFor("the first episode", () -> list.getAdapter().getCount() == 4);
        // Each row keeps the 800 x 1200 page ratio at the list's width: 320 * 1200 / 800 = 480
        // pixels.
        assertEquals(320 * 1200 / 800, list.getAdapter().getView(0, null, list).getLayoutParams().height);

        // Turning the device keeps the reader, and its rows follow the new width.
        RuntimeEnvironment.setQualifiers("+land");
        // assertSame proves the activity was handed the new configuration rather than recreated,
        // and the row height follows the landscape width: 470 * 1200 / 800 = 705.
        controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        assertSame(viewer, controller.get());
        assertEquals(470 * 1200 / 800, list.getAdapter().getView(0, null, list).getLayoutParams().height);
    }

    @Test
    public void volumeKeysAndPagingButtonsTurnPagesUnlessSwitchedOff() {
        openVelvetMoon();
        ComicViewerActivity viewer = tapEpisode(0);
        // A volume-down press is consumed, so dispatchKeyEvent returns true, and it moves the
        // pager one item forward.
        assertTrue(viewer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertEquals(1, pager(viewer).getCurrentItem());
        // A tap on a paging button turns the page and leaves the episode panel hidden.
        View next = viewer.findViewById(R.id.button_comic_viewer_next);
        // Taps the button's centre in window coordinates instead of clicking it, so the tap goes
        // through the activity's touch handling, which must not also open the episode panel.
        int[] at = new int[2];
        next.getLocationInWindow(at);
        singleTap(viewer, at[0] + next.getWidth() / 2, at[1] + next.getHeight() / 2);
        assertEquals(2, pager(viewer).getCurrentItem());
        assertEquals(View.GONE, viewer.findViewById(R.id.listView_comic_viewer_episodes).getVisibility());
        // The previous button and then volume up take the pager back from item 2 to 0.
        click(viewer.findViewById(R.id.button_comic_viewer_previous));
        viewer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(0, pager(viewer).getCurrentItem());

        // With both switches off, the next viewer must not consume volume keys, so
        // dispatchKeyEvent returns false, and it must hide the paging buttons.
        RuntimeEnvironment.getApplication().getSharedPreferences("PICA_PICA_COMIC_USER_DATA", 0).edit()
                .putBoolean("VIEWER_IS_VOLUME_CONTROL_ON", false).putBoolean("VIEWER_IS_PAGING_CONTROL_ON", false).commit();
        ComicViewerActivity quiet = tapEpisode(0);
        assertFalse(quiet.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertEquals(0, pager(quiet).getCurrentItem());
        assertEquals(View.GONE, quiet.findViewById(R.id.button_comic_viewer_next).getVisibility());
    }

    @Test
    public void tapShowsTheEpisodePanelAndAPickedEpisodeIsReadFromItsFirstPage() {
        openVelvetMoon();
        ComicViewerActivity viewer = tapEpisode(0);
        // Item 2 is the last page of episode 1, which has three, so the episode picked below is
        // not read from where the pager was.
        pager(viewer).setCurrentItem(2);
        idle();
        ListView panel = viewer.findViewById(R.id.listView_comic_viewer_episodes);
        assertEquals(View.GONE, panel.getVisibility());
        // A plain tap on the page shows the panel with one row per episode, three for Velvet Moon.
        singleTap(viewer, 300, 200);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(3, panel.getAdapter().getCount());

        int[] row = new int[2];
        // Taps inside the second row, episode 2, 20 and 10 pixels in from its top-left corner in
        // window coordinates.
        panel.getChildAt(1).getLocationInWindow(row);
        singleTap(viewer, row[0] + 20, row[1] + 10);
        // The picked episode replaces the loaded items rather than being added to them: only
        // episode 2's items remain.
        waitFor("episode 2", () -> pages(viewer).equals("2.0 2.1 ad"));
        idle();
        assertEquals(View.GONE, panel.getVisibility());
        // Paging on shows the picked episode's pages, then the next episode's.
        StringBuilder shown = new StringBuilder(shownPage(viewer));
        // Each step first waits for an item past the current one, because the next episode arrives
        // later, then presses volume down. From episode 2's first page the number labels, which
        // count from 1, run 1, 2, then the advert, then episode 3's 1 and 2.
        for (int i = 0; i < 4; i++) {
            waitFor("a next page", () -> viewer.comicImageObjectArrayList.size() > pager(viewer).getCurrentItem() + 1);
            viewer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
            idle();
            shown.append(' ').append(shownPage(viewer));
        }
        assertEquals("1 2 ad 1 2", shown.toString());
    }

    @Test
    public void pinchZoomsAPageAndLocksPagingUntilBackAtScaleOne() throws Exception {
        openVelvetMoon();
        ComicViewerActivity viewer = tapEpisode(0);
        LockedViewPager pager = pager(viewer);
        // The holder kept as the shown page view's tag gives the ImageView of item 0.
        ImageView image = ((ComicViewerPagerHolder) shownView(pager).getTag()).imageView;
        waitFor("the page image", () -> image.getDrawable() != null);
        // Spreading two fingers from 50 to 150 pixels apart is a threefold spread, and the matrix
        // is expected at scale 3.
        pinch(viewer, 50, 150);
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        assertEquals(3f, values[Matrix.MSCALE_X], 0.01f);
        // While the page is zoomed, the same swipe that turns pages later must leave the pager on
        // item 0.
        swipe(viewer);
        assertEquals(0, pager.getCurrentItem());
        // Pinching back from 150 to 50 brings the scale to 1, after which the swipe moves to item
        // 1.
        pinch(viewer, 150, 50);
        image.getImageMatrix().getValues(values);
        assertEquals(1f, values[Matrix.MSCALE_X], 0.01f);
        swipe(viewer);
        assertEquals(1, pager.getCurrentItem());

        RuntimeEnvironment.getApplication().getSharedPreferences("PICA_PICA_COMIC_USER_DATA", 0).edit()
                .putBoolean("VIEWER_SCROLLING_DIRECTION", true).commit();
        ComicViewerActivity vertical = tapEpisode(0);
        // In the list reader, a 200 to 600 pinch is also threefold; the private scale field is
        // read by reflection and must end above 2 and at most 3.
        pinch(vertical, 200, 600);
        ZoomableListView list = vertical.findViewById(R.id.zoomableListView_comic_viewer_list);
        float scale = field(list, ZoomableListView.class, "scale");
        assertTrue(scale > 2f && scale <= 3f);
    }

    /** The page that the pager shows at its current item (its scrolling is not drawn here). */
    private static View shownView(LockedViewPager pager) {
        // Only the pager's current children are searched; the child laid out at currentItem times
        // the pager's width is the one in view, so item 2 means the child whose left edge is twice
        // the width.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page is shown");
    }

    /** The page number label of the shown page, or "ad" for an advert page. */
    private static String shownPage(ComicViewerActivity viewer) {
        ComicViewerPagerHolder page = (ComicViewerPagerHolder) shownView(pager(viewer)).getTag();
        return page.webView.getVisibility() == View.VISIBLE ? "ad" : page.textView.getText().toString();
    }

    /** One finger dragged from right to left across the page. */
    private static void swipe(ComicViewerActivity viewer) {
        long t = SystemClock.uptimeMillis();
        // Every event shares down time t. The finger starts at x = 280, moves in five steps of 44
        // pixels to 60 over 100 ms, and lifts there at 120 ms: a 220-pixel leftward drag.
        viewer.dispatchTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, 280));
        for (int step = 1; step <= 5; step++) {
            viewer.dispatchTouchEvent(event(t, t + 20 * step, MotionEvent.ACTION_MOVE, 280 - 44 * step));
        }
        viewer.dispatchTouchEvent(event(t, t + 120, MotionEvent.ACTION_UP, 60));
        idle();
    }

    /** Two fingers from distance `from` to distance `to`, then lifted. */
    private static void pinch(ComicViewerActivity viewer, float from, float to) {
        long t = SystemClock.uptimeMillis();
        viewer.dispatchTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, 100));
        // The second finger, pointer index 1, goes down at x = 100 + from; shifting the index by
        // ACTION_POINTER_INDEX_SHIFT into the action tells which pointer went down.
        viewer.dispatchTouchEvent(event(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100 + from));
        for (int step = 1; step <= 5; step++) {
            // The second finger moves to the target distance in five equal steps; for from = 50
            // and to = 150 it sits at x = 170, 190, 210, 230 and 250.
            viewer.dispatchTouchEvent(event(t, t + 10 + 20 * step, MotionEvent.ACTION_MOVE, 100, 100 + from + (to - from) * step / 5));
        }
        // The second finger lifts first at its final place while both pointers are still listed,
        // then ACTION_UP for the first finger ends the gesture.
        viewer.dispatchTouchEvent(event(t, t + 130, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100 + to));
        viewer.dispatchTouchEvent(event(t, t + 140, MotionEvent.ACTION_UP, 100));
        idle();
    }

    /**
     * Builds one pointer per x value, with ids from 0 upward, all at y = 200 with pressure and
     * size 1; the pointer count is xs.length, so two values make a two-finger event.
     */
    private static MotionEvent event(long down, long time, int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 200;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        return MotionEvent.obtain(down, time, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object target, Class<?> type, String name) throws Exception {
        // getDeclaredField finds only fields declared by type itself, not inherited ones, so type
        // must be the declaring class; setAccessible allows a private field to be read.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(target);
    }

    private static void singleTap(ComicViewerActivity viewer, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and up at one point 50 ms apart, with no move in between, so the touch is read as a
        // single tap.
        viewer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        viewer.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }
}

