package com.branofen.picacomicpreedition;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.branofen.picacomicpreedition.fragments.ComicDetailFragment;
import com.branofen.picacomicpreedition.objects.types.ComicListObject;

import com.branofen.picacomicpreedition.variables.StaticFields;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import comicserver.ComicServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against a fresh stand-in server per test, started the way the
 * launcher starts it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ComicServer server;
    protected ActivityController<MainActivity> mainController;

    @Before
    public void startServer() throws Exception {
        server = new ComicServer();
        server.useAsProxy();
        StaticFields.alertArrayList = null;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Pumps the main looper, where Retrofit and Picasso post their callbacks, until done. */
    public static void waitFor(String what, BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Points the app at a closed port, as when the network is down; server.useAsProxy() undoes it. */
    protected static void cutOffTheServer() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
        }
    }

    /** Pumps the main looper for a second, long enough for any answer in flight to arrive. */
    public static void settle() {
        long end = System.currentTimeMillis() + 1000;
        waitFor("a second to pass", () -> System.currentTimeMillis() > end);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The launcher, then the MainActivity it opens once the version check agrees. */
    protected MainActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        waitFor("the splash to move on", () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        MainActivity main = startMain(next[0]);
        // The announcement check has answered, so no dialog of its shows up later in a test.
        waitFor("the announcement check", () -> StaticFields.alertArrayList != null);
        return main;
    }

    protected MainActivity startMain(Intent intent) {
        mainController = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        return mainController.get();
    }

    protected static Fragment shown(MainActivity activity) {
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Taps row or tile position of a list or grid, as the user would. */
    protected static void tap(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /** Taps a main-screen tile once the server categories are in, and waits for its list. */
    protected static ListView openTile(MainActivity main, int tile) {
        return openTile(main, tile, R.id.listView_comic_list);
    }

    protected static ListView openTile(MainActivity main, int tile, int listId) {
        GridView grid = main.findViewById(R.id.gridView_main);
        waitFor("the server categories", () -> grid.getAdapter().getCount() > 9);
        tap(grid, tile);
        return waitForList(main, listId);
    }

    /** In the detail's download mode: chooses episode cells, presses OK, waits for the service. */
    protected static Intent download(MainActivity main, int... cells) {
        GridView grid = main.findViewById(R.id.gridView_comic_detail_episode);
        for (int cell : cells) {
            tap(grid, cell);
        }
        click(main.findViewById(R.id.button_comic_detail_download_ok));
        Intent[] started = new Intent[1];
        waitFor("the download service", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        return started[0];
    }

    protected static ListView waitForList(MainActivity main, int id) {
        ListView[] list = new ListView[1];
        waitFor("rows in the list", () -> (list[0] = main.findViewById(id)) != null
                && list[0].getAdapter() != null && list[0].getAdapter().getCount() > 0);
        return list[0];
    }

    /** The comic detail of row position of the shown comic list, loaded from the server. */
    protected static ComicDetailFragment openDetail(MainActivity main, ListView list, int position) {
        tap(list, position);
        ComicDetailFragment detail = (ComicDetailFragment) shown(main);
        GridView episodes = main.findViewById(R.id.gridView_comic_detail_episode);
        waitFor("the episode grid", () -> episodes.getAdapter().getCount() > 0);
        return detail;
    }

    protected static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((ComicListObject) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }
}
