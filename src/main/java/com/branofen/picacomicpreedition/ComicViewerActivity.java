/*
 * Drives a comic reader around one growing page list. onCreate reads the comic, its episode count
 * and the starting point from the intent, then wires the paging buttons, the episode list and the
 * tap detector, and puts in a viewer fragment. Episodes come in through getEpisode, either from
 * the database or from the server. addEpisode appends each one and reports the whole list to the
 * callback set through setComicUpdateStatusCallback. Volume keys, paging buttons, failures and
 * orientation changes reach the viewer through that same callback, and pageUpdate stores the last
 * page seen.
 */
package com.branofen.picacomicpreedition;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.activeandroid.query.Select;
import com.branofen.picacomicpreedition.adapters.ComicViewerEpisodeAdapter;
import com.branofen.picacomicpreedition.constants.BookmarkStatus;
import com.branofen.picacomicpreedition.constants.BundleExtraKey;
import com.branofen.picacomicpreedition.constants.Constant;
import com.branofen.picacomicpreedition.constants.PreferenceField;
import com.branofen.picacomicpreedition.fragments.comicViewers.ComicViewerListFragment;
import com.branofen.picacomicpreedition.fragments.comicViewers.ComicViewerPagerFragment;
import com.branofen.picacomicpreedition.interfaces.ComicPageUpdateCallback;
import com.branofen.picacomicpreedition.interfaces.ComicUpdateStatusCallback;
import com.branofen.picacomicpreedition.networks.RestClient;
import com.branofen.picacomicpreedition.objects.types.ComicImageObject;
import com.branofen.picacomicpreedition.objects.types.UserComicStatusObject;
import com.branofen.picacomicpreedition.utils.DBHelpers;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The reader. It keeps the pages of the episodes read so far in comicImageObjectArrayList, which
 * the viewer fragment shows, and loads one episode after another from the database or the server,
 * each followed by an advert page. Reading progress is stored as the pages go by.
 */
public class ComicViewerActivity extends BaseActivity implements ComicPageUpdateCallback {

    public static final String TAG = "ComicViewerActivity";

    /**
     * Grows by one episode plus one advert page per load and is cleared only by openEpisode. The
     * callback always receives this same list object.
     */
    public ArrayList<ComicImageObject> comicImageObjectArrayList = new ArrayList<>();

    /**
     * The current viewer's listener. It may be null, so every use is guarded, and events that
     * arrive without a listener are dropped.
     */
    ComicUpdateStatusCallback comicUpdateStatusCallback;

    String comicId;
    int totalEpisode;
    /**
     * The 1-based number of the episode getEpisode loads next. Once it exceeds totalEpisode, no
     * more loads happen.
     */
    int nextEpisode;
    /**
     * True while a load is under way, so repeated getEpisode calls start only one load. It is
     * cleared both on success and on failure.
     */
    boolean isLoading;
    boolean isVolumeControlOn;

    ListView listView_episodes;
    GestureDetector gestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comic_viewer);

        Bundle extras = getIntent().getExtras();
        comicId = extras.getString(BundleExtraKey.SELECTED_COMIC_ID);
        totalEpisode = extras.getInt(BundleExtraKey.SELECTED_COMIC_TOTAL_EPISODE);
        int selectedEpisode = extras.getInt(BundleExtraKey.SELECTED_EPISODE, 1);
        // Episodes default to 1 and pages to 0, because episodes are counted from one and pages
        // from zero.
        int selectedPage = extras.getInt(BundleExtraKey.SELECTED_PAGE, 0);
        // Loading begins at the chosen episode, so earlier episodes are never in the list.
        nextEpisode = selectedEpisode;
        setTitle(extras.getString(BundleExtraKey.SELECTED_COMIC_NAME));

        SharedPreferences sharedPreferences = getSharedPreferences(PreferenceField.NAME, MODE_PRIVATE);
        // Both controls default to on when the preference was never saved.
        isVolumeControlOn = sharedPreferences.getBoolean(PreferenceField.VIEWER_IS_VOLUME_CONTROL_ON, true);
        boolean isPagingControlOn = sharedPreferences.getBoolean(PreferenceField.VIEWER_IS_PAGING_CONTROL_ON, true);

        final View previousButton = findViewById(R.id.button_comic_viewer_previous);
        final View nextButton = findViewById(R.id.button_comic_viewer_next);
        previousButton.setVisibility(isPagingControlOn ? View.VISIBLE : View.GONE);
        nextButton.setVisibility(isPagingControlOn ? View.VISIBLE : View.GONE);
        // The paging buttons reuse the volume key actions: previous acts as volume up and next as
        // volume down. They work even when volume control is off.
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (comicUpdateStatusCallback != null) {
                    comicUpdateStatusCallback.volumeUpPressed();
                }
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (comicUpdateStatusCallback != null) {
                    comicUpdateStatusCallback.volumeDownPressed();
                }
            }
        });

        listView_episodes = (ListView) findViewById(R.id.listView_comic_viewer_episodes);
        listView_episodes.setAdapter(new ComicViewerEpisodeAdapter(this, totalEpisode));
        listView_episodes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions start at 0 and episodes at 1, so position 0 opens episode 1.
                openEpisode(position + 1);
            }
        });
        // Touches are fed in from dispatchTouchEvent before any child view handles them, so a tap
        // anywhere on screen reaches this listener.
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap on the shown panel picks an episode, and one on a paging button turns a page:
                // those are left to them.
                if (!isOn(listView_episodes, e) && !isOn(previousButton, e) && !isOn(nextButton, e)) {
                    setSettingPanelVisibility(listView_episodes.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
                return true;
            }
        });

        // On recreation the fragment manager restores the viewer already in the container, so a
        // new viewer is added only on first creation.
        if (savedInstanceState == null) {
            showViewer(selectedEpisode, selectedPage);
        }
    }

    /**
     * Puts a new viewer fragment of the chosen kind in the container; it asks for the next episode.
     */
    private void showViewer(int episode, int page) {
        SharedPreferences sharedPreferences = getSharedPreferences(PreferenceField.NAME, MODE_PRIVATE);
        Fragment fragment;
        if (sharedPreferences.getBoolean(PreferenceField.VIEWER_SCROLLING_DIRECTION_IS_VERTICAL, false)) {
            fragment = ComicViewerListFragment.newInstance(comicId, episode, page);
        } else {
            fragment = ComicViewerPagerFragment.newInstance(comicId, episode, page,
                    sharedPreferences.getBoolean(PreferenceField.VIEWER_SCREEN_ORIENTATION_IS_VERTICAL, true));
        }
        // The old viewer goes first: it leaves the status callback when it goes, and the new one takes it.
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.container);
        // commitNow carries out the removal at once, before the add below is queued with a plain
        // commit.
        if (shown != null) {
            getSupportFragmentManager().beginTransaction().remove(shown).commitNow();
        }
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
    }

    /**
     * Compares the view's on-screen rectangle with the raw screen coordinates of the event. A view
     * that is not VISIBLE, or has no visible part, never counts.
     */
    private static boolean isOn(View view, MotionEvent e) {
        Rect rect = new Rect();
        return view.getVisibility() == View.VISIBLE && view.getGlobalVisibleRect(rect) && rect.contains((int) e.getRawX(), (int) e.getRawY());
    }

    public void setComicUpdateStatusCallback(ComicUpdateStatusCallback comicUpdateStatusCallback) {
        this.comicUpdateStatusCallback = comicUpdateStatusCallback;
    }

    /**
     * Loads the next episode, unless one is loading or the last one is loaded already.
     */
    public void getEpisode() {
        // Example: with totalEpisode 5 and nextEpisode 6, every episode is already in the list and
        // the call returns.
        if (isLoading || nextEpisode > totalEpisode) {
            return;
        }
        isLoading = true;
        // The episode number is fixed here, so the server callback tags its pages with the episode
        // it asked for, even if nextEpisode changes before the answer arrives.
        final int episode = nextEpisode;
        List<ComicImageObject> storedPages = new Select().from(ComicImageObject.class)
                .where("ComicId = ?", comicId)
                .where("Episode = ?", episode)
                .orderBy("PageNumber ASC")
                .execute();
        // Stored pages skip the network and the progress bar, and addEpisode runs right away on
        // this thread.
        if (storedPages.size() > 0) {
            addEpisode(storedPages);
            return;
        }
        setProgressBarVisibility(View.VISIBLE);
        new RestClient().getApiService().getEpisode(comicId, episode, new Callback<ArrayList<ComicImageObject>>() {
            @Override
            public void success(ArrayList<ComicImageObject> comicImageObjects, Response response) {
                setProgressBarVisibility(View.GONE);
                // Each server page gets this comic, this episode and a 0-based page number from
                // its position in the answer. These are the fields pageUpdate reads and the stored
                // query sorts by.
                for (int i = 0; i < comicImageObjects.size(); i++) {
                    comicImageObjects.get(i).setComicId(comicId);
                    comicImageObjects.get(i).setEpisode(episode);
                    comicImageObjects.get(i).setPageNumber(i);
                }
                addEpisode(comicImageObjects);
            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
                setProgressBarVisibility(View.GONE);
                // nextEpisode is left unchanged, so the next getEpisode call retries the same
                // episode.
                isLoading = false;
                if (comicUpdateStatusCallback != null) {
                    comicUpdateStatusCallback.failed();
                }
            }
        });
    }

    private void addEpisode(List<ComicImageObject> pages) {
        comicImageObjectArrayList.addAll(pages);
        // An advert page follows every episode, so episode 1 with 15 pages and episode 2 with 20
        // pages give 37 entries. An empty episode still gets its advert page and still advances
        // nextEpisode.
        comicImageObjectArrayList.add(new ComicImageObject(String.valueOf(Constant.AD_PAGE_ID), Constant.AD_PAGE_NAME, 0, 0, 0, 0));
        nextEpisode++;
        isLoading = false;
        if (comicUpdateStatusCallback != null) {
            // The whole list is passed each time, not just the new pages.
            comicUpdateStatusCallback.success(comicImageObjectArrayList, false);
        }
    }

    /**
     * Starts the reader over at the first page of the chosen episode, in a new viewer fragment whose
     * pages are all made from the new list.
     */
    void openEpisode(int episode) {
        setSettingPanelVisibility(View.GONE);
        // The list is cleared and nextEpisode reset before the new viewer asks for pages, so its
        // first load is the chosen episode.
        comicImageObjectArrayList.clear();
        nextEpisode = episode;
        showViewer(episode, 0);
    }

    @Override
    public void pageUpdate(ComicImageObject comicImageObject, int page) {
        // Looks up the stored status for this comic. Without one, a fresh status with zero values
        // and no bookmark is used; otherwise a new object is built from the stored one, and
        // DBHelpers saves the result.
        UserComicStatusObject stored = new Select().from(UserComicStatusObject.class)
                .where("ComicId = ?", comicId)
                .executeSingle();
        UserComicStatusObject status = stored == null
                ? new UserComicStatusObject(comicId, 0L, 0, 0, BookmarkStatus.NO_BOOKMARK, 0L, false)
                : new UserComicStatusObject(stored);
        // Only the view time, page and episode change here. The other fields keep their stored
        // values, or the defaults above.
        status.setLastViewTime(System.currentTimeMillis());
        status.setLastViewPage(comicImageObject.getPageNumber());
        status.setLastViewEpisode(comicImageObject.getEpisode());
        DBHelpers.updateUserComicStatusObject(status);
    }

    @Override
    public void setSettingPanelVisibility(int v) {
        listView_episodes.setVisibility(v);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch reaches the detector first. Its result is ignored, so normal dispatch to the
        // views still takes place.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys are taken only when the preference is on and a viewer is attached; returning
        // true stops the system from changing the volume. Otherwise the key goes on to default
        // handling.
        if (isVolumeControlOn && comicUpdateStatusCallback != null) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                comicUpdateStatusCallback.volumeUpPressed();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                comicUpdateStatusCallback.volumeDownPressed();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Android calls this only for changes the activity declares it handles itself. The new
     * orientation is passed on to the viewer.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (comicUpdateStatusCallback != null) {
            comicUpdateStatusCallback.orientationChanged(newConfig.orientation);
        }
    }
}
