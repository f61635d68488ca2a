/*
 * Shows the comments of one comic, whose id is passed in through the fragment arguments. Comments
 * load page by page from a REST service when the list is scrolled to its end. New comments are
 * posted, and after each successful post the list is reloaded from page 1. onCreateView binds the
 * views and then calls initVariables, setListeners and updateUI in that order. initVariables
 * starts the first load and builds the adapter, and setListeners attaches that adapter. The load
 * and post callbacks share the page, more, isUpdating and isPosting flags and the comment list
 * with the scroll and click listeners.
 */
package com.branofen.picacomicpreedition.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branofen.picacomicpreedition.BaseActivity;
import com.branofen.picacomicpreedition.R;
import com.branofen.picacomicpreedition.adapters.CommentAdapter;
import com.branofen.picacomicpreedition.networks.RestClient;
import com.branofen.picacomicpreedition.objects.requests.CommentBody;
import com.branofen.picacomicpreedition.objects.responses.CommentResponse;
import com.branofen.picacomicpreedition.objects.types.CommentObject;
import com.branofen.picacomicpreedition.utils.PrintLog;

import java.util.ArrayList;
import java.util.Random;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CommentFragment extends AbstractBaseFragment {

    /**
     * Argument key under which newInstance stores the comic id and onCreate reads it back.
     */
    private static final String COMIC_ID = "COMIC_ID";
    private String comicId;
    public static final String TAG = "CommentFragment";

    /**
     * The id travels in the arguments Bundle rather than through a constructor, so it is still
     * there when the fragment is re-created from saved state.
     */
    public static CommentFragment newInstance(String comicId) {
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putString(COMIC_ID, comicId);
        fragment.setArguments(args);
        return fragment;
    }

    public CommentFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            comicId = getArguments().getString(COMIC_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_comment, container, false);
        // Binding must come first, because setListeners and the callbacks use the bound view
        // fields.
        ButterKnife.bind(this, view);
        initVariables();
        setListeners();
        updateUI();
        return view;
    }

    @Bind(R.id.imageButton_comment_post_comment)
    ImageButton imageButton_comment;
    @Bind(R.id.editText_comment_post_comment)
    EditText editText_comment;
    @Bind(R.id.listView_comment_comments)
    ListView listView_comments;
    @Bind(R.id.textView_comment_no_comments)
    TextView textView_noComments;

    /**
     * Sent with every posted comment as the device identifier.
     */
    String uuid;
    String displayName;

    CommentAdapter adapter;
    /**
     * The last page requested, starting at 1.
     */
    int page;
    /**
     * Becomes false once a page comes back null or empty, which stops scroll paging.
     */
    boolean more;
    /**
     * Stays true while a page load runs, so scrolling cannot start a second, overlapping load.
     */
    boolean isUpdating;
    /**
     * Stays true from the click until the post callback answers, blocking a double post.
     */
    boolean isPosting;

    /**
     * The adapter gets this same list instance, so adding to it or clearing it shows after
     * notifyDataSetChanged.
     */
    ArrayList<CommentObject> commentObjectArrayList;

    @Override
    public void initVariables() {
        try {
            uuid = Settings.Secure.getString(getActivity().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            Log.d("your device uuid \u2014> ", uuid);
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback identifier used when the secure settings lookup throws.
            uuid = "error_uuid";
        }

        // A random suffix from 0 to 99999 is added to the default name, giving the default string
        // followed by, say, 4821. It is used only when no name is saved under
        // COMMENT_DISPLAY_NAME. Nothing here saves the name, so the suffix can differ on each
        // call.
        Random r = new Random(System.currentTimeMillis());
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("PICA_PICA_COMIC_USER_DATA", Context.MODE_PRIVATE);
        displayName = sharedPreferences.getString("COMMENT_DISPLAY_NAME", getActivity().
                getResources().getString(R.string.setting_user_default_display_name) + r.nextInt(100000));

        // When the view is rebuilt but the fragment instance survives, the list, page and adapter
        // are kept and no reload starts. setListeners then attaches the existing adapter to the
        // new ListView.
        if (commentObjectArrayList == null) {
            commentObjectArrayList = new ArrayList<>();

            page = 1;
            more = true;
            isUpdating = false;
            isPosting = false;
            getComment(page);
            adapter = new CommentAdapter(getActivity(), commentObjectArrayList);
        }
    }

    @Override
    public void updateUI() {

    }

    @Override
    public void setListeners() {
        listView_comments.setAdapter(adapter);
        listView_comments.setOnScrollListener(new AbsListView.OnScrollListener() {
            // onScroll only caches the latest positions. The load decision is made in
            // onScrollStateChanged, when the scroll state changes.
            int currentFirstVisibleItem;
            int currentVisibleItemCount;
            int currentTotalItemCount;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                this.isScrollCompleted(scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                this.currentFirstVisibleItem = firstVisibleItem;
                this.currentVisibleItemCount = visibleItemCount;
                this.currentTotalItemCount = totalItemCount;
            }

            private void isScrollCompleted(int currentScrollState) {
                PrintLog.debug("This is the last page " + "FirstItem = " +
                        currentFirstVisibleItem + " ItemCount = " + currentVisibleItemCount + " TotalCount = " + currentTotalItemCount);

                // For example, with 20 items in total, 8 visible and the first visible at index
                // 12, 12 >= 20 - 8 holds. The next page then loads, but only if scrolling is idle,
                // more pages are expected and no load is running.
                if (currentFirstVisibleItem >= currentTotalItemCount - currentVisibleItemCount &&
                        currentScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE &&
                        more && !isUpdating) {
                    // The page number is raised before the request. The failure callback sets it
                    // back so the same page is asked for again.
                    page++;
                    getComment(page);
                }

            }
        });

        imageButton_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text shorter than 4 characters, such as "abc", only shows a toast and sends
                // nothing.
                if (editText_comment.getText().length() < 4) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.comment_post_too_short), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!isPosting) {
                    postComment(editText_comment.getText().toString());
                    // The flag and the disabled inputs block a second post until one of the post
                    // callbacks resets them.
                    isPosting = true;
                    isPostingComment(isPosting, false);
                }

            }
        });
    }

    /**
     * Marks a load as running, shows the progress bar, and requests one page. On success it
     * appends the page to the shared list and refreshes the adapter.
     */
    public void getComment(final int page) {
        isUpdating = true;
        // A reload after a post can start after the fragment has left its activity.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).setProgressBarVisibility(View.VISIBLE);
        }
        RestClient client = new RestClient();
        client.getApiService().getCommentsWithComicId(comicId, page, new Callback<ArrayList<CommentObject>>() {
            @Override
            public void success(ArrayList<CommentObject> commentObjects, Response response) {
                // A null or empty page is taken as the end of the comments.
                if (commentObjects != null && commentObjects.size() > 0) {
                    for (CommentObject commentObject : commentObjects) {
                        commentObjectArrayList.add(commentObject);
                    }
                } else {
                    more = false;
                }

                // The empty-state text follows the whole list, not this page, so an empty later
                // page keeps earlier comments shown.
                if (commentObjectArrayList.size() == 0) {
                    textView_noComments.setVisibility(View.VISIBLE);
                } else {
                    textView_noComments.setVisibility(View.GONE);
                }
                isUpdating = false;
                adapter.notifyDataSetChanged();
                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).setProgressBarVisibility(View.GONE);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
                // The failed page is asked for again on the next scroll to the end.
                CommentFragment.this.page = page - 1;
                isUpdating = false;
                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).setProgressBarVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Sends the device id, the comment text and the display name for this comic. The inputs are
     * re-enabled in both callbacks.
     */
    public void postComment(String comment) {
        RestClient client = new RestClient();
        client.getApiService().postCommentWithComicId(comicId,
                new CommentBody(uuid, comment, displayName), new Callback<CommentResponse>() {
                    @Override
                    public void success(CommentResponse commentResponse, Response response) {
                        // After a successful post the list is cleared and reloaded from page 1, so
                        // the new comment shows in server order, and later pages load again.
                        if (commentObjectArrayList != null) {
                            commentObjectArrayList.clear();
                            page = 1;
                            more = true;
                            getComment(page);
                        }
                        // The answer can arrive after the user has left the screen.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.comment_post_success), Toast.LENGTH_SHORT).show();
                        }
                        isPosting = false;
                        // Only a successful post clears the input. On failure the typed text is
                        // kept so it can be sent again.
                        isPostingComment(isPosting, true);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        error.printStackTrace();
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.comment_post_fail), Toast.LENGTH_SHORT).show();
                        }
                        isPosting = false;
                        isPostingComment(isPosting, false);
                    }
                });
    }

    @Override
    public void onDetach() {
        // Hides the host's progress bar on leaving, so a load still running does not leave it
        // shown on the activity.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).setProgressBarVisibility(View.GONE);
        }
        super.onDetach();
    }

    /**
     * Disables the input and the button while a post runs, and re-enables them afterwards,
     * emptying the text only when clearData is true. The parameter shadows the isPosting field and
     * does not change it.
     */
    public void isPostingComment(boolean isPosting, boolean clearData) {
        if (isPosting) {
            editText_comment.setEnabled(false);
            imageButton_comment.setEnabled(false);
        } else {
            if (clearData) {
                editText_comment.setText("");
            }
            editText_comment.setEnabled(true);
            imageButton_comment.setEnabled(true);
        }
    }
}
