/*
 * Shows comic images in a ZoomableListView through an adapter over the image list shared with the
 * activity. Scrolling reports the first visible page to the activity. Coming to rest at the end
 * asks the activity to load another episode. When data first arrives the list jumps once to
 * selectedPage. Volume keys step one item at a time, and orientation changes pass the new screen
 * width to the adapter.
 */
package com.branofen.picacomicpreedition.fragments.comicViewers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branofen.picacomicpreedition.ComicViewerActivity;
import com.branofen.picacomicpreedition.R;
import com.branofen.picacomicpreedition.adapters.ComicViewerListAdapter;
import com.branofen.picacomicpreedition.objects.types.ComicImageObject;
import com.branofen.picacomicpreedition.utils.PrintLog;
import com.branofen.picacomicpreedition.utils.Tools;
import com.branofen.picacomicpreedition.utils.ZoomableListView;

import java.util.ArrayList;

public class ComicViewerListFragment extends BaseComicViewerFragment {

    public static final String TAG = "ComicViewerListFragment";

    /**
     * Filled by the generated view binder during ButterKnife.bind.
     */
    @Bind(R.id.zoomableListView_comic_viewer_list)
    ZoomableListView zoomableListView;

    /**
     * Built over the shared list, so notifyDataSetChanged is enough once the activity adds
     * entries.
     */
    ComicViewerListAdapter adapter;

    /**
     * Same arguments as the base factory, but creates this subclass.
     */
    public static ComicViewerListFragment newInstance(String selectedComicId, int selectedEpisode, int selectedPage) {
        ComicViewerListFragment fragment = new ComicViewerListFragment();
        Bundle args = new Bundle();
        args.putString(SELECTED_COMIC_ID, selectedComicId);
        args.putInt(SELECTED_EPISODE, selectedEpisode);
        args.putInt(SELECTED_PAGE, selectedPage);
        fragment.setArguments(args);
        return fragment;
    }

    public ComicViewerListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_comic_viewer_list, container, false);
        ButterKnife.bind(this, view);
        // initVariables must build the adapter before setListeners attaches it and updateUI
        // refreshes it.
        initVariables();
        setListeners();
        updateUI();
        return view;
    }

    @Override
    public void initVariables() {
        // The base call fetches the shared list, and may start loading, before the adapter is
        // built on it.
        super.initVariables();
        adapter = new ComicViewerListAdapter(getActivity(), arrayList_comicImageObjects);
    }

    @Override
    public void setListeners() {
        super.setListeners();
        zoomableListView.setAdapter(adapter);
        zoomableListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            // Last values seen by onScroll, read when the scroll state changes.
            int currentFirstVisibleItem;
            int currentVisibleItemCount;
            int currentTotalItemCount;

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                isScrollCompleted(scrollState);
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // The size check keeps get in range; with an empty list nothing is reported.
                if (arrayList_comicImageObjects != null && arrayList_comicImageObjects.size() > firstVisibleItem) {
                    currentComicImageObject = arrayList_comicImageObjects.get(firstVisibleItem);
                    // Only items with an episode above 0 are reported to the activity.
                    if (currentComicImageObject.getEpisode() > 0) {
                        comicPageUpdateCallback.pageUpdate(arrayList_comicImageObjects.get(firstVisibleItem), firstVisibleItem);
                    }
                }

                // Updated even when nothing was reported; the volume keys step from this index.
                currentListIndex = firstVisibleItem;
                currentFirstVisibleItem = firstVisibleItem;
                currentVisibleItemCount = visibleItemCount;
                currentTotalItemCount = totalItemCount;
            }

            private void isScrollCompleted(int scrollState) {
                System.out.println("This is the last page" + " FirstItem = " + currentFirstVisibleItem
                        + " ItemCount = " + currentVisibleItemCount + " TotalCount = " + currentTotalItemCount);
                // The end test is first >= total - visible. With 20 items and 3 visible, first
                // item 17 gives 17 >= 17 once idle, so another episode is requested. It is also
                // true when every item fits, for example 3 items, 3 visible, first 0.
                if (currentFirstVisibleItem >= currentTotalItemCount - currentVisibleItemCount && scrollState == SCROLL_STATE_IDLE) {
                    System.out.println("This is the last page" + " FirstItem = " + currentFirstVisibleItem
                            + " ItemCount = " + currentVisibleItemCount + " TotalCount = " + currentTotalItemCount);
                    if (getActivity() != null) {
                        ((ComicViewerActivity) getActivity()).getEpisode();
                    }
                }
            }

        });
    }

    @Override
    public void updateUI() {
        // Refreshes the list and applies the starting page if data is already there.
        super.updateUI();
        adapter.notifyDataSetChanged();
        setPosition();
        PrintLog.error(TAG, "UPDATE UI");
    }


    /**
     * Called by the activity through the status callback; the list is shared, so only a refresh is
     * needed.
     */
    @Override
    public void success(ArrayList<ComicImageObject> comicImageObjectArrayList, boolean resetPosition) {
        super.success(comicImageObjectArrayList, resetPosition);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            PrintLog.error(TAG, "GET ADAPTER");
            setPosition();

            // Runs after setPosition, so a reset to the top overrides the starting page.
            if (resetPosition)
                zoomableListView.setSelection(0);

        } else {
            PrintLog.error(TAG, "NULL ADAPTER");
        }
    }

    public void setPosition() {
        // Applies only once, and only when the list has entries, so the first jump waits for data.
        if (!isScrolled && adapter != null && arrayList_comicImageObjects != null && arrayList_comicImageObjects.size() > 0) {
            zoomableListView.setSelection(selectedPage);
            isScrolled = true;
            PrintLog.error(TAG, "SET SCROLL");
        }
    }

    @Override
    public void failed() {
        super.failed();
        // The message is fixed text shown briefly on any failed update.
        Toast.makeText(getActivity(), "Update Failed", Toast.LENGTH_SHORT).show();
    }

    /**
     * Refreshes and jumps to the given index; currentListIndex follows when onScroll next runs.
     */
    @Override
    public void pageChange(int page) {
        adapter.notifyDataSetChanged();
        zoomableListView.setSelection(page);
    }

    @Override
    public void volumeDownPressed() {
        // Stops at the last index: with 10 items and index 9, 9 > 9 is false, so nothing moves.
        if (adapter != null && arrayList_comicImageObjects != null&&(arrayList_comicImageObjects.size() - 1) > currentListIndex) {
            currentListIndex = currentListIndex + 1;
            zoomableListView.setSelection(currentListIndex);
        }
    }

    @Override
    public void volumeUpPressed() {
        // Stops at index 0, so pressing at the top does nothing.
        if (adapter != null && arrayList_comicImageObjects != null&&currentListIndex > 0) {
            currentListIndex = currentListIndex - 1;
            zoomableListView.setSelection(currentListIndex);
        }
    }

    /**
     * orientationMode isn't read here; only the width reaches the adapter.
     */
    @Override
    public void orientationChanged(int orientationMode) {
        // The new width is read from the activity.
        adapter.setScreenWidth(Tools.getDisplayWidth(getActivity()));
    }
}
