/*
 * Shows one game entry: its icon, its title with tag badges, author, size, version, both
 * descriptions, a screenshot pager, and a popup that shows either a large screenshot or a video.
 * The entry arrives as a parcelable in the fragment arguments and is read in onCreate.
 * onCreateView then binds the views and runs initVariables, setListeners and updateUI in that
 * order. The pager adapter calls back into screenShotOnClick and videoOnClick, which open the
 * shared popup, and the close button hides it again. Download opens the entry's URL, and comment
 * replaces this fragment with a CommentFragment on the back stack.
 */
package com.branofen.picacomicpreedition.fragments;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branofen.picacomicpreedition.R;
import com.branofen.picacomicpreedition.adapters.GameCenterPagerAdapter;
import com.branofen.picacomicpreedition.interfaces.GameCenterScreenShotOnClickCallback;
import com.branofen.picacomicpreedition.objects.types.GameCenterObject;
import com.branofen.picacomicpreedition.utils.Tools;
import com.squareup.picasso.Picasso;

/**
 * Acts as the screenshot callback handed to GameCenterPagerAdapter, so taps on pager pages land in
 * screenShotOnClick and videoOnClick below.
 */
public class GameCenterDetailFragment extends AbstractBaseFragment implements GameCenterScreenShotOnClickCallback {

    @Bind(R.id.imageView_game_center_detail_cover)
    ImageView imageView_cover;
    @Bind(R.id.imageView_game_center_detail_18plus)
    ImageView imageView_18plus;
    @Bind(R.id.imageView_game_center_detail_pica_recommend)
    ImageView imageView_picaRecommend;
    @Bind(R.id.textView_game_center_detail_title)
    TextView textView_title;
    @Bind(R.id.textView_game_center_detail_author)
    TextView textView_author;
    @Bind(R.id.textView_game_center_detail_size)
    TextView textView_size;
    @Bind(R.id.textView_game_center_detail_description)
    TextView textView_description;
    @Bind(R.id.button_game_center_detail_download)
    Button button_downloadApk;
    @Bind(R.id.button_game_center_detail_comment)
    Button button_comment;
    @Bind(R.id.viewPager_game_center_detail)
    ViewPager viewPager;
    @Bind(R.id.relativeLayout_game_center_detail_popup)
    RelativeLayout relativeLayout_popup;
    @Bind(R.id.imageButton_game_center_detail_close_popup)
    ImageButton imageButton_closePopup;
    @Bind(R.id.imageView_game_center_detail_large_image)
    ImageView imageView_largeImage;
    @Bind(R.id.textView_game_center_detail_update_description)
    TextView textView_updateDescription;
    @Bind(R.id.textView_game_center_detail_update_description_more)
    TextView textView_updateDescriptionMore;
    @Bind(R.id.textView_game_center_detail_version)
    TextView textView_version;
    @Bind(R.id.videoView_game_center_detail)
    VideoView videoView;
    @Bind(R.id.textView_game_center_detail_description_more)
    TextView textView_descriptionMore;

    /**
     * Stays null when the fragment was created without arguments. In that case updateUI shows
     * nothing, the pager is hidden, and the download and comment buttons do nothing.
     */
    private GameCenterObject selectedGameCenterObject;
    /**
     * Created only when an entry is present, so it is null in exactly the case where setListeners
     * hides the pager instead of attaching it.
     */
    GameCenterPagerAdapter pagerAdapter;

    public static final String TAG = "GameCenterDetailFragment";
    public static final String SELECTED_GAME_CENTER_OBJECT="SELECTED_GAME_CENTER_OBJECT";

    /**
     * The entry travels as a parcelable in the arguments bundle. Android restores arguments when
     * it recreates the fragment, so onCreate can read the entry back after recreation as well.
     */
    public static GameCenterDetailFragment newInstance(GameCenterObject selectedGameCenterObject){
        GameCenterDetailFragment gameCenterDetailFragment=new GameCenterDetailFragment();
        Bundle args=new Bundle();
        args.putParcelable(SELECTED_GAME_CENTER_OBJECT,selectedGameCenterObject);
        gameCenterDetailFragment.setArguments(args);

        return gameCenterDetailFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments()!=null){
            selectedGameCenterObject=getArguments().getParcelable(SELECTED_GAME_CENTER_OBJECT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_game_center_detail,container,false);
        // The binding has to come before the three setup calls because each of them dereferences
        // the bound view fields. initVariables has to run before setListeners because it creates
        // the adapter that setListeners attaches.
        ButterKnife.bind(this,view);

        initVariables();
        setListeners();
        updateUI();

        return view;
    }

    @Override
    public void initVariables() {
        if (selectedGameCenterObject!=null){
            pagerAdapter=new GameCenterPagerAdapter(selectedGameCenterObject,GameCenterDetailFragment.this);
        }
        int displayWidth= Tools.getDisplayWidth(getActivity());
        ViewGroup.LayoutParams layoutParams=viewPager.getLayoutParams();
        // Makes the pager height depend on the display width; for example, a 1080-pixel-wide
        // display gives 1080*8/9 = 960 pixels. The layout params object is changed in place.
        layoutParams.height=displayWidth*8/9;
        // Right padding lets the following screenshot show beside the current one
        viewPager.setClipToPadding(false);
        // Right padding is half the display width (540 pixels on a 1080-wide display), and
        // adjacent pages are separated by a 10-pixel margin.
        viewPager.setPadding(0,0,displayWidth/2,0);
        viewPager.setPageMargin(10);

        // The playback controls attach to the video view, so they appear over it once playback
        // starts from videoOnClick.
        MediaController mediaController=new MediaController(getActivity());
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        // A video path is set only for a non-null, non-empty URL. Otherwise the video view has no
        // source, and videoOnClick starts nothing.
        if (selectedGameCenterObject!=null&&selectedGameCenterObject.getVideoUrl()!=null&&!selectedGameCenterObject.getVideoUrl().equalsIgnoreCase("")){
            videoView.setVideoPath(selectedGameCenterObject.getVideoUrl());
        }
    }

    @Override
    public void setListeners() {
        // The adapter is attached only when there is at least one screenshot. A null or empty list
        // hides the pager entirely, so no page can trigger the callbacks.
        if (selectedGameCenterObject!=null&&selectedGameCenterObject.getScreenshots()!=null&&selectedGameCenterObject.getScreenshots().size()>0){
            viewPager.setAdapter(pagerAdapter);
        }else {
            viewPager.setVisibility(View.GONE);
        }

        button_downloadApk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing or empty download URL makes the tap do nothing; otherwise
                // Tools.openUrl receives the URL.
                if (selectedGameCenterObject!=null&&
                        selectedGameCenterObject.getDownloadUrl()!=null&&
                        !selectedGameCenterObject.getDownloadUrl().equalsIgnoreCase("")){
                    Tools.openUrl(getActivity(),selectedGameCenterObject.getDownloadUrl());
                }
            }
        });

        imageButton_closePopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both helpers hide the same popup container. Calling the video one as well pauses
                // any playback that is running, so the audio does not continue behind the hidden
                // popup.
                setLargeImageVisibility(View.GONE);
                setVideoPlayerVisibility(View.GONE);
            }
        });

        button_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A comic id of 0 counts as having no comment thread. The id is passed to
                // CommentFragment as a decimal string.
                if (selectedGameCenterObject!=null&&selectedGameCenterObject.getComicId()!=0){
                    CommentFragment commentFragment= CommentFragment.newInstance(selectedGameCenterObject.getComicId()+"");
                    // Replacing the content of R.id.container and adding the transaction to the
                    // back stack lets the back button return to this detail page.
                    getFragmentManager().beginTransaction().replace(R.id.container,commentFragment).addToBackStack("CommentFragment").commit();
                }
            }
        });

        textView_updateDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onClick(View v) {
                // Exactly 4 max lines counts as collapsed, and a tap expands the text without
                // limit and hides the "more" label. Any other value counts as expanded, so the tap
                // collapses the text to 4 lines and shows the label. The TargetApi annotation
                // covers getMaxLines, which needs API 16.
                if (textView_updateDescription.getMaxLines()==4){
                    textView_updateDescription.setMaxLines(Integer.MAX_VALUE);
                    textView_updateDescriptionMore.setVisibility(View.GONE);
                }else{
                    textView_updateDescription.setMaxLines(4);
                    textView_updateDescriptionMore.setVisibility(View.VISIBLE);
                }
            }
        });

        textView_updateDescriptionMore.setOnClickListener(new View.OnClickListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onClick(View v) {
                // Runs the same toggle as a tap on the update text itself, so tapping either the
                // text or its "more" label expands or collapses it.
                if (textView_updateDescription.getMaxLines()==4){
                    textView_updateDescription.setMaxLines(Integer.MAX_VALUE);
                    textView_updateDescriptionMore.setVisibility(View.GONE);
                }else{
                    textView_updateDescription.setMaxLines(4);
                    textView_updateDescriptionMore.setVisibility(View.VISIBLE);
                }
            }
        });

        textView_description.setOnClickListener(new View.OnClickListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onClick(View v) {
                // Runs the same 4-line toggle as the update text, this time on the main
                // description and its own "more" label.
                if (textView_description.getMaxLines()==4){
                    textView_description.setMaxLines(Integer.MAX_VALUE);
                    textView_descriptionMore.setVisibility(View.GONE);
                }else{
                    textView_description.setMaxLines(4);
                    textView_descriptionMore.setVisibility(View.VISIBLE);
                }
            }
        });

        textView_descriptionMore.setOnClickListener(new View.OnClickListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onClick(View v) {
                // Mirrors the description toggle so that tapping the label has the same effect as
                // tapping the description text.
                if (textView_description.getMaxLines()==4){
                    textView_description.setMaxLines(Integer.MAX_VALUE);
                    textView_descriptionMore.setVisibility(View.GONE);
                }else{
                    textView_description.setMaxLines(4);
                    textView_descriptionMore.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void updateUI() {
        if (selectedGameCenterObject!=null){
            // Picasso fetches the icon asynchronously and fills the cover view when the image
            // arrives.
            Picasso.with(getActivity()).load(selectedGameCenterObject.getIconUrl()).into(imageView_cover);
            // Title tags are stripped from the text and shown as badges instead
            String strTitle=selectedGameCenterObject.getTitle();
            // The presence checks read the untouched title, while the replacements apply to the
            // working copy. For example, "Foo (H)(PR)" becomes "Foo (PR)" and then "Foo ", and
            // both badges are shown. Surrounding spaces are kept.
            if (selectedGameCenterObject.getTitle().contains("(H)")){
                strTitle=strTitle.replace("(H)","");
                imageView_18plus.setVisibility(View.VISIBLE);
            }else {
                imageView_18plus.setVisibility(View.GONE);
            }
            if (selectedGameCenterObject.getTitle().contains("(PR)")){
                strTitle=strTitle.replace("(PR)","");
                imageView_picaRecommend.setVisibility(View.VISIBLE);
            }else {
                imageView_picaRecommend.setVisibility(View.GONE);
            }
            textView_title.setText(strTitle);
            textView_author.setText(selectedGameCenterObject.getAuthor());
            textView_size.setText(selectedGameCenterObject.getFileSize());
            textView_version.setText(selectedGameCenterObject.getVersionNo());
            textView_description.setText(selectedGameCenterObject.getDescription());
            textView_updateDescription.setText(selectedGameCenterObject.getUpdateContent());
        }
    }

    /**
     * Any value other than View.GONE, including INVISIBLE, opens the popup in image mode and hides
     * the video view. GONE hides the whole popup and leaves the inner views as they are.
     */
    public void setLargeImageVisibility(int Visibility){
        if (Visibility==View.GONE){
            relativeLayout_popup.setVisibility(View.GONE);
        }else {
            relativeLayout_popup.setVisibility(View.VISIBLE);
            imageView_largeImage.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
        }
    }

    /**
     * GONE pauses playback if it is running and then hides the popup, leaving the video view
     * itself visible inside it. Any other value opens the popup in video mode with the large image
     * hidden.
     */
    public void setVideoPlayerVisibility(int Visibility){
        if (Visibility==View.GONE){
            if (videoView.isPlaying()){
                videoView.pause();
            }
            relativeLayout_popup.setVisibility(View.GONE);
        }else {
            relativeLayout_popup.setVisibility(View.VISIBLE);
            imageView_largeImage.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void screenShotOnClick(int position) {
        setLargeImageVisibility(View.VISIBLE);
        // The position indexes the entry's screenshot list directly. The popup opens first, and
        // the image fills in when Picasso finishes loading.
        Picasso.with(getActivity()).load(selectedGameCenterObject.getScreenshots().get(position)).into(imageView_largeImage);
    }

    @Override
    public void videoOnClick() {
        setVideoPlayerVisibility(View.VISIBLE);
        // Playback uses the path set in initVariables, and the popup is made visible before the
        // video starts.
        videoView.start();
    }
}
