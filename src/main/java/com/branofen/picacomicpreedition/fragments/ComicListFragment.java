/*
 * Shows a scrolling list of comics for one preset list, search or category, chosen by the
 * arguments given to newInstance. onCreateView binds the views first. It then calls initVariables,
 * which fills the shared list and builds the adapter over that same list. Local lists (recent,
 * bookmarked, downloaded) come from database tables, and the others come from paged network
 * requests. setListeners then wires page jumps, filters, navigation and scroll paging, where
 * reaching the bottom raises page and calls updateComicList again to append. The fields more and
 * isUpdating gate that paging, and network results get extra entries built from
 * Constant.AD_PAGE_ID mixed in.
 */
package com.branofen.picacomicpreedition.fragments;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.query.Select;
import com.branofen.picacomicpreedition.MainActivity;
import com.branofen.picacomicpreedition.R;
import com.branofen.picacomicpreedition.adapters.ComicListAdapter;
import com.branofen.picacomicpreedition.constants.BookmarkStatus;
import com.branofen.picacomicpreedition.constants.ComicCategoryType;
import com.branofen.picacomicpreedition.constants.Constant;
import com.branofen.picacomicpreedition.networks.RestClient;
import com.branofen.picacomicpreedition.objects.types.ComicDetailObject;
import com.branofen.picacomicpreedition.objects.types.ComicListObject;
import com.branofen.picacomicpreedition.objects.types.UserComicStatusObject;
import com.branofen.picacomicpreedition.utils.Helpers;
import com.branofen.picacomicpreedition.utils.PrintLog;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ComicListFragment extends AbstractBaseFragment {
    // Log tag
    public static final String TAG = "ComicListFragment";

    // Constants
    private static final int MAXIMUM_VIEW_COUNT = 50;

    // Variables
    ArrayList<ComicListObject> list;
    ComicListAdapter adapter;
    /**
     * 1-based number of the last requested network page. It is raised before each scroll load and
     * lowered again by a failed request.
     */
    private int page;
    /**
     * Becomes false once a network page comes back empty, and is false from the start for random
     * and the local lists; scroll paging stops while it is false.
     */
    private boolean more;
    /**
     * True while a network request is in flight, so a second scroll to the bottom cannot request
     * the same next page twice.
     */
    private boolean isUpdating;
    /**
     * Values below ComicCategoryType.PRESET_CATEGORY_SIZE pick one of the preset lists; values at
     * or above it load the list by categoryId.
     */
    private int categoryType;
    private String categoryId;
    private String categoryName;
    private String searchKey;
    /**
     * A value of 0 or more selects the knight search when searchKey is empty; the default of -1
     * turns that search off.
     */
    private int searchKnightId;
    // filter status
    private boolean isFilterBLOn;
    private boolean isFilterForbiddenOn;
    private boolean isFilterNonChineseOn;
    /**
     * Argument bundle keys written by newInstance and read back in onCreate.
     */
    private static final String CATEGORY_TYPE = "CATEGORY_TYPE";
    private static final String CATEGORY_ID = "CATEGORY_ID";
    private static final String CATEGORY_NAME = "CATEGORY_NAME";
    private static final String SEARCH_KEY = "SEARCH_KEY";
    private static final String SEARCH_KNIGHT_ID = "SEARCH_KNIGHT_ID";

    // UI
    @Bind(R.id.listView_comic_list)
    ListView listView;
    @Bind(R.id.editText_comic_list_page)
    EditText editText_page;
    @Bind(R.id.button_comic_list_filter_forbidden)
    Button button_filter_forbidden;
    @Bind(R.id.button_comic_list_filter_non_chinese)
    Button button_filter_nonChinese;
    @Bind(R.id.button_comic_list_filter_bl)
    Button button_filter_bl;
    @Bind(R.id.imageView_comic_list_cover_big)
    ImageView imageView_cover;
    @Bind(R.id.relativeLayout_comic_list_toolbar)
    RelativeLayout relativeLayout_toolbar;

    public ComicListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment ComicListFragment.
     */
    public static ComicListFragment newInstance(int categoryType, String categoryId, String categoryName, String searchKey, int searchKnightId) {
        // The arguments travel in a Bundle so the framework can hand them back when it recreates
        // the fragment.
        ComicListFragment fragment = new ComicListFragment();
        Bundle args = new Bundle();
        args.putInt(CATEGORY_TYPE, categoryType);
        args.putString(CATEGORY_ID, categoryId);
        args.putString(CATEGORY_NAME, categoryName);
        args.putString(SEARCH_KEY, searchKey);
        args.putInt(SEARCH_KNIGHT_ID, searchKnightId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing keys fall back to -1 for the numbers and an empty string for the texts.
        if (getArguments() != null) {
            categoryType = getArguments().getInt(CATEGORY_TYPE, -1);
            categoryId = getArguments().getString(CATEGORY_ID, "");
            categoryName = getArguments().getString(CATEGORY_NAME, "");
            searchKey = getArguments().getString(SEARCH_KEY, "");
            searchKnightId = getArguments().getInt(SEARCH_KNIGHT_ID, -1);
        }
        // Only the downloaded and recent-view lists ask for an options menu, so
        // onCreateOptionsMenu is never called for other categories.
        if (categoryType == ComicCategoryType.Default.DOWNLOADED_COMIC_CATEGORY.getValue() || categoryType == ComicCategoryType.Default.RECENT_VIEW_COMIC_CATEGORY.getValue())
            setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comic_list, container, false);
        // Binding must come first, because initVariables and updateComicList touch the toolbar and
        // filter buttons, which stay null until bound.
        ButterKnife.bind(this, view);
        initVariables();
        setListeners();
        // updateUI is empty, so the screen is driven entirely by initVariables and the listeners.
        updateUI();
        return view;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Picks the menu resource that matches the local list; any other category adds nothing.
        if (categoryType == ComicCategoryType.Default.DOWNLOADED_COMIC_CATEGORY.getValue())
            getActivity().getMenuInflater().inflate(R.menu.menu_downloaded_category, menu);
        else if (categoryType == ComicCategoryType.Default.RECENT_VIEW_COMIC_CATEGORY.getValue()) {
            getActivity().getMenuInflater().inflate(R.menu.menu_recent_view_category, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Opens the download manager in place of this list. The back-stack entry lets Back return
        // here, where initVariables keeps the list that was already loaded.
        if (categoryType == ComicCategoryType.Default.DOWNLOADED_COMIC_CATEGORY.getValue() && id == R.id.action_download_manager) {
            getFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, new DownloadManagerFragment())
                    .addToBackStack("DownloadManagerFragment")
                    .commit();
        }
        if (categoryType == ComicCategoryType.Default.RECENT_VIEW_COMIC_CATEGORY.getValue() && id == R.id.action_delete_recent_record) {
            // Clears the history by setting LastViewTime to 0 on each viewed record and saving it.
            // The recent-view query with "LastViewTime > 0" then finds nothing on its next run.
            List<UserComicStatusObject> detailList = new Select()
                    .from(UserComicStatusObject.class)
                    .where("LastViewTime > 0")
                    .orderBy("LastViewTime DESC")
                    .execute();
            if (detailList != null) {
                for (int i = 0; i < detailList.size(); i++) {
                    if (detailList.get(i) != null) {
                        detailList.get(i).setLastViewTime(0L);
                        detailList.get(i).save();
                    }
                }
                // The list on screen is emptied at once rather than reloaded.
                if (list != null)
                    list.clear();
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            }

        }
        // Returning false lets the selection go on to be handled elsewhere, such as by the
        // activity.
        return false;
    }

    @Override
    public void initVariables() {
        // A null list means first creation. When the view is rebuilt after a return from the back
        // stack, the list, page, more and the filter flags are kept, and only the adapter is made
        // again over the existing list.
        if (list == null) {
            list = new ArrayList<>();
            page = 1;

            // The random list is a single response, so paging is off from the start.
            if (categoryType == ComicCategoryType.Default.RANDOM_COMIC_CATEGORY.getValue()) {
                more = false;
            } else {
                more = true;
            }

            // The load below starts before the adapter exists. Local lists skip the adapter
            // refresh while it is null, and network callbacks arrive after this method has set the
            // adapter further down.
            isUpdating = false;

            // Loading data
            updateComicList();

            // init
            isFilterBLOn = false;
            isFilterForbiddenOn = false;
            isFilterNonChineseOn = false;
        }

        // The adapter wraps the very list object the loaders fill, and it takes over the current
        // filter flags so a rebuilt view shows the same filtering.
        adapter = new ComicListAdapter(getActivity(), list);
        adapter.setFilterBLOn(isFilterBLOn);
        adapter.setFilterForbiddenOn(isFilterForbiddenOn);
        adapter.setFilterNonChineseOn(isFilterNonChineseOn);

        // The views are new too: the local lists hide the toolbar again, and a filter that is on
        // shows gray again.
        if (categoryType == ComicCategoryType.Default.RECENT_VIEW_COMIC_CATEGORY.getValue()
                || categoryType == ComicCategoryType.Default.BOOKMARKED_COMIC_CATEGORY.getValue()
                || categoryType == ComicCategoryType.Default.DOWNLOADED_COMIC_CATEGORY.getValue())
            relativeLayout_toolbar.setVisibility(View.GONE);
        if (isFilterForbiddenOn)
            button_filter_forbidden.setBackgroundColor(getActivity().getResources().getColor(R.color.gray));
        if (isFilterNonChineseOn)
            button_filter_nonChinese.setBackgroundColor(getActivity().getResources().getColor(R.color.gray));
        if (isFilterBLOn)
            button_filter_bl.setBackgroundColor(getActivity().getResources().getColor(R.color.gray));
    }

    public void updateComicList() {
        // Dispatch order: random, recent, bookmarked and downloaded each match a fixed value. Any
        // other preset goes to the key search if searchKey is non-empty, then to the knight search
        // if searchKnightId is 0 or more, and otherwise loads by type.
        if (categoryType < ComicCategoryType.PRESET_CATEGORY_SIZE) {
            if (categoryType == ComicCategoryType.Default.RANDOM_COMIC_CATEGORY.getValue()) {
                getComicListRandom();
            } else if (categoryType == ComicCategoryType.Default.RECENT_VIEW_COMIC_CATEGORY.getValue()) {
                // Local lists never page, so the toolbar with the page box and filters is hidden
                // and more is cleared.
                relativeLayout_toolbar.setVisibility(View.GONE);
                more = false;
                // Records come newest view first, and each one is matched to its stored
                // ComicDetailObject by ComicId and turned into a list entry.
                List<UserComicStatusObject> detailList = new Select()
                        .from(UserComicStatusObject.class)
                        .where("LastViewTime > 0")
                        .orderBy("LastViewTime DESC")
                        .execute();
                if (detailList != null) {
                    // i counts records rather than added entries. For example, 60 viewed records
                    // with 5 missing details among the first 50 give 45 entries.
                    for (int i = 0; i < detailList.size() && i < MAXIMUM_VIEW_COUNT; i++) {
                        if (detailList.get(i) != null) {
                            // get detail
                            ComicDetailObject comicDetailObject = new Select()
                                    .from(ComicDetailObject.class)
                                    .where("ComicId = ?", detailList.get(i).getComicId())
                                    .executeSingle();
                            if (comicDetailObject != null) {
                                list.add(new ComicListObject
                                        (comicDetailObject.getComicId(),
                                                comicDetailObject.getName(),
                                                comicDetailObject.getAuthor(),
                                                comicDetailObject.getFinished(),
                                                comicDetailObject.getTotalPage(),
                                                comicDetailObject.getCoverImage(),
                                                comicDetailObject.getRank(),
                                                ""));
                            }
                        }
                    }
                }
                // adapter is null when this runs from initVariables on first creation; the adapter
                // then picks up the already filled list when it is built.
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            } else if (categoryType == ComicCategoryType.Default.BOOKMARKED_COMIC_CATEGORY.getValue()) {
                relativeLayout_toolbar.setVisibility(View.GONE);
                more = false;
                // Bookmarked records come newest BookmarkAt first, with no cap on their number;
                // records without a stored detail are skipped.
                List<UserComicStatusObject> detailList = new Select()
                        .from(UserComicStatusObject.class)
                        .where("BookmarkStatus = ?", BookmarkStatus.IS_BOOKMARKED)
                        .orderBy("BookmarkAt DESC")
                        .execute();
                if (detailList != null) {
                    for (int i = 0; i < detailList.size(); i++) {
                        if (detailList.get(i) != null) {
                            // get detail
                            ComicDetailObject comicDetailObject = new Select()
                                    .from(ComicDetailObject.class)
                                    .where("ComicId = ?", detailList.get(i).getComicId())
                                    .executeSingle();
                            if (comicDetailObject != null) {
                                list.add(new ComicListObject
                                        (comicDetailObject.getComicId(),
                                                comicDetailObject.getName(),
                                                comicDetailObject.getAuthor(),
                                                comicDetailObject.getFinished(),
                                                comicDetailObject.getTotalPage(),
                                                comicDetailObject.getCoverImage(),
                                                comicDetailObject.getRank(),
                                                ""));
                            }
                        }
                    }
                }
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            } else if (categoryType == ComicCategoryType.Default.DOWNLOADED_COMIC_CATEGORY.getValue()) {
                relativeLayout_toolbar.setVisibility(View.GONE);
                more = false;
                // Every stored detail is taken, highest id first, and kept only when its local
                // image directory can be listed.
                List<ComicDetailObject> detailList = new Select()
                        .from(ComicDetailObject.class)
                        .orderBy("id DESC")
                        .execute();
                if (detailList != null) {
                    for (int i = 0; i < detailList.size(); i++) {
                        File file = new File(Helpers.getLocalComicDirectory(detailList.get(i).getImageDirectory()));
                        // listFiles returns null when the path is not a readable directory, so
                        // comics without local files are left out. An existing empty directory
                        // gives an empty array and is still listed.
                        if (file != null && file.listFiles() != null)
                            list.add(new ComicListObject
                                    (detailList.get(i).getComicId(),
                                            detailList.get(i).getName(),
                                            detailList.get(i).getAuthor(),
                                            detailList.get(i).getFinished(),
                                            detailList.get(i).getTotalPage(),
                                            detailList.get(i).getCoverImage(),
                                            detailList.get(i).getRank(),
                                            ""));
                    }
                }
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            } else if (!searchKey.equalsIgnoreCase("")) {
                getComicListWithSearchKey(page);
            } else if (searchKnightId >= 0) {
                getComicListWithSearchKnightId(searchKnightId, page);
            } else
                getComicListWithType(page);

        } else
            getComicListWithCategoryId(page);
    }

    @Override
    public void setListeners() {
        editText_page.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Jumps to the page typed by the user, with paging on again. Text that does not
                // parse as a number reloads page 1.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    page = 1;
                    // The list is cleared so the chosen page replaces what was shown instead of
                    // being appended to it.
                    list.clear();
                    // more is turned back on because an earlier empty page may have stopped
                    // paging.
                    more = true;
                    try {
                        // For example, "7" loads page 7 alone, and scrolling to the bottom then
                        // goes on with page 8.
                        page = Integer.parseInt(editText_page.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    updateComicList();
                }
                // Returning false leaves the default handling of the action to the framework.
                return false;
            }
        });
        // Each filter button toggles its own flag and the adapter's matching flag together, and
        // shows gray while on. Turned off, each restores its own color: primary_color_dark,
        // green_transparent_30 or blue_transparent_30. notifyDataSetChanged then redraws the rows
        // under the new setting.
        button_filter_forbidden.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFilterForbiddenOn) {
                    adapter.setFilterForbiddenOn(false);
                    isFilterForbiddenOn = false;
                    button_filter_forbidden.setBackgroundColor(getActivity().getResources().getColor(R.color.primary_color_dark));
                } else {
                    adapter.setFilterForbiddenOn(true);
                    isFilterForbiddenOn = true;
                    button_filter_forbidden.setBackgroundColor(getActivity().getResources().getColor(R.color.gray));
                }
                adapter.notifyDataSetChanged();
            }
        });
        button_filter_nonChinese.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFilterNonChineseOn) {
                    adapter.setFilterNonChineseOn(false);
                    isFilterNonChineseOn = false;
                    button_filter_nonChinese.setBackgroundColor(getActivity().getResources().getColor(R.color.green_transparent_30));
                } else {
                    adapter.setFilterNonChineseOn(true);
                    isFilterNonChineseOn = true;
                    button_filter_nonChinese.setBackgroundColor(getActivity().getResources().getColor(R.color.gray));
                }
                adapter.notifyDataSetChanged();
            }
        });
        button_filter_bl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFilterBLOn) {
                    adapter.setFilterBLOn(false);
                    isFilterBLOn = false;
                    button_filter_bl.setBackgroundColor(getActivity().getResources().getColor(R.color.blue_transparent_30));
                } else {
                    adapter.setFilterBLOn(true);
                    isFilterBLOn = true;
                    button_filter_bl.setBackgroundColor(getActivity().getResources().getColor(R.color.gray));
                }
                adapter.notifyDataSetChanged();
            }
        });
        // The adapter is attached here, after initVariables has built it for this view.
        listView.setAdapter(adapter);
        imageView_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the enlarged cover hides it again.
                imageView_cover.setVisibility(View.GONE);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the tapped entry's detail with this list's category and search arguments,
                // passing -1 as the knight id. The back-stack entry brings the user back to this
                // list with its loaded pages kept.
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container,
                                ComicDetailFragment.newInstance(
                                        categoryType,
                                        categoryId,
                                        categoryName,
                                        searchKey,
                                        -1,
                                        list.get(position)))
                        .addToBackStack("ComicDetailFragment")
                        .commit();
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press shows the entry's cover enlarged over the list, loaded by Picasso.
                // Returning true consumes the press, so no item click follows it.
                imageView_cover.setVisibility(View.VISIBLE);
                Picasso.with(getActivity()).load(list.get(position).getCoverImage()).into(imageView_cover);
                return true;
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Last values reported by onScroll, read when the scroll state changes.
            int currentFirstVisibleItem;
            int currentVisibleItemCount;
            int currentTotalItemCount;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                isScrollCompleted(scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                this.currentFirstVisibleItem = firstVisibleItem;
                this.currentVisibleItemCount = visibleItemCount;
                this.currentTotalItemCount = totalItemCount;
            }

            private void isScrollCompleted(int currentScrollState) {
                PrintLog.debug("This is the last page FirstItem = " + currentFirstVisibleItem + " ItemCount = " + currentVisibleItemCount + " TotalCount = " + currentTotalItemCount);
                // Bottom test, for example: with 22 rows, 8 of them visible and row 14 first, 14
                // >= 22 - 8 holds. The next page is then requested once scrolling goes idle.
                if (currentFirstVisibleItem >= (currentTotalItemCount - currentVisibleItemCount))
                    if (currentScrollState == SCROLL_STATE_IDLE) {
                        PrintLog.debug("This is the last page FirstItem = " + currentFirstVisibleItem + " ItemCount = " + currentVisibleItemCount + " TotalCount = " + currentTotalItemCount);
                        PrintLog.debug("List Size = " + list.size());
                        //  Last page or not
                        if (categoryType != ComicCategoryType.Default.RANDOM_COMIC_CATEGORY.getValue() && more && !isUpdating) {
                            // page is raised before the request so the loader asks for the next
                            // page; a failure lowers it again.
                            page++;
                            updateComicList();
                        }
                    }
            }

        });
    }

    @Override
    public void updateUI() {

    }

    /**
     * Requests one page of search results for searchKey. The page parameter is final so the
     * failure handler can roll the field back to page - 1; for example, a failed page 3 leaves
     * page at 2.
     */
    public void getComicListWithSearchKey(final int page) {
        ((MainActivity) getActivity()).setProgressBarVisibility(View.VISIBLE);
        isUpdating = true;
        RestClient client = new RestClient();
        client.getApiService().searchComics(searchKey, page, new Callback<ArrayList<ComicListObject>>() {
            @Override
            public void success(ArrayList<ComicListObject> comicListObjects, Response response) {
                // An extra entry is built from Constant.AD_PAGE_ID and added after every tenth
                // result. For example, 20 results get one after the 10th and one after the 20th,
                // 22 entries in all. A batch under 20, such as 15, gets one after the 10th plus
                // one at the end, 17 in all.
                ComicListObject adObject = new ComicListObject(String.valueOf(Constant.AD_PAGE_ID), "adpage", "adpage", "adpage", 0, "adpage", 5, "");
                if (comicListObjects != null) {
                    if (comicListObjects.size() > 0) {
                        for (int i = 0; i < comicListObjects.size(); i++) {
                            list.add(comicListObjects.get(i));
                            if (i != 0 && i % 10 == 9) {
                                list.add(adObject);
                            }
                        }
                        if (comicListObjects.size() < 20) {
                            list.add(adObject);
                        }
                    } else {
                        // An empty page ends paging and still appends one extra entry.
                        more = false;
                        list.add(adObject);
                    }
                }
                // The adapter refresh runs unconditionally, but the progress bar is hidden only
                // while an activity is attached.
                adapter.notifyDataSetChanged();
                if (getActivity() != null)
                    ((MainActivity) getActivity()).setProgressBarVisibility(View.GONE);
                isUpdating = false;
            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
                if (getActivity() != null)
                    ((MainActivity) getActivity()).setProgressBarVisibility(View.GONE);
                // The failed page is asked for again on the next scroll to the end.
                ComicListFragment.this.page = page - 1;
                isUpdating = false;
            }
        });
    }

    /**
     * Same flow as the key search, but the server is asked by knight id, with the same rollback of
     * page on failure.
     */
    public void getComicListWithSearchKnightId(final int knightId, final int page) {
        ((MainActivity) getActivity()).setProgressBarVisibility(View.VISIBLE);
        isUpdating = true;
        RestClient client = new RestClient();
        client.getApiService().searchComicsWithKnightId(knightId, page, new Callback<ArrayList<ComicListObject>>() {
            @Override
            public void success(ArrayList<ComicListObject> comicListObjects, Response response) {
                // Same insertion rule as in the key search: an extra entry after every tenth
                // result, and one more at the end of a batch under 20.
                ComicListObject adObject = new ComicListObject(String.valueOf(Constant.AD_PAGE_ID), "adpage", "adpage", "adpage", 0, "adpage", 5, "");
                if (comicListObjects != null) {
                    if (comicListObjects.size() > 0) {
                        for (int i = 0; i < comicListObjects.size(); i++) {
                            list.add(comicListObjects.get(i));
                            if (i != 0 && i % 10 == 9) {
                                list.add(adObject);
                            }
                        }
                        if (comicListObjects.size() < 20) {
                            list.add(adObject);
                        }
                    } else {
                        more = false;
                        list.add(adObject);
                    }
                }
                adapter.notifyDataSetChanged();
                if (getActivity() != null)
                    ((MainActivity) getActivity()).setProgressBarVisibility(View.GONE);
                isUpdating = false;
            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
                if (getActivity() != null)
                    ((MainActivity) getActivity()).setProgressBarVisibility(View.GONE);
                ComicListFragment.this.page = page - 1;
                isUpdating = false;
            }
        });
    }

    /**
     * Loads by categoryId for categories at or above PRESET_CATEGORY_SIZE, with the same paging,
     * insertion and rollback rules as the searches.
     */
    public void getComicListWithCategoryId(final int page) {
        ((MainActivity) getActivity()).setProgressBarVisibility(View.VISIBLE);
        isUpdating = true;
        RestClient client = new RestClient();
        client.getApiService().getComicsListWithCategoryId(categoryId, page, new Callback<ArrayList<ComicListObject>>() {
            @Override
            public void success(ArrayList<ComicListObject> comicListObjects, Response response) {
                ComicListObject adObject = new ComicListObject(String.valueOf(Constant.AD_PAGE_ID), "adpage", "adpage", "adpage", 0, "adpage", 5, "");
                if (comicListObjects != null) {
                    if (comicListObjects.size() > 0) {
                        for (int i = 0; i < comicListObjects.size(); i++) {
                            list.add(comicListObjects.get(i));
                            if (i != 0 && i % 10 == 9) {
                                list.add(adObject);
                            }
                        }
                        if (comicListObjects.size() < 20) {
                            list.add(adObject);
                        }
                    } else {
                        more = false;
                        list.add(adObject);
                    }
                }
                adapter.notifyDataSetChanged();
                if (getActivity() != null)
                    ((MainActivity) getActivity()).setProgressBarVisibility(View.GONE);
                isUpdating = false;
            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
                if (getActivity() != null)
                    ((MainActivity) getActivity()).setProgressBarVisibility(View.GONE);
                ComicListFragment.this.page = page - 1;
                isUpdating = false;
            }
        });
    }

    /**
     * Loads a preset list that is neither local, random nor a search, sending categoryId together
     * with the page.
     */
    public void getComicListWithType(final int page) {
        ((MainActivity) getActivity()).setProgressBarVisibility(View.VISIBLE);
        isUpdating = true;
        RestClient client = new RestClient();
        client.getApiService().getComicsListWithType(categoryId, page, new Callback<ArrayList<ComicListObject>>() {
            @Override
            public void success(ArrayList<ComicListObject> comicListObjects, Response response) {
                ComicListObject adObject = new ComicListObject(String.valueOf(Constant.AD_PAGE_ID), "adpage", "adpage", "adpage", 0, "adpage", 5, "");
                if (comicListObjects != null) {
                    if (comicListObjects.size() > 0) {
                        for (int i = 0; i < comicListObjects.size(); i++) {
                            list.add(comicListObjects.get(i));
                            if (i != 0 && i % 10 == 9) {
                                list.add(adObject);
                            }
                        }
                        if (comicListObjects.size() < 20) {
                            list.add(adObject);
                        }
                    } else {
                        more = false;
                        list.add(adObject);
                    }
                }
                adapter.notifyDataSetChanged();
                if (getActivity() != null)
                    ((MainActivity) getActivity()).setProgressBarVisibility(View.GONE);
                isUpdating = false;
            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
                if (getActivity() != null)
                    ((MainActivity) getActivity()).setProgressBarVisibility(View.GONE);
                ComicListFragment.this.page = page - 1;
                isUpdating = false;
            }
        });
    }

    /**
     * Loads one random batch with no page number. Failure leaves page alone, since this list never
     * pages.
     */
    public void getComicListRandom() {
        ((MainActivity) getActivity()).setProgressBarVisibility(View.VISIBLE);
        isUpdating = true;
        RestClient client = new RestClient();
        client.getApiService().getComicsRandom(new Callback<ArrayList<ComicListObject>>() {
            @Override
            public void success(ArrayList<ComicListObject> comicListObjects, Response response) {
                ComicListObject adObject = new ComicListObject(String.valueOf(Constant.AD_PAGE_ID), "adpage", "adpage", "adpage", 0, "adpage", 5, "");
                if (comicListObjects != null) {
                    if (comicListObjects.size() > 0) {
                        for (int i = 0; i < comicListObjects.size(); i++) {
                            list.add(comicListObjects.get(i));
                            if (i != 0 && i % 10 == 9) {
                                list.add(adObject);
                            }
                        }
                        if (comicListObjects.size() < 20) {
                            list.add(adObject);
                        }
                    } else {
                        more = false;
                        list.add(adObject);
                    }
                }
                adapter.notifyDataSetChanged();
                if (getActivity() != null)
                    ((MainActivity) getActivity()).setProgressBarVisibility(View.GONE);
                isUpdating = false;
            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
                if (getActivity() != null)
                    ((MainActivity) getActivity()).setProgressBarVisibility(View.GONE);
                isUpdating = false;
            }
        });
    }

    @Override
    public void onDetach() {
        // Hides the progress bar on detach so it does not stay shown while a request started here
        // is still pending. The callbacks check getActivity for the same reason.
        if (getActivity() != null)
            ((MainActivity) getActivity()).setProgressBarVisibility(View.GONE);
        super.onDetach();
    }

}
