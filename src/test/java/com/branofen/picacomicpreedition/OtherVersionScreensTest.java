/*
 * Hosts the game-center and APK-list fragments straight in MainActivity's container and checks
 * that each fills its list from the server. For the APK list it also checks that the loaded rows
 * survive the fragment's view being rebuilt on back.
 */
package com.branofen.picacomicpreedition;

import android.support.v4.app.Fragment;
import android.widget.AbsListView;
import android.widget.TextView;

import com.branofen.picacomicpreedition.fragments.ApkListFragment;
import com.branofen.picacomicpreedition.fragments.GameCenterListFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The game center and APK list come from another version: nothing opens them here, so they are
 * hosted directly in MainActivity's container.
 */
public class OtherVersionScreensTest extends AppTestBase {

    @Test
    public void gameCenterListsTheServersGames() {
        // Both lists fill asynchronously, so the test waits for the expected count instead of
        // reading it at once.
        AbsListView grid = host(new GameCenterListFragment(), R.id.gridView_game_center);
        waitFor("the games", () -> grid.getAdapter().getCount() == 2);
        TextView title = grid.getAdapter().getView(0, null, grid).findViewById(R.id.textView_game_center_cell_title);
        assertEquals("Knight Quest", title.getText().toString());
    }

    @Test
    public void apkListShowsEveryVersionNewestFirst() {
        AbsListView list = host(new ApkListFragment(), R.id.listView_apk_list);
        // The first row is "Version 1.0.0", which the test name says is the newest of the server's
        // two versions.
        waitFor("the versions", () -> list.getAdapter().getCount() == 2);
        TextView title = list.getAdapter().getView(0, null, list).findViewById(R.id.textView_apk_list_cell_title);
        assertEquals("Version 1.0.0", title.getText().toString());

        // Back from a screen on top, the new list view shows the kept versions.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.container, new Fragment()).addToBackStack(null).commit();
        // commit() is asynchronous, so idling applies the blank fragment before the pop.
        idle();
        main.getSupportFragmentManager().popBackStackImmediate();
        // The pop rebuilds the APK list's view, and its new adapter has two rows with no wait, so
        // the versions were kept rather than fetched again.
        AbsListView again = main.findViewById(R.id.listView_apk_list);
        assertEquals(2, again.getAdapter().getCount());
    }

    /**
     * Set by host and read again after a navigation.
     */
    private MainActivity main;

    /**
     * The fragment replaces the container's content with commitNow, so its view exists and the
     * list can be found as soon as this returns.
     */
    private AbsListView host(Fragment fragment, int listId) {
        main = launch();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
        return main.findViewById(listId);
    }
}
