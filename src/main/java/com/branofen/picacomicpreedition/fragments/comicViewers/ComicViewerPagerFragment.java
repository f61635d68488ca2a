/*
 * Shows one comic episode as a swipeable pager of images, with the adapter's double view mode
 * turned off. onCreateView binds the pager, then runs initVariables, setListeners and updateUI in
 * that order, because the adapter must exist before it is attached to the pager and refreshed.
 * Image lists arrive through success, which refreshes the adapter and makes a single jump to the
 * starting page, guarded by the inherited isScrolled flag. Page selections, volume keys and
 * pageChange all move the same pager and keep currentListIndex in step with it.
 */
package com.branofen.picacomicpreedition.fragments.comicViewers;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branofen.picacomicpreedition.ComicViewerActivity;
import com.branofen.picacomicpreedition.R;
import com.branofen.picacomicpreedition.adapters.ComicViewerPagerAdapter;
import com.branofen.picacomicpreedition.interfaces.MultiPointTouchInterceptTouchEventListener;
import com.branofen.picacomicpreedition.objects.types.ComicImageObject;
import com.branofen.picacomicpreedition.utils.LockedViewPager;

import java.util.ArrayList;

public class ComicViewerPagerFragment extends BaseComicViewerFragment implements MultiPointTouchInterceptTouchEventListener {

    public static final String TAG = "ComicViewerPagerFragment";

    private static final String SCREEN_ORIENTATION = "SCREEN_ORIENTATION";

    ComicViewerPagerAdapter adapter;

    @Bind(R.id.lockedViewPager_comic_viewer_pager)
    public LockedViewPager lockedViewPager;

    /**
     * Read from the arguments in onCreate, and false when there are no arguments or no such key.
     */
    public boolean viewer_setting_screen_orientation_is_vertical;

    /**
     * Only the orientation key is read back in this file; the other three keys are stored but not
     * read here.
     */
    public static ComicViewerPagerFragment newInstance(String comicId, int episode, int page, boolean viewer_setting_screen_orientation_is_vertical) {
        ComicViewerPagerFragment fragment = new ComicViewerPagerFragment();
        Bundle args = new Bundle();
        args.putString("SELECTED_COMIC_ID", comicId);
        args.putInt("SELECTED_EPISODE", episode);
        args.putInt("SELECTED_PAGE", page);
        args.putBoolean(SCREEN_ORIENTATION, viewer_setting_screen_orientation_is_vertical);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            viewer_setting_screen_orientation_is_vertical = getArguments().getBoolean(SCREEN_ORIENTATION, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Inflate Layout
        View view = inflater.inflate(R.layout.fragment_comic_viewer_pager, container, false);
        // Binding must come before setListeners, which dereferences lockedViewPager.
        ButterKnife.bind(this, view);

        initVariables();
        setListeners();
        updateUI();

        return view;
    }

    @Override
    public void initVariables() {
        // This class reads arrayList_comicImageObjects but never assigns it, so super runs first
        // before the list is handed to the adapter.
        super.initVariables();

        //Initialize Adapter
        adapter = new ComicViewerPagerAdapter(getActivity(), arrayList_comicImageObjects, this);
        // The adapter was also given this fragment as its touch listener, and it reaches
        // setPagingEnabled through that listener.
        adapter.setDoubleViewMode(false);
    }

    @Override
    public void setListeners() {
        super.setListeners();

        //Set Adapter
        lockedViewPager.setAdapter(adapter);
        //Set Page Update Listener
        lockedViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Stored first so that volumeUpPressed and volumeDownPressed step from the page
                // the user swiped to.
                currentListIndex = position;
                if (arrayList_comicImageObjects != null && arrayList_comicImageObjects.size() > position) {
                    currentComicImageObject = arrayList_comicImageObjects.get(position);

                    // Images with an episode of 0 or below are still shown but are not reported
                    // through pageUpdate.
                    if (currentComicImageObject.getEpisode() > 0)
                        comicPageUpdateCallback.pageUpdate(arrayList_comicImageObjects.get(position), position);
                }

                //Reached last page
                if (position == arrayList_comicImageObjects.size() - 1) {
                    // Runs when the selected index equals size minus one, for example position 19
                    // of 20 images; the cast assumes the host is ComicViewerActivity, and
                    // getEpisode's return value is not used.
                    if (getActivity() != null) {
                        ComicViewerActivity comicViewerActivity = (ComicViewerActivity) getActivity();
                        comicViewerActivity.getEpisode();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void updateUI() {
        super.updateUI();

        adapter.notifyDataSetChanged();

        // Jumps only if the list already has items; otherwise the jump waits for a later success
        // call.
        setPosition();
    }

    /**
     * Multi Point Touch Listener
     *
     * @param enabled indicate enabled status
     */
    @Override
    public void setPagingEnabled(boolean enabled) {
        // Forwards the flag straight to the LockedViewPager.
        lockedViewPager.setPagingEnabled(enabled);
    }

    /**
     * Comic Update Status Callback
     */

    @Override
    public void success(ArrayList<ComicImageObject> arrayList, boolean needReset) {
        super.success(arrayList, needReset);

        // If this arrives before initVariables has run, adapter is null, so nothing is refreshed
        // and setPosition below does nothing either.
        if (adapter != null) {
            adapter.notifyDataSetChanged();

            // needReset sends the reader back to the first image, and setPosition below no
            // longer moves it.
            if (needReset) {
                lockedViewPager.setCurrentItem(0);
                isScrolled = true;
            }
        }

        setPosition();
    }

    /**
     * Makes a one-shot jump to selectedPage once there is an adapter and a non-empty list, then
     * sets isScrolled so later calls do nothing. For example, with selectedPage 5 and 30 images
     * the first call shows item 5, and a second success leaves the reader where they are.
     */
    public void setPosition() {
        if (!isScrolled && adapter != null && arrayList_comicImageObjects != null && arrayList_comicImageObjects.size() > 0) {
            lockedViewPager.setCurrentItem(selectedPage);
            isScrolled = true;
        }
    }

    @Override
    public void failed() {
        super.failed();

        Toast.makeText(getActivity(), "Update Failed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void pageChange(int page) {
        // A null list skips this branch and goes straight to setCurrentItem(page); an empty list
        // is refreshed and reset to item 0.
        if (arrayList_comicImageObjects != null && arrayList_comicImageObjects.size() == 0) {
            adapter.notifyDataSetChanged();
            lockedViewPager.setCurrentItem(0);
        } else {
            lockedViewPager.setCurrentItem(page);
        }
    }

    @Override
    public void volumeUpPressed() {
        // Moves back one image; at index 0 nothing happens.
        if (adapter != null && arrayList_comicImageObjects != null && currentListIndex > 0) {
            currentListIndex--;
            lockedViewPager.setCurrentItem(currentListIndex);
        }
    }

    @Override
    public void volumeDownPressed() {
        // Moves forward only while an item exists past currentListIndex; with 10 images and index
        // 9, size minus one is 9, which is not greater, so nothing moves.
        if (adapter != null && arrayList_comicImageObjects != null && arrayList_comicImageObjects.size() - 1 > currentListIndex) {
            currentListIndex++;
            lockedViewPager.setCurrentItem(currentListIndex);
        }
    }

    @Override
    public void orientationChanged(int orientationMode) {

    }
}
