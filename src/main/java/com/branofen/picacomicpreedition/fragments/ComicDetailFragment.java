/*
 * Shows one comic's detail screen: a cached detail row from the ActiveAndroid database is drawn
 * first, then the server copy is fetched with Retrofit and the view is redrawn. The episode grid
 * has one entry per episode and works in three modes kept in actionMode. In view mode a tap opens
 * the reader; in download and delete modes taps toggle selections, which the shared confirm button
 * then acts on. A download walks the selected episodes one request at a time and saves each page
 * row. It then records a task in shared preferences under a renewing quota and starts the
 * downloading service. onCreateView must bind the views before initVariables, setListeners and
 * updateUI run, in that order.
 */
package com.branofen.picacomicpreedition.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.query.Select;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.branofen.picacomicpreedition.ComicViewerActivity;
import com.branofen.picacomicpreedition.MainActivity;
import com.branofen.picacomicpreedition.MyApplication;
import com.branofen.picacomicpreedition.R;
import com.branofen.picacomicpreedition.adapters.EpisodeAdapter;
import com.branofen.picacomicpreedition.constants.BookmarkStatus;
import com.branofen.picacomicpreedition.constants.Constant;
import com.branofen.picacomicpreedition.networks.RestClient;
import com.branofen.picacomicpreedition.objects.requests.UpdateRankBody;
import com.branofen.picacomicpreedition.objects.responses.ComicDetailResponse;
import com.branofen.picacomicpreedition.objects.responses.UpdateRankResponse;
import com.branofen.picacomicpreedition.objects.types.ComicDetailObject;
import com.branofen.picacomicpreedition.objects.types.ComicImageObject;
import com.branofen.picacomicpreedition.objects.types.ComicListObject;
import com.branofen.picacomicpreedition.objects.types.DownloadTaskRecordObject;
import com.branofen.picacomicpreedition.objects.types.EpisodeSelection;
import com.branofen.picacomicpreedition.objects.types.UserComicStatusObject;
import com.branofen.picacomicpreedition.utils.DBHelpers;
import com.branofen.picacomicpreedition.utils.DownloadingService;
import com.branofen.picacomicpreedition.utils.Helpers;
import com.branofen.picacomicpreedition.utils.PrintLog;
import com.branofen.picacomicpreedition.utils.Tools;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The host must be MainActivity, because several paths cast getActivity() to it to show or hide
 * its progress bar or to open a search.
 */
public class ComicDetailFragment extends AbstractBaseFragment {
    public static final String TAG = "ComicDetailFragment";
    /**
     * These are keys for the argument bundle written in newInstance and read back in onCreate.
     */
    private static final String CATEGORY_TYPE = "CATEGORY_TYPE";
    private static final String CATEGORY_ID = "CATEGORY_ID";
    private static final String CATEGORY_NAME = "CATEGORY_NAME";
    private static final String SEARCH_KEY = "SEARCH_KEY";
    private static final String SEARCH_KNIGHT_ID = "SEARCH_KNIGHT_ID";
    private static final String SELECTED_COMIC_LIST_OBJECT = "SELECTED_COMIC_LIST_OBJECT";

    /**
     * These are the values of actionMode. They decide what a grid tap does and what the shared
     * confirm button does.
     */
    private static final int ACTION_VIEW_MODE = 0;
    private static final int ACTION_DOWNLOAD_MODE = 1;
    private static final int ACTION_DELETE_MODE = 2;


    /**
     * This is the comic passed in from the list. Its id keys every database query and request
     * here, and most paths dereference it without a null check.
     */
    private ComicListObject selectedComicListObject;
    /**
     * Reading and bookmark state for this comic. It is reloaded from the database in initVariables
     * and onResume, and it is null when the comic has no stored row.
     */
    private UserComicStatusObject userComicStatusObject;

    @Bind(R.id.linearLayout_comic_detail_tools)
    LinearLayout linearLayout_detailTools;
    @Bind(R.id.linearLayout_comic_detail_downloadButtonsLayout)
    LinearLayout linearLayout_downloadButtonsLayout;
    @Bind(R.id.webview_adv)
    WebView webView;

    @Bind(R.id.gridView_comic_detail_episode)
    GridView gridView_episodes;

    @Bind(R.id.imageView_comic_detail_close_webview)
    ImageView imageView_closeButton;
    @Bind(R.id.imageView_comic_detail_cover)
    ImageView imageView_cover;
    @Bind(R.id.imageView_comic_detail_cover_big)
    ImageView imageView_coverBig;
    @Bind(R.id.imageView_comic_detail_rank)
    ImageView imageView_rank;
    @Bind(R.id.textView_comic_detail_title)
    TextView textView_comicName;
    @Bind(R.id.textView_comic_detail_author)
    TextView textView_author;
    @Bind(R.id.textView_comic_detail)
    TextView textView_detail;
    @Bind(R.id.textView_comic_detail_view_count)
    TextView textView_viewCount;
    @Bind(R.id.textView_comic_detail_action_tips)
    TextView textView_actionTips;
    @Bind(R.id.textView_comic_detail_knight_name)
    TextView textView_knightName;
    @Bind(R.id.textView_comic_detail_update_time)
    TextView textView_updateTime;

    @Bind(R.id.button_comic_detail_last_view)
    Button button_lastView;
    @Bind(R.id.button_comic_detail_comment)
    Button button_comment;
    @Bind(R.id.button_comic_detail_bookmark)
    Button button_bookmark;
    @Bind(R.id.button_comic_detail_download_ok)
    Button button_downloadOk;
    @Bind(R.id.button_comic_detail_download_cancel)
    Button button_downloadCancel;

    private int categoryType;
    private String categoryId;
    private String categoryName;
    private String searchKey;
    private int searchKnightId;
    /**
     * One dialog is shared across a whole chain of episode requests. It is created only when none
     * is showing and set back to null when the chain ends or fails.
     */
    ProgressDialog progressDialog;

    private EpisodeAdapter adapter;

    /**
     * This is null until it is loaded from the database or the server. While it is null, opening
     * the reader, bookmarking and the author and knight search links do nothing or show a toast.
     */
    private ComicDetailObject comicDetailObject;

    /**
     * Entry i stands for episode i+1. Each entry carries the selected, downloaded and last-viewed
     * flags that the adapter draws.
     */
    private ArrayList<EpisodeSelection> episodeSelectionArrayList;

    /**
     * Pages are gathered here across one download chain. The list is replaced when the confirm
     * button starts a chain and is handed to the service at the chain's end.
     */
    private ArrayList<ComicImageObject> downloadComicImageArrayList;

    /**
     * This holds the last star picked in the rating dialog and is not reset between dialogs.
     * Confirming without a tap therefore sends the previous pick, or 0 the first time, which
     * updateRank rejects.
     */
    int selectedVote;

    boolean isSingleLine;
    /**
     * This must match the bar shown by setActionMode, so it is changed only through that method.
     */
    int actionMode;

    /**
     * Rank values 0 to 5 index this table, so a rank of 3 shows star_6. A rank outside 0..5 throws
     * when it is used as an index in updateUI.
     */
    private final int [] rankImageId = {
            R.drawable.star_0,
            R.drawable.star_2,
            R.drawable.star_4,
            R.drawable.star_6,
            R.drawable.star_8,
            R.drawable.star_10};

    /**
     * All arguments go into the bundle, so they survive the fragment being recreated; onCreate
     * reads them back.
     */
    public static ComicDetailFragment newInstance(int categoryType, String categoryId, String categoryName, String searchKey, int searchKnightId, ComicListObject selectedComicListObject) {
        ComicDetailFragment comicDetailFragment = new ComicDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(CATEGORY_TYPE, categoryType);
        bundle.putString(CATEGORY_ID, categoryId);
        bundle.putString(CATEGORY_NAME, categoryName);
        bundle.putString(SEARCH_KEY, searchKey);
        bundle.putInt(SEARCH_KNIGHT_ID, searchKnightId);
        bundle.putParcelable(SELECTED_COMIC_LIST_OBJECT, selectedComicListObject);


        comicDetailFragment.setArguments(bundle);

        return comicDetailFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is needed for onCreateOptionsMenu to be called, which adds the download, delete and
        // download manager items.
        this.setHasOptionsMenu(true);

        if (getArguments()!=null){
            categoryType = getArguments().getInt(CATEGORY_TYPE);
            categoryId = getArguments().getString(CATEGORY_ID);
            categoryName = getArguments().getString(CATEGORY_NAME);
            searchKey = getArguments().getString(SEARCH_KEY);
            // The value is -1 when the key is absent.
            searchKnightId = getArguments().getInt(SEARCH_KNIGHT_ID, -1);
            selectedComicListObject = getArguments().getParcelable(SELECTED_COMIC_LIST_OBJECT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_comic_detail, container, false);

        // Binding must come first, because the three calls below touch the bound views.
        ButterKnife.bind(this, v);

        // initVariables creates the adapter that setListeners attaches, and it loads the status
        // that updateUI draws.
        initVariables();
        setListeners();
        updateUI();

        return v;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        getActivity().getMenuInflater().inflate(R.menu.menu_detail, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Each mode item toggles: pressing the same item again returns to view mode, and pressing
        // the other item switches modes directly.
        if (id == R.id.action_download) {
            if (actionMode == ACTION_DOWNLOAD_MODE){
                setActionMode(ACTION_VIEW_MODE);
            }else{
                setActionMode(ACTION_DOWNLOAD_MODE);
            }
        }else if(id == R.id.action_delete){
            if (actionMode == ACTION_DELETE_MODE){
                setActionMode(ACTION_VIEW_MODE);
            }else{
                setActionMode(ACTION_DELETE_MODE);
            }
        }else if(id == R.id.action_download_manager){
            // The transaction is added to the back stack, so pressing back returns to this same
            // fragment instance with its fields kept.
            getFragmentManager().beginTransaction().replace(R.id.container, new DownloadManagerFragment()).addToBackStack("DownloadManagerFragment").commit();
        }

        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (selectedComicListObject != null) {
            // The status is reloaded on every resume, so a position saved while reading shows up
            // after returning from the reader.
            userComicStatusObject = new Select().from(UserComicStatusObject.class).where("ComicId = ?", selectedComicListObject.getComicId()).executeSingle();
        }

        String buttonStringText;
        if (userComicStatusObject != null){
            // The stored page is 0-based and shown 1-based. For example, episode 3 with stored
            // page 0 shows episode 3 and P.1.
            buttonStringText = getActivity().getResources().getString(R.string.comic_detail_action_no_last_view) + getActivity().getResources().getString(R.string.episode_prefix) + " " + userComicStatusObject.getLastViewEpisode() + " " + getActivity().getResources().getString(R.string.episode_suffix) + " P." + (userComicStatusObject.getLastViewPage() + 1);
        }else{
            // With no stored status, the label points at episode 1 without a page.
            buttonStringText = getActivity().getResources().getString(R.string.comic_detail_action_no_last_view) + getActivity().getResources().getString(R.string.episode_prefix) + " 1 " + getActivity().getResources().getString(R.string.episode_suffix);
        }

        if (episodeSelectionArrayList != null && episodeSelectionArrayList.size() > 0 && userComicStatusObject != null) {
            for (int i = 0; i<episodeSelectionArrayList.size(); i++){
                // The stored last-view episode is 1-based and the list is 0-based, so episode 3
                // marks index 2. Every other entry is cleared, so only one entry is flagged.
                if (i == userComicStatusObject.getLastViewEpisode() - 1){
                    episodeSelectionArrayList.get(i).setLastView(true);
                }else{
                    episodeSelectionArrayList.get(i).setLastView(false);
                }
            }

            if (adapter!=null){
                adapter.notifyDataSetChanged();
            }
        }

        button_lastView.setText(buttonStringText);

    }

    @Override
    public void onDetach() {
        // Hides the activity's progress bar in case a request started here is still pending when
        // the fragment leaves.
        if (getActivity() != null){
            ((MainActivity) getActivity()).setProgressBarVisibility(View.GONE);
        }

        super.onDetach();
    }

    @Override
    public void initVariables() {
        // The null guards keep the list, adapter and detail when the view is created again for the
        // same fragment instance, for example after coming back from the back stack. In that case
        // the server request is not repeated.
        if (episodeSelectionArrayList == null) {
            episodeSelectionArrayList = new ArrayList<>();
        }
        isSingleLine = false;

        if (adapter == null) {
            adapter = new EpisodeAdapter(getActivity(), episodeSelectionArrayList);
        }

        // A cached row, if any, is drawn first. The server fetch runs whenever no detail was held
        // in memory, even when the cache had one, and its reply replaces that row.
        if (comicDetailObject == null){
            if (selectedComicListObject != null) {
                comicDetailObject = new Select().from(ComicDetailObject.class).where("ComicId = ?", selectedComicListObject.getComicId()).executeSingle();
            }
            getComicDetail();
        }

        // Every new view starts in view mode with the download bar hidden. Existing selections are
        // left as they are.
        setActionMode(ACTION_VIEW_MODE);

        // The ad web view's height is set to one third of the display width.
        webView.getLayoutParams().height = Tools.getDisplayWidth(getActivity())/3;
        Helpers.setTouchAdvWebview(webView);
        webView.loadUrl("http://comics-app.example/api/explore/3col");

        if (selectedComicListObject != null) {
            // The status is loaded here so that updateUI, which runs right after setListeners, can
            // draw the bookmark and last-view state.
            userComicStatusObject = new Select().from(UserComicStatusObject.class).where("ComicId = ?", selectedComicListObject.getComicId()).executeSingle();
        }
    }

    @Override
    public void setListeners() {
        // The adapter shares episodeSelectionArrayList, so flag changes made below show on screen
        // after notifyDataSetChanged.
        gridView_episodes.setAdapter(adapter);
        gridView_episodes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (actionMode){
                    case ACTION_VIEW_MODE:
                        // The grid position is 0-based and the reader takes 1-based episodes, so
                        // position 0 opens episode 1 at page 0.
                        startComicViewer(position + 1, 0);
                        break;
                    // Download and delete modes only flip the selected flag; nothing is fetched or
                    // removed until the confirm button is pressed.
                    case ACTION_DOWNLOAD_MODE:
                        if (episodeSelectionArrayList.get(position).isSelected()) {
                            episodeSelectionArrayList.get(position).setSelected(false);
                        } else {
                            episodeSelectionArrayList.get(position).setSelected(true);
                        }
                        adapter.notifyDataSetChanged();
                        break;

                    case ACTION_DELETE_MODE:
                        if (episodeSelectionArrayList.get(position).isSelected()) {
                            episodeSelectionArrayList.get(position).setSelected(false);
                        } else {
                            episodeSelectionArrayList.get(position).setSelected(true);
                        }
                        adapter.notifyDataSetChanged();
                        break;

                    default:break;
                }
            }
        });

        button_downloadOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionMode == ACTION_DOWNLOAD_MODE) {
                    // Passing -1 starts the search at index 0, so a result of 0 or more means at
                    // least one episode is selected.
                    if (getNextSelectedEpisode(-1) >= 0) {
                        // The loop stops at the first selected entry and starts one request chain
                        // from it. getEpisodeViaNetwork then moves on to each further selection by
                        // itself.
                        for (int i = 0; i < episodeSelectionArrayList.size(); i++) {
                            if (episodeSelectionArrayList.get(i).isSelected()) {
                                // A fresh list is made for each chain, so the service receives
                                // only this chain's pages.
                                downloadComicImageArrayList = new ArrayList<>();
                                int thisEp = getNextSelectedEpisode(-1);
                                int nextEp = -999;
                                if (thisEp >= 0) {
                                    nextEp = getNextSelectedEpisode(thisEp);
                                }

                                getEpisodeViaNetwork(thisEp, nextEp);

                                break;
                            }
                        }
                        // These two steps run right after the first request is sent, not after the
                        // chain ends. The selections stay set until clearAllSection runs in the
                        // last callback, and the chain needs them there to find its next episode.
                        DBHelpers.updateComicDetailObject(comicDetailObject);
                        setActionMode(ACTION_VIEW_MODE);
                    } else {
                        Toast.makeText(getActivity(), getResources().getString(R.string.toast_download_no_selected_episode), Toast.LENGTH_SHORT).show();
                    }
                } else if (actionMode == ACTION_DELETE_MODE) {
                    if (getNextSelectedEpisode(-1) >= 0) {
                        for (int i = 0; i < episodeSelectionArrayList.size(); i++) {
                            if (episodeSelectionArrayList.get(i).isSelected()) {
                                episodeSelectionArrayList.get(i).setDownloaded(false);
                                episodeSelectionArrayList.get(i).setSelected(false);


                                // The episode at index i is kept in folder i+1, and that folder is
                                // removed under each of the four base directories.
                                Tools.DeleteRecursive(new File(Helpers.getCustomDirectory() + "/" + comicDetailObject.getImageDirectory() + "/" + (i + 1)));
                                Tools.DeleteRecursive(new File(Helpers.getLocalDirectory() + "/" + comicDetailObject.getImageDirectory() + "/" + (i + 1)));
                                Tools.DeleteRecursive(new File(Helpers.getExternalDirectory() + "/" + comicDetailObject.getImageDirectory() + "/" + (i + 1)));
                                Tools.DeleteRecursive(new File(Helpers.getRootDirectory() + "/" + comicDetailObject.getImageDirectory() + "/" + (i + 1)));
                            }
                        }

                        // Next, the comic folder under the external, local and custom bases is
                        // removed only if it is empty, and then its parent likewise. isDirectory
                        // is checked before listFiles, which returns null for anything that is not
                        // a directory.
                        File externalDirectory = new File(Helpers.getExternalDirectory() + "/" + comicDetailObject.getImageDirectory());
                        PrintLog.error(TAG, "externalDirectory" + externalDirectory.getAbsolutePath());
                        if (externalDirectory.isDirectory() && externalDirectory.listFiles().length == 0) {
                            externalDirectory.delete();
                            if (externalDirectory.getParentFile().listFiles().length == 0) {
                                externalDirectory.getParentFile().delete();
                            }
                        }

                        File localDirectory = new File(Helpers.getLocalDirectory() + "/" + comicDetailObject.getImageDirectory());
                        PrintLog.error(TAG, "localDirectory" + localDirectory.getAbsolutePath());
                        if (localDirectory != null && localDirectory.isDirectory() && localDirectory.listFiles().length == 0) {
                            localDirectory.delete();
                            if (localDirectory.getParentFile().listFiles().length == 0) {
                                localDirectory.getParentFile().delete();
                            }
                        }

                        File customDirectory = new File(Helpers.getCustomDirectory() + "/" + comicDetailObject.getImageDirectory());
                        PrintLog.error(TAG, "localDirectory" + localDirectory.getAbsolutePath());
                        if (customDirectory != null && customDirectory.isDirectory() && customDirectory.listFiles().length == 0) {
                            customDirectory.delete();
                            if (customDirectory.getParentFile().listFiles().length == 0) {
                                customDirectory.getParentFile().delete();
                            }
                        }

                        adapter.notifyDataSetChanged();
                        setActionMode(ACTION_VIEW_MODE);
                    } else {
                        Toast.makeText(getActivity(), getResources().getString(R.string.toast_delete_no_selected_episode), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        button_downloadCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving a mode this way does not clear selections, so they are still set the
                // next time a mode is entered.
                setActionMode(ACTION_VIEW_MODE);
            }
        });

        imageView_closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAdViewVisibility(View.GONE);
            }
        });

        button_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comic id is passed to the comment screen as a string.
                getFragmentManager().beginTransaction().replace(R.id.container, CommentFragment.newInstance(selectedComicListObject.getComicId() + "")).addToBackStack("CommentFragment").commit();
            }
        });

        button_lastView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userComicStatusObject != null){
                    // The stored episode is 1-based and the page 0-based, which is what
                    // startComicViewer takes. Without a stored status, the reader opens episode 1
                    // at page 0.
                    startComicViewer(userComicStatusObject.getLastViewEpisode(), userComicStatusObject.getLastViewPage());
                }else{
                    startComicViewer(1, 0);
                }
            }
        });

        textView_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSingleLine){
                    textView_detail.setSingleLine(false);
                    isSingleLine = false;
                }else{
                    textView_detail.setSingleLine(true);
                    isSingleLine = true;
                }
            }
        });

        button_bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (comicDetailObject!=null){
                    if (userComicStatusObject == null){
                        // With no stored row, a new status object is built, marked as bookmarked
                        // with the current time.
                        userComicStatusObject = new UserComicStatusObject(selectedComicListObject.getComicId(), 0L, 0, 1, BookmarkStatus.IS_BOOKMARKED, System.currentTimeMillis(), false);
                        setButtonBookMark(BookmarkStatus.IS_BOOKMARKED);
                    }else{
                        // This is a toggle: NO_BOOKMARK becomes bookmarked with the current time,
                        // and any other status is cleared with its time set to 0.
                        if (userComicStatusObject.getBookmarkStatus() == BookmarkStatus.NO_BOOKMARK){
                            userComicStatusObject.setBookmarkStatus(BookmarkStatus.IS_BOOKMARKED);
                            userComicStatusObject.setBookmarkAt(System.currentTimeMillis());
                            setButtonBookMark(BookmarkStatus.IS_BOOKMARKED);
                        }else{
                            userComicStatusObject.setBookmarkStatus(BookmarkStatus.NO_BOOKMARK);
                            userComicStatusObject.setBookmarkAt(0L);
                            setButtonBookMark(BookmarkStatus.NO_BOOKMARK);
                        }

                    }

                    // A new object built from the current status is passed for saving, and the
                    // detail is saved along with it.
                    DBHelpers.updateUserComicStatusObject(new UserComicStatusObject(userComicStatusObject));
                    DBHelpers.updateComicDetailObject(comicDetailObject);
                }else{
                    // Bookmarking needs the detail to be loaded; until then only this toast is
                    // shown.
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.comic_detail_toast_bookmark_fail), Toast.LENGTH_SHORT).show();
                }
            }
        });

        imageView_rank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRatingDialog();
            }
        });

        imageView_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The small cover opens the large one, and tapping the large one hides it again.
                imageView_coverBig.setVisibility(View.VISIBLE);
            }
        });

        imageView_coverBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageView_coverBig.setVisibility(View.GONE);
            }
        });

        textView_knightName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    // Both search links need a loaded detail and a MainActivity host; taps before
                    // that do nothing.
                    if (comicDetailObject != null) {
                        ((MainActivity) getActivity()).openSearchFragment(comicDetailObject.getKnightId());
                    }
                }
            }
        });

        textView_author.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    if (comicDetailObject != null) {
                        ((MainActivity) getActivity()).openSearchFragment(comicDetailObject.getAuthor());
                    }
                }
            }
        });
    }

    /**
     * IS_BOOKMARKED gives the yellow bookmarked style; any other value gives the plain one.
     */
    public void setButtonBookMark(int bookmarkStatus) {
        if (bookmarkStatus == BookmarkStatus.IS_BOOKMARKED) {
            button_bookmark.setBackgroundResource(R.drawable.button_yellow_background);
            button_bookmark.setTextColor(getResources().getColor(R.color.white));
        } else {
            button_bookmark.setBackgroundResource(R.drawable.button_background);
            button_bookmark.setTextColor(getResources().getColor(R.color.black));
        }
    }

    @Override
    public void updateUI() {
        String buttonStringText;
        // Any status other than NO_BOOKMARK is drawn as bookmarked.
        if (userComicStatusObject != null){
            if (userComicStatusObject.getBookmarkStatus() == BookmarkStatus.NO_BOOKMARK){
                setButtonBookMark(BookmarkStatus.NO_BOOKMARK);
            }else{
                setButtonBookMark(BookmarkStatus.IS_BOOKMARKED);
            }

            buttonStringText = getActivity().getResources().getString(R.string.comic_detail_action_no_last_view) + getActivity().getResources().getString(R.string.episode_prefix) + " " + userComicStatusObject.getLastViewEpisode() + " " + getActivity().getResources().getString(R.string.episode_suffix) + " P." + (userComicStatusObject.getLastViewPage() + 1);
        }else{
            buttonStringText = getActivity().getResources().getString(R.string.comic_detail_action_no_last_view) + getActivity().getResources().getString(R.string.episode_prefix) + " 1 " + getActivity().getResources().getString(R.string.episode_suffix);
        }

        button_lastView.setText(buttonStringText);

        // The ad view is shown again every time this method draws, even if the close button hid it
        // earlier.
        setAdViewVisibility(View.VISIBLE);

        // Before the detail arrives, only fields from the list item are drawn. The rest fill in
        // when the server reply calls this method again.
        if (comicDetailObject == null) {
            if (selectedComicListObject != null) {
                // The title is the name followed by the total in parentheses, so a total of 120
                // appends (120).
                textView_comicName.setText(selectedComicListObject.getName() + "(" + selectedComicListObject.getTotalPage() + ")");
                // Finished is a string flag. A value of "1" appends the end word, colored with the
                // light primary color.
                if (selectedComicListObject.getFinished().equalsIgnoreCase("1")){
                    Spannable endWord = new SpannableString(getActivity().getResources().getString(R.string.general_comic_end));
                    endWord.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.primary_color_light)), 0, endWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textView_comicName.append(endWord);
                }
                textView_author.setText(selectedComicListObject.getAuthor());
                imageView_rank.setImageResource(rankImageId[selectedComicListObject.getRank()]);
                Picasso.with(getActivity()).load(selectedComicListObject.getCoverImage()).placeholder(R.drawable.loading_default_image).into(imageView_cover);
                Picasso.with(getActivity()).load(selectedComicListObject.getCoverImage()).placeholder(R.drawable.loading_default_image).into(imageView_coverBig);
            }
        }else{
            if (comicDetailObject != null) {
                textView_comicName.setText(comicDetailObject.getName() + "(" + comicDetailObject.getTotalPage() + ")");
                if (comicDetailObject.getFinished().equalsIgnoreCase("1")){
                    Spannable endWord = new SpannableString(getActivity().getResources().getString(R.string.general_comic_end));
                    endWord.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.primary_color_light)), 0, endWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textView_comicName.append(endWord);
                }
                textView_author.setText(comicDetailObject.getAuthor());
                // View count, knight, update time and comment count exist only on the detail,
                // which is why this branch alone sets them.
                textView_viewCount.setText(getResources().getString(R.string.comic_detail_view_count) + comicDetailObject.getViewCount());
                imageView_rank.setImageResource(rankImageId[comicDetailObject.getRank()]);
                Picasso.with(getActivity()).load(comicDetailObject.getCoverImage()).placeholder(R.drawable.loading_default_image).into(imageView_cover);
                Picasso.with(getActivity()).load(selectedComicListObject.getCoverImage()).placeholder(R.drawable.loading_default_image).into(imageView_coverBig);
                textView_detail.setText(comicDetailObject.getDescription());
                textView_knightName.setText(getResources().getString(R.string.comic_detail_knight) + comicDetailObject.getKnightName());
                textView_updateTime.setText(getResources().getString(R.string.comic_detail_update_at) + Tools.replaceTimeStamp(comicDetailObject.getUpdatedAt()));
                button_comment.setText(getResources().getString(R.string.comic_detail_action_comment) + "\n(" + comicDetailObject.getCommentCount() + ")");
            }
        }

        // The episode list grows to the detail's episode count, and the adapter refreshes
        // afterward.
        updateEpisodeSelectionArrayList();

        adapter.notifyDataSetChanged();
    }

    /**
     * This does nothing until the detail is loaded. The detail is written to the database before
     * the reader starts, and the episode is 1-based while the page is 0-based.
     */
    public void startComicViewer(int selectedEpisode, int selectedPage){
        if (comicDetailObject != null){
            DBHelpers.updateComicDetailObject(comicDetailObject);
            Intent intent = new Intent(getActivity(), ComicViewerActivity.class);
            intent.putExtra("SELECTED_COMIC_ID", selectedComicListObject.getComicId());
            intent.putExtra("SELECTED_COMIC_NAME", selectedComicListObject.getName());
            intent.putExtra("SELECTED_COMIC_TOTAL_EPISODE", comicDetailObject.getEpisode());
            intent.putExtra("SELECTED_EPISODE", selectedEpisode);
            intent.putExtra("SELECTED_PAGE", selectedPage);
            intent.putExtra("SELECTED_FOLDER", comicDetailObject.getImageDirectory());
            startActivityForResult(intent, 0);
        }
    }

    /**
     * Returns the first selected index after the given index, or -999 when there is none,
     * including when the index is already the last one. For example, with selections at 1 and 4
     * out of 6 entries, starting from -1 gives 1, from 1 gives 4, and from 4 gives -999.
     */
    public int getNextSelectedEpisode(int index){
        if (episodeSelectionArrayList != null && index < episodeSelectionArrayList.size()-1) {
            for (int i = index + 1; i < episodeSelectionArrayList.size(); i++){
                if (episodeSelectionArrayList.get(i).isSelected()){
                    return i;
                }
            }
            return -999;
        }else{
            return -999;
        }
    }

    /**
     * This needs selectedComicListObject and a MainActivity host. On failure only the progress bar
     * is hidden, so any cached detail stays on screen.
     */
    public void getComicDetail(){
        ((MainActivity) getActivity()).setProgressBarVisibility(View.VISIBLE);
        final RestClient restClient = new RestClient();
        restClient.getApiService().getComicDetail(selectedComicListObject.getComicId() + "", new Callback<ComicDetailResponse>() {
            @Override
            public void success(ComicDetailResponse comicDetailResponse, Response postResp) {
                if (comicDetailResponse != null){
                    comicDetailObject = comicDetailResponse.getComicDetailObject();
                    // The episode count comes from the response rather than the detail object. It
                    // must be set before updateEpisodeSelectionArrayList reads it.
                    comicDetailObject.setEpisode(comicDetailResponse.getEpisode());
                    updateEpisodeSelectionArrayList();
                }
                // updateUI runs only while the fragment is attached, because it reads resources
                // through getActivity().
                if (getActivity() != null) {
                    updateUI();
                    ((MainActivity) getActivity()).setProgressBarVisibility(View.GONE);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).setProgressBarVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Fetches episode thisEp+1 (thisEp is 0-based), saves its pages, then calls itself for nextEp.
     * The call that has no next episode writes the task record and starts the service. The
     * requests run one after another, each started from the previous reply.
     */
    public void getEpisodeViaNetwork(final int thisEp, final int nextEp){
        // A new dialog is made only when none is showing, so later calls in the chain reuse the
        // first dialog.
        if (progressDialog == null || ((progressDialog != null) && !progressDialog.isShowing())) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle(getActivity().getResources().getString(R.string.download_dialog_title));
            progressDialog.setMessage(getActivity().getResources().getString(R.string.download_dialog_message));
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }

        ((MainActivity) getActivity()).setProgressBarVisibility(View.VISIBLE);
        final RestClient restClient = new RestClient();
        // The server takes 1-based episode numbers, so index 0 requests episode 1.
        restClient.getApiService().getEpisode(selectedComicListObject.getComicId() + "", thisEp + 1, new Callback<ArrayList<ComicImageObject>>() {
            @Override
            public void success(ArrayList<ComicImageObject> comicImageObjects, Response postResp) {
                // A reply that arrives after the fragment has left its activity is dropped, and
                // the chain with it.
                if (getActivity() == null) return;
                if (comicImageObjects != null && comicImageObjects.size() > 0) {
                    for (int i = 0; i < comicImageObjects.size(); i++) {
                        comicImageObjects.get(i).setComicId(selectedComicListObject.getComicId());
                        comicImageObjects.get(i).setEpisode(thisEp + 1);
                        // Pages are numbered from 0 in the order of the reply.
                        comicImageObjects.get(i).setPageNumber(i);

                        // The row is looked up by comic, episode and page, so a repeated download
                        // updates the existing row instead of adding a second one.
                        ComicImageObject savedObject = new Select().from(ComicImageObject.class).where("ComicId = ?", selectedComicListObject.getComicId()).where("Episode = ?", thisEp+1).where("PageNumber = ?", i).executeSingle();

                        if (savedObject == null){
                            // Save
                            PrintLog.error("NEW RECORD, COMIC IMAGE OBJECT");
                            comicImageObjects.get(i).save();
                        }else{
                            // Update
                            PrintLog.error("UPDATE RECORD, COMIC IMAGE OBJECT");
                            savedObject.updateComicImageObject(comicImageObjects.get(i));

                            savedObject.save();
                        }

                        // The saved pages collect across every episode of the chain.
                        downloadComicImageArrayList.add(comicImageObjects.get(i));
                    }

                    // nextEp comes from getNextSelectedEpisode(thisEp), so it is either greater
                    // than thisEp (which is 0 or more) or -999. "> 0" therefore means another
                    // selected episode exists.
                    if (nextEp > 0) {
                        // The next request starts only after this episode's pages are saved and
                        // gathered.
                        int nextNext = getNextSelectedEpisode(nextEp);
                        getEpisodeViaNetwork(nextEp, nextNext);
                    } else {
                        if (getActivity()!=null) {

                            // Update download count
                            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("PICA_PICA_COMIC_USER_DATA", Context.MODE_PRIVATE);

                            // INITIAL_TASK_ID is the starting id when none is stored. Each task
                            // takes the next id, and Integer.MAX_VALUE wraps back to it.
                            int downloadTaskIdCurrentId = sharedPreferences.getInt("DOWNLOAD_TASK_ID_CURRENT_ID", Constant.INITIAL_TASK_ID);
                            if (downloadTaskIdCurrentId >= Integer.MAX_VALUE){
                                downloadTaskIdCurrentId = Constant.INITIAL_TASK_ID;
                            }else{
                                downloadTaskIdCurrentId++;
                            }

                            // The stored task list is JSON, "[]" when nothing is stored, and the
                            // new record is appended to it.
                            final String downloadTaskIdListString = sharedPreferences.getString("DOWNLOAD_TASK_ID_LIST", "[]");

                            Gson gson = new Gson();

                            // Read
                            ArrayList<DownloadTaskRecordObject> downloadTaskRecordObjectArrayList = gson.fromJson(downloadTaskIdListString, new TypeToken<ArrayList<DownloadTaskRecordObject>>() {}.getType());

                            ArrayList<Integer> downloadEpisodes = new ArrayList<>();

                            // Episode numbers are read from the selections, which stay set through
                            // the chain. For example, selections at indices 0 and 2 give [1, 3].
                            for (int i = 0; i<episodeSelectionArrayList.size(); i++){
                                if (episodeSelectionArrayList.get(i).isSelected()) {
                                    downloadEpisodes.add(i + 1);
                                }
                            }

                            int [] downloadEpArray = new int[downloadEpisodes.size()];
                            for (int i = 0; i<downloadEpisodes.size(); i++){
                                downloadEpArray[i] = downloadEpisodes.get(i);
                            }

                            downloadTaskRecordObjectArrayList.add(new DownloadTaskRecordObject(downloadTaskIdCurrentId, selectedComicListObject.getComicId(), selectedComicListObject.getName(), downloadEpArray));

                            SharedPreferences.Editor editor = sharedPreferences.edit();

                            int downloadCount = sharedPreferences.getInt("DOWNLOAD_COUNT", 0);
                            // The timestamp defaults to now, so the first download ever starts a
                            // fresh window.
                            long downloadCountTimeStamp = sharedPreferences.getLong("DOWNLOAD_COUNT_TIMESTAMP", System.currentTimeMillis());

                            // The count includes this download. If the window has passed, the
                            // count resets to 0 and the window restarts now; for example, a stored
                            // 4 with the window over gives 0, not 5.
                            downloadCount++;
                            // The daily download quota is renewed after one day
                            if (System.currentTimeMillis() > (downloadCountTimeStamp + Constant.DOWNLOAD_RENEW_INTERVAL)) {
                                downloadCount = 0;
                                downloadCountTimeStamp = System.currentTimeMillis();
                                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.toast_download_renew), Toast.LENGTH_LONG).show();
                            }

                            // Within the quota, the task list and the new id are stored. Over it,
                            // neither is stored, so the next task computes the same id again. The
                            // count and timestamp are saved in both cases.
                            if (downloadCount <= Constant.DOWNLOAD_MAXIMUM) {
                                editor.putString("DOWNLOAD_TASK_ID_LIST", gson.toJson(downloadTaskRecordObjectArrayList));
                                editor.putInt("DOWNLOAD_TASK_ID_CURRENT_ID", downloadTaskIdCurrentId);
                            }
                            editor.putInt("DOWNLOAD_COUNT", downloadCount);
                            editor.putLong("DOWNLOAD_COUNT_TIMESTAMP", downloadCountTimeStamp);
                            editor.commit();

                            // Selections are cleared only here, once the chain no longer needs
                            // them.
                            clearAllSection();

                            // Start downloading service
                            if (downloadCount <= Constant.DOWNLOAD_MAXIMUM) {
                                // If the service is already running, the task record is still
                                // written to preferences above, but no intent with the pages is
                                // sent; only the waiting toast appears.
                                if (!Helpers.isMyServiceRunning(getActivity())) {
                                    Intent intent = new Intent(MyApplication.getAppContext(), DownloadingService.class);
                                    intent.putParcelableArrayListExtra("DownloadComicImages", downloadComicImageArrayList);
                                    intent.putExtra("DownloadTaskId", downloadTaskIdCurrentId);
                                    intent.putExtra("DownloadTaskName", comicDetailObject.getName());

                                    getActivity().startService(intent);

                                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.toast_downloading), Toast.LENGTH_LONG).show();

                                }else{
                                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.toast_waiting_for_download), Toast.LENGTH_LONG).show();
                                }
                                // Remaining downloads shown as the maximum minus the count.
                                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.toast_download_count_prefix) + " " + (Constant.DOWNLOAD_MAXIMUM - downloadCount) + " " + getActivity().getResources().getString(R.string.toast_download_count_suffix), Toast.LENGTH_LONG).show();
                            }else{
                                // Hours until the quota is renewed
                                float timeRemindFloat = (float) ( downloadCountTimeStamp + Constant.DOWNLOAD_RENEW_INTERVAL - System.currentTimeMillis()) / 3600000f;
                                // The milliseconds left in the window divided by 3600000 give
                                // hours, shown with one decimal, so 5400000 ms shows as 1.5.
                                String timeRemind = String.format("%.1f", timeRemindFloat);

                                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.toast_download_remind_zero) + getActivity().getResources().getString(R.string.toast_download_remind_time_prefix) + " " + timeRemind +" " + getActivity().getResources().getString(R.string.toast_download_remind_time_suffix), Toast.LENGTH_LONG).show();
                            }
                        }


                        // The dialog is dismissed only at the chain's end, so one dialog covers
                        // every episode.
                        if(progressDialog!=null){
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }
                } else if (progressDialog != null) {
                    // An empty or null reply ends the chain without recording a task.
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                ((MainActivity) getActivity()).setProgressBarVisibility(View.GONE);
            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
                // A failure ends the chain: later selected episodes are not requested, no task is
                // recorded, and the selections stay set.
                if (getActivity() == null) return;
                ((MainActivity) getActivity()).setProgressBarVisibility(View.GONE);
                if(progressDialog!=null){
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        });
    }

    /**
     * Only scores from 1 to 5 reach the server; anything else, including the default vote of 0,
     * gives the error toast. Success needs the reply's data to equal a fixed literal, ignoring
     * case; any other value or a null reply shows the same error.
     */
    public void updateRank(int score){
        if (score >=1 && score<=5) {
            final RestClient restClient = new RestClient();
            restClient.getApiService().updateRank(selectedComicListObject.getComicId() + "", new UpdateRankBody(score), new Callback<UpdateRankResponse>() {
                @Override
                public void success(UpdateRankResponse updateRankResponse, Response postResp) {
                    if (updateRankResponse != null) {
                        if (updateRankResponse.getData().equalsIgnoreCase("pica")) {
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.toast_rating_rate_success), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.toast_rating_wrong_rank_error), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.toast_rating_wrong_rank_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    error.printStackTrace();
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.toast_rating_wrong_rank_error), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }else{
            if (getActivity() != null) {
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.toast_rating_wrong_rank_error), Toast.LENGTH_SHORT).show();
            }
        }
    }


    Dialog dialog;

    public void showRatingDialog(){
        // custom dialog
        dialog = new Dialog(getActivity(), R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_rating);
        dialog.setTitle(getResources().getString(R.string.rating_dialog_title));

        final ImageButton star5 = (ImageButton) dialog.findViewById(R.id.imageButton_5star);
        final ImageButton star4 = (ImageButton) dialog.findViewById(R.id.imageButton_4star);
        final ImageButton star3 = (ImageButton) dialog.findViewById(R.id.imageButton_3star);
        final ImageButton star2 = (ImageButton) dialog.findViewById(R.id.imageButton_2star);
        final ImageButton star1 = (ImageButton) dialog.findViewById(R.id.imageButton_1star);

        Button confirm = (Button) dialog.findViewById(R.id.button_rating_confirm);

        // Each star highlights only itself, clears the other four and stores its own score. The
        // dialog therefore shows at most one highlighted star.
        star5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                star1.setBackgroundResource(R.color.transparent);
                star2.setBackgroundResource(R.color.transparent);
                star3.setBackgroundResource(R.color.transparent);
                star4.setBackgroundResource(R.color.transparent);
                star5.setBackgroundResource(R.color.primary_color);

                selectedVote = 5;
            }
        });

        star4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                star1.setBackgroundResource(R.color.transparent);
                star2.setBackgroundResource(R.color.transparent);
                star3.setBackgroundResource(R.color.transparent);
                star5.setBackgroundResource(R.color.transparent);
                star4.setBackgroundResource(R.color.primary_color);

                selectedVote = 4;
            }
        });

        star3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                star1.setBackgroundResource(R.color.transparent);
                star2.setBackgroundResource(R.color.transparent);
                star4.setBackgroundResource(R.color.transparent);
                star5.setBackgroundResource(R.color.transparent);
                star3.setBackgroundResource(R.color.primary_color);

                selectedVote = 3;
            }
        });

        star2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                star1.setBackgroundResource(R.color.transparent);
                star3.setBackgroundResource(R.color.transparent);
                star4.setBackgroundResource(R.color.transparent);
                star5.setBackgroundResource(R.color.transparent);
                star2.setBackgroundResource(R.color.primary_color);

                selectedVote = 2;
            }
        });

        star1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                star2.setBackgroundResource(R.color.transparent);
                star3.setBackgroundResource(R.color.transparent);
                star4.setBackgroundResource(R.color.transparent);
                star5.setBackgroundResource(R.color.transparent);
                star1.setBackgroundResource(R.color.primary_color);

                selectedVote = 1;
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Send the selected score
                updateRank(selectedVote);
                dialog.dismiss();
                dialog = null;
            }
        });

        dialog.show();
    }

    /**
     * The close button and the web view are shown and hidden together.
     */
    public void setAdViewVisibility(int visibility){
        imageView_closeButton.setVisibility(visibility);
        webView.setVisibility(visibility);
    }

    /**
     * Download and delete share one button bar, and only the confirm text differs, which is why
     * the confirm handler branches on actionMode. Selections are not changed here.
     */
    public void setActionMode(int mode){
        actionMode = mode;
        switch (actionMode){
            case ACTION_VIEW_MODE:
                linearLayout_downloadButtonsLayout.setVisibility(View.GONE);
                linearLayout_detailTools.setVisibility(View.VISIBLE);
                break;

            case ACTION_DOWNLOAD_MODE:
                linearLayout_downloadButtonsLayout.setVisibility(View.VISIBLE);
                button_downloadOk.setText(getResources().getString(R.string.comic_detail_action_download));
                linearLayout_detailTools.setVisibility(View.GONE);
                break;

            case ACTION_DELETE_MODE:
                linearLayout_downloadButtonsLayout.setVisibility(View.VISIBLE);
                button_downloadOk.setText(getResources().getString(R.string.comic_detail_action_delete));
                linearLayout_detailTools.setVisibility(View.GONE);
                break;

            default:
                break;
        }

    }

    /**
     * Appends entries only for indices from the current size up to the episode count, so existing
     * selections and flags are kept. For example, 3 entries and 5 episodes adds indices 3 and 4.
     * It never removes entries and does nothing while the count is 0 or the detail is null.
     */
    public void updateEpisodeSelectionArrayList(){
        //  Update episodeSelectionArrayList:
        if (comicDetailObject != null && comicDetailObject.getEpisode() > 0){
            if (episodeSelectionArrayList == null){
                episodeSelectionArrayList = new ArrayList<>();
            }

            // Add new record if not exist
            for (int i = episodeSelectionArrayList.size(); i < comicDetailObject.getEpisode(); i++){
                // Downloaded status is taken from whether the episode's folder exists.
                boolean isDownloaded = Helpers.isDirectoryExist(comicDetailObject.getImageDirectory() + "/" + (i+1));
                boolean isLastView = false;

                if (userComicStatusObject != null && userComicStatusObject.getLastViewEpisode() == i+1){
                    isLastView = true;
                }

                episodeSelectionArrayList.add(new EpisodeSelection(i, false, isDownloaded, isLastView));
            }

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears only the selected flags; the downloaded and last-view flags stay as they are.
     */
    public void clearAllSection(){
        if (episodeSelectionArrayList != null && episodeSelectionArrayList.size() > 0){
            for (int i = 0; i<episodeSelectionArrayList.size(); i++){
                episodeSelectionArrayList.get(i).setSelected(false);
            }

            adapter.notifyDataSetChanged();
        }
    }

}
