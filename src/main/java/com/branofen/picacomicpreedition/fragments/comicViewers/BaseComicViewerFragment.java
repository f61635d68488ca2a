/*
 * Base for the comic viewer fragments. onCreate reads comic id, episode and page from the
 * arguments. On attach it registers itself with ComicViewerActivity as the status callback and
 * keeps the activity as its ComicPageUpdateCallback. initVariables takes the activity's image list
 * object itself and, when none was held yet, asks the activity to load an episode. The status and
 * input hooks are empty here for subclasses to override.
 */
package com.branofen.picacomicpreedition.fragments.comicViewers;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.branofen.picacomicpreedition.ComicViewerActivity;
import com.branofen.picacomicpreedition.fragments.AbstractBaseFragment;
import com.branofen.picacomicpreedition.interfaces.ComicPageUpdateCallback;
import com.branofen.picacomicpreedition.interfaces.ComicUpdateStatusCallback;
import com.branofen.picacomicpreedition.objects.types.ComicImageObject;
import com.branofen.picacomicpreedition.utils.PrintLog;

import java.util.ArrayList;

public class BaseComicViewerFragment extends AbstractBaseFragment implements ComicUpdateStatusCallback {

    public static final String TAG = "BaseComicViewerFragment";

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    public static final String SELECTED_COMIC_ID = "SELECTED_COMIC_ID";
    public static final String SELECTED_EPISODE = "SELECTED_EPISODE";
    public static final String SELECTED_PAGE = "SELECTED_PAGE";
    public String selectedComicId;
    /**
     * Episode and page default to 0 when the argument is missing.
     */
    public int selectedEpisode;
    public int selectedPage;
    /**
     * Index of the item subclasses treat as current; list fragments update it while scrolling.
     */
    public int currentListIndex;
    public ComicImageObject currentComicImageObject;

    ArrayList<ComicImageObject> arrayList_comicImageObjects;

    public ComicPageUpdateCallback comicPageUpdateCallback;

    /**
     * Reset in initVariables; a subclass sets it once the starting page has been applied so the
     * jump happens only once.
     */
    public boolean isScrolled;

    public BaseComicViewerFragment() {}

    /**
     * Passes values through the arguments bundle, which survives fragment recreation, rather than
     * through constructor parameters.
     */
    public static BaseComicViewerFragment newInstance(String selectedComicId, int selectedEpisode, int selectedPage) {
        BaseComicViewerFragment fragment = new BaseComicViewerFragment();
        Bundle args = new Bundle();
        args.putString(SELECTED_COMIC_ID, selectedComicId);
        args.putInt(SELECTED_EPISODE, selectedEpisode);
        args.putInt(SELECTED_PAGE, selectedPage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: a null comic id and 0 for episode and
        // page.
        if (getArguments() != null) {
            selectedComicId = getArguments().getString(SELECTED_COMIC_ID);
            selectedEpisode = getArguments().getInt(SELECTED_EPISODE, 0);
            selectedPage = getArguments().getInt(SELECTED_PAGE, 0);
        }
    }


    @Override
    public void initVariables() {
        isScrolled = false;
        // Runs only while no list is held, so getEpisode is requested once for each fragment
        // instance.
        if (arrayList_comicImageObjects == null) {
            // The field refers to the activity's own list object, so entries the activity adds are
            // visible here.
            arrayList_comicImageObjects = ((ComicViewerActivity) getActivity()).comicImageObjectArrayList;
            if (getActivity() != null) {
                PrintLog.error(TAG,"GET EPISODE");
                ((ComicViewerActivity) getActivity()).getEpisode();
            }
        }
    }

    @Override
    public void updateUI() {

    }

    @Override
    public void setListeners() {

    }


    /**
     * Registers this fragment as the activity's status callback, then keeps the activity as the
     * page update callback. An activity that isn't a ComicPageUpdateCallback fails with a
     * ClassCastException naming it.
     */
    @Override
    public void onAttach(Activity activity) {
        ((ComicViewerActivity) activity).setComicUpdateStatusCallback(this);
        super.onAttach(activity);
        try {
            comicPageUpdateCallback = (ComicPageUpdateCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement ComicPageUpdateCallback");
        }
    }

    /**
     * Unregisters from the activity and drops the page callback so neither side calls the other
     * after detach.
     */
    @Override
    public void onDetach() {
        ((ComicViewerActivity) getActivity()).setComicUpdateStatusCallback(null);
        super.onDetach();
        comicPageUpdateCallback = null;
    }

    /**
     * Empty default hooks; subclasses override the ones they react to.
     */
    @Override
    public void success(ArrayList<ComicImageObject> comicImageObjectArrayList,boolean resetPosition) {

    }

    @Override
    public void failed() {

    }

    @Override
    public void pageChange(int page) {

    }

    @Override
    public void volumeDownPressed() {

    }

    @Override
    public void volumeUpPressed() {

    }

    @Override
    public void orientationChanged(int orientationMode) {

    }
}
