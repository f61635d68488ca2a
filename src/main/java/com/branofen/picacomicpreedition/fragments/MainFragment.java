/*
 * Builds the home screen: a grid of comic categories, plus fixed cells for a web banner, a
 * donation page and sharing, and a check for a new announcement. onCreateView binds the views.
 * initVariables then builds the preset categories once per fragment instance and starts the
 * category fetch. setListeners wires the grid and cells, and updateUI sizes the cells and loads
 * the banner. Server categories are appended after the presets and the grid adapter is refreshed.
 * The latest alert is requested only while a shared static list is still null, and it is shown
 * when its creation stamp differs from the stored one.
 */
package com.branofen.picacomicpreedition.fragments;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branofen.picacomicpreedition.MainActivity;
import com.branofen.picacomicpreedition.R;
import com.branofen.picacomicpreedition.adapters.ComicCategoryAdapter;
import com.branofen.picacomicpreedition.constants.ComicCategoryType;
import com.branofen.picacomicpreedition.constants.ComicCategoryType.Default;
import com.branofen.picacomicpreedition.networks.RestClient;
import com.branofen.picacomicpreedition.objects.types.Alert;
import com.branofen.picacomicpreedition.objects.types.ApkVersion;
import com.branofen.picacomicpreedition.objects.types.ComicCategory;
import com.branofen.picacomicpreedition.utils.Helpers;
import com.branofen.picacomicpreedition.utils.PreferenceHelper;
import com.branofen.picacomicpreedition.utils.Tools;
import com.branofen.picacomicpreedition.variables.StaticFields;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MainFragment extends AbstractBaseFragment {

    public static final String TAG = MainFragment.class.getSimpleName();

    /**
     * Device details are gathered in initVariables just before the alert request, and only while
     * the static alert list is still null.
     */
    String apkVersion;
    String uuid;
    String androidApi, deviceBrand, deviceModel;
    String deviceLang;

    @Bind(R.id.gridView_main)
    GridView gridView;
    /**
     * Holds the presets first, then server categories. It survives view re-creation because
     * initVariables rebuilds it only when it is null, so returning from the back stack reuses it
     * without a second fetch.
     */
    ArrayList<ComicCategory> comicCategoryArrayList;
    ArrayList<ApkVersion> apkVersionArrayList;
    /**
     * Only initRequest's success handler sets this field. showAnnouncementAlert reads this field,
     * not the static copy.
     */
    ArrayList<Alert> alertArrayList;

    /**
     * setupGridView builds a new adapter over the same list on each onCreateView.
     * getComicCategories' success handler calls notifyDataSetChanged on it.
     */
    ComicCategoryAdapter adapter;

    @Bind(R.id.relativeLayout_main_adv_container)
    RelativeLayout relativeLayout_advContainer;
    @Bind(R.id.relativeLayout_main_help_pica)
    RelativeLayout relativeLayout_helpPicaContainer;
    @Bind(R.id.relativeLayout_main_share)
    RelativeLayout relativeLayout_shareContainer;

    @Bind(R.id.webview_adv)
    WebView webView_adv;

    @Bind(R.id.imageView_main_grid_help_pica)
    ImageView imageView_helpPica;
    @Bind(R.id.imageView_main_grid_share)
    ImageView imageView_share;
    @Bind(R.id.textView_main_grid_adv_title)
    TextView textView_adv;
    @Bind(R.id.textView_main_grid_help_pica)
    TextView textView_helpPica;
    @Bind(R.id.textView_main_grid_share)
    TextView textView_share;

    public MainFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_main, container, false);

        // Binding must come first, because the three calls below dereference the bound fields.
        ButterKnife.bind(this, view);

        // Order matters here. initVariables starts the category request, and setListeners creates
        // the adapter that the request's success handler refreshes. Retrofit delivers that
        // callback on the main thread after this method returns, so the adapter exists by then.
        initVariables();
        setListeners();
        updateUI();

        return view;
    }

    @Override
    public void initVariables() {
        // width sets the cell heights in updateUI.
        width = Tools.getDisplayWidth(getActivity());
        height = Tools.getDisplayHeight(getActivity());

        // A null list means this instance has not built its categories yet. Later onCreateView
        // calls skip both the presets and the fetch.
        if (comicCategoryArrayList == null) {
            comicCategoryArrayList = new ArrayList<>();

            // Each index adds the preset whose Default value equals it, so a preset's list
            // position equals its Default value. onItemClick relies on this when it compares
            // position with MESSAGE_BOARD and FEEDBACK. For example, if FEEDBACK's value were 2,
            // the third grid item would take the FEEDBACK branch.
            for (int i = 0; i < ComicCategoryType.PRESET_CATEGORY_SIZE; i++) {
                if (i == Default.BOOKMARKED_COMIC_CATEGORY.getValue()) {
                    ComicCategory comicCategory = new ComicCategory("bookmarked", getResources().getString(R.string.main_cat_title_bookmarked), "http://branofen.com/assets/categories/cover/cat_bookmark.jpg", "");
                    comicCategoryArrayList.add(comicCategory);
                } else if (i == Default.DOWNLOADED_COMIC_CATEGORY.getValue()) {
                    ComicCategory comicCategory = new ComicCategory("downloaded", getResources().getString(R.string.main_cat_title_downloaded), "http://branofen.com/assets/categories/cover/cat_download2.jpg", "");
                    comicCategoryArrayList.add(comicCategory);
                } else if (i == Default.FEEDBACK.getValue()) {
                    ComicCategory comicCategory = new ComicCategory("comment", getResources().getString(R.string.main_cat_title_join_us_comment), "http://branofen.com/assets/categories/cover/cat_leaderBoard.jpg", "");
                    comicCategoryArrayList.add(comicCategory);
                } else if (i == Default.LATEST_COMIC_CATEGORY.getValue()) {
                    ComicCategory comicCategory = new ComicCategory("most-updated", getResources().getString(R.string.main_cat_title_latest), "http://branofen.com/assets/categories/cover/cat_latest.jpg", "");
                    comicCategoryArrayList.add(comicCategory);
                } else if (i == Default.RECENT_VIEW_COMIC_CATEGORY.getValue()) {
                    ComicCategory comicCategory = new ComicCategory("recent", getResources().getString(R.string.main_cat_title_recent_view), "http://branofen.com/assets/categories/cover/cat_time.jpg", "");
                    comicCategoryArrayList.add(comicCategory);
                } else if (i == Default.POPULAR_COMIC_CATEGORY.getValue()) {
                    ComicCategory comicCategory = new ComicCategory("popular", getResources().getString(R.string.main_cat_title_popular), "http://branofen.com/assets/categories/cover/cat_shinShi.jpg", "");
                    comicCategoryArrayList.add(comicCategory);
                } else if (i == Default.ENDED_COMIC_CATEGORY.getValue()) {
                    ComicCategory comicCategory = new ComicCategory("finished", getResources().getString(R.string.main_cat_title_ended), "http://branofen.com/assets/categories/cover/cat_end.jpg", "");
                    comicCategoryArrayList.add(comicCategory);
                } else if (i == Default.MESSAGE_BOARD.getValue()) {
                    ComicCategory comicCategory = new ComicCategory("messageboard", getResources().getString(R.string.main_cat_title_messageboard), "http://branofen.com", "");
                    comicCategoryArrayList.add(comicCategory);
                } else if (i == Default.RANDOM_COMIC_CATEGORY.getValue()) {
                    ComicCategory comicCategory = new ComicCategory("random", getResources().getString(R.string.main_cat_title_random), "http://branofen.com/assets/categories/cover/cat_random.jpg", "");
                    comicCategoryArrayList.add(comicCategory);
                }
            }
            // Runs only after the presets are in place, so server categories land after them and
            // take the positions beyond the preset range.
            getComicCategories();
        }

        // The static list outlives this fragment. Once any instance has received alerts, later
        // instances do not request them again.
        if (StaticFields.alertArrayList == null) {
            apkVersion = getActivity().getResources().getString(R.string.version_code);
            try {
                // If the lookup or the log call throws, uuid falls back to a fixed marker string.
                uuid = android.provider.Settings.Secure.getString(getActivity().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
                Log.d("your device uuid —> ", uuid);
            } catch (Exception e) {
                e.printStackTrace();
                uuid = "error_uuid";
            }
            // The raw values are assigned first so they remain if encoding throws. Otherwise the
            // URL-encoded forms replace them; for example, a model name containing a space gets a
            // plus sign in its place.
            androidApi = Build.VERSION.SDK_INT + "";
            deviceBrand = Build.MANUFACTURER;
            deviceModel = Build.MODEL;
            try {
                deviceBrand = URLEncoder.encode(Build.MANUFACTURER, "utf-8");
                deviceModel = URLEncoder.encode(Build.MODEL, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            deviceLang = Locale.getDefault().toString();
            initRequest();
        } else {
            // Reuses the alerts that were already fetched, but shows only what this instance's own
            // list holds.
            showAnnouncementAlert();
        }

    }

    @Override
    public void setListeners() {
        Helpers.setTouchAdvWebview(webView_adv);

        setupGridView();

        relativeLayout_helpPicaContainer.setClickable(true);
        relativeLayout_helpPicaContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // replace plus addToBackStack means Back returns to this fragment, which rebuilds
                // its view through onCreateView while the category list survives.
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container, new DonateUsFragment())
                        .addToBackStack("DonateUsFragment")
                        .commit();
            }
        });

        relativeLayout_shareContainer.setClickable(true);
        relativeLayout_shareContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.shareText(getActivity(), getActivity().getResources().getString(R.string.main_share_msg));
            }
        });
    }

    public void setupGridView() {
        // When the list is null, the grid gets no adapter and no click handling.
        if (comicCategoryArrayList != null) {
            adapter = new ComicCategoryAdapter(getActivity().getApplicationContext(), comicCategoryArrayList);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The two special positions open their own screens. Every other position,
                    // whether a preset or a server category, opens a comic list for that entry.
                    if (position == Default.MESSAGE_BOARD.getValue()) {
                        CommentFragment commentFragment = CommentFragment.newInstance("304");
                        getFragmentManager()
                                .beginTransaction()
                                .replace(R.id.container, commentFragment)
                                .addToBackStack("CommentFragment")
                                .commit();
                    } else if (position == Default.FEEDBACK.getValue()) {
                        KnightUploadCountFragment knightUploadCountFragment = new KnightUploadCountFragment();
                        getFragmentManager()
                                .beginTransaction()
                                .replace(R.id.container, knightUploadCountFragment)
                                .addToBackStack("KnightUploadCountFragment")
                                .commit();
                    } else {
                        // Server categories reach this branch with positions after the presets,
                        // and their id and name come from the list entry at the tapped position.
                        ComicListFragment comicListFragment = ComicListFragment.newInstance(position, comicCategoryArrayList.get(position).getComicCategoryId(), comicCategoryArrayList.get(position).getName(), "", -1);
                        getFragmentManager()
                                .beginTransaction()
                                .replace(R.id.container, comicListFragment)
                                .addToBackStack("ComicListFragment")
                                .commit();
                    }
                }
            });
        }
    }

    @Override
    public void updateUI() {
        // All three cells are one third of the display width tall; for example, a width of 1080
        // gives 360 pixels each.
        relativeLayout_advContainer.getLayoutParams().height = width / 3;
        relativeLayout_helpPicaContainer.getLayoutParams().height = width / 3;
        relativeLayout_shareContainer.getLayoutParams().height = width / 3;

        // The banner page is reloaded each time the view is created.
        webView_adv.loadUrl("http://picaman.branofen.com/api/explore/small");
    }

    public void initRequest() {
        RestClient restClient = new RestClient();
        // The request runs asynchronously, and its result arrives only through this callback.
        restClient.getApiService().getLatestAlert(new Callback<ArrayList<Alert>>() {
            @Override
            public void success(ArrayList<Alert> alerts, Response response) {
                // The instance copy feeds showAnnouncementAlert. The static copy stops later
                // instances from requesting again.
                alertArrayList = alerts;
                StaticFields.alertArrayList = alerts;
                // The response can arrive after the fragment has been detached. The alerts are
                // still stored, but without an activity no dialog is attempted.
                if (getActivity() != null)
                    showAnnouncementAlert();
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the static list stays null, so the next instance's initVariables
                // repeats the request.
                error.printStackTrace();
            }
        });
    }

    public void getComicCategories() {
        ((MainActivity) getActivity()).setProgressBarVisibility(View.VISIBLE);
        RestClient restClient = new RestClient();
        restClient.getApiService().getCategories(new Callback<ArrayList<ComicCategory>>() {
            @Override
            public void success(ArrayList<ComicCategory> comicCategories, Response response) {
                // Appends the results in server order after the presets.
                for (ComicCategory comicCategory : comicCategories) {
                    comicCategoryArrayList.add(comicCategory);
                }
                // The adapter is refreshed before the activity check. setupGridView created it
                // during the same onCreateView that started this request.
                adapter.notifyDataSetChanged();
                if (getActivity() != null)
                    ((MainActivity) getActivity()).setProgressBarVisibility(View.GONE);
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the grid keeps only the presets.
                error.printStackTrace();
                if (getActivity() != null)
                    ((MainActivity) getActivity()).setProgressBarVisibility(View.GONE);
            }
        });
    }

    public void showAnnouncementAlert() {
        // Only the first alert is considered, and a null or empty list shows nothing.
        if (alertArrayList != null && alertArrayList.size() > 0) {
            // The dialog appears only when the first alert's creation stamp differs, ignoring
            // case, from the value loaded from preferences. A null stored value never matches, so
            // the alert is shown.
            if (!alertArrayList.get(0).getCreatedAt().equalsIgnoreCase(PreferenceHelper.loadAnnouncementUserDB(getActivity())))
                ((MainActivity) getActivity()).showAnnouncementDialog(alertArrayList.get(0).getTitle(), alertArrayList.get(0).getContent(), alertArrayList.get(0).getCreatedAt(), alertArrayList.get(0).getImage());
        }
    }

    @Override
    public void onDetach() {
        // A request still in flight will not hide the progress bar after detach, because its
        // callbacks check getActivity(). Hiding it here keeps the progress bar from staying on
        // screen.
        if (getActivity() != null)
            ((MainActivity) getActivity()).setProgressBarVisibility(View.GONE);
        super.onDetach();
    }

}
