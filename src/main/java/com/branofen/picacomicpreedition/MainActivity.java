/*
 * Serves as the app's main shell. onCreate prepares a full-screen advert overlay, which stays
 * hidden until showBigAdView makes it visible, and adds MainFragment once. Other screens, settings
 * and search results among them, replace the container's content through openFragment and go on
 * the back stack, so Back returns to the previous screen. showAnnouncementDialog builds and shows
 * a dialog from an announcement's fields.
 */
package com.branofen.picacomicpreedition;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.branofen.picacomicpreedition.constants.Constant;
import com.branofen.picacomicpreedition.fragments.ComicListFragment;
import com.branofen.picacomicpreedition.fragments.MainFragment;
import com.branofen.picacomicpreedition.fragments.SettingFragment;
import com.branofen.picacomicpreedition.utils.Helpers;
import com.branofen.picacomicpreedition.utils.PreferenceHelper;
import com.squareup.picasso.Picasso;

/**
 * Hosts MainFragment and every screen opened from it in R.id.container, the full-screen advert,
 * the announcement dialog and the settings item of the options menu.
 */
public class MainActivity extends BaseActivity {

    public static final String TAG = "MainActivity";

    /**
     * The overlay shown by showBigAdView and hidden again by its close button.
     */
    View bigAdView;
    WebView bigAdWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        bigAdView = findViewById(R.id.relativeLayout_main_big_adv);
        bigAdWebView = (WebView) findViewById(R.id.webView_main_big_adv);
        Helpers.setTouchAdvWebview(bigAdWebView);
        findViewById(R.id.button_main_big_adv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bigAdView.setVisibility(View.GONE);
                // Closing the overlay also shows the action bar, whatever state it was in when the
                // advert opened.
                getSupportActionBar().show();
            }
        });

        // On recreation the fragment manager restores the existing fragments, so MainFragment is
        // added only on first creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new MainFragment())
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Settings opens like any other screen, through openFragment and onto the back stack.
        if (item.getItemId() == R.id.action_settings) {
            openFragment(new SettingFragment(), "SettingFragment");
            return true;
        }
        // Other items belong to the fragments' menus.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the full-screen advert; its close control hides it and brings the action bar back.
     */
    public void showBigAdView() {
        bigAdView.setVisibility(View.VISIBLE);
        // The advert page is loaded anew each time the overlay is shown.
        bigAdWebView.loadUrl(Constant.AD_LINK_1_BIG);
    }

    /**
     * The positive button keeps this announcement from showing again; the negative one closes it.
     */
    public void showAnnouncementDialog(String title, String content, final String createdAt, String image) {
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_announcement);

        ImageView imageView = (ImageView) dialog.findViewById(R.id.imageView_dialog_announcement_image);
        // A null or empty image leaves the layout's own image in place. Otherwise Picasso shows
        // the placeholder until the image arrives.
        if (image != null && !image.equalsIgnoreCase("")) {
            Picasso.with(this).load(image).placeholder(R.drawable.loading_default_image).into(imageView);
        }
        ((TextView) dialog.findViewById(R.id.textView_dialog_announcement_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.textView_dialog_announcement_detail)).setText(content);
        ((TextView) dialog.findViewById(R.id.textView_dialog_announcement_time_stamp)).setText(createdAt);

        Button positiveButton = (Button) dialog.findViewById(R.id.button_dialog_announcement_positive);
        Button negativeButton = (Button) dialog.findViewById(R.id.button_dialog_announcement_negative);
        positiveButton.setText(getResources().getString(R.string.announcement_dialog_positive));
        negativeButton.setText(getResources().getString(R.string.announcement_dialog_negative));
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the announcement's createdAt, which is the value that tells one
                // announcement from the next.
                PreferenceHelper.saveAnnouncementUserDB(MainActivity.this, false, createdAt);
                dialog.dismiss();
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Both overloads open ComicListFragment on the back stack. They differ only in which argument
     * carries the query: the knightId goes last, the key fourth, and the other arguments hold -1
     * or empty strings.
     */
    public void openSearchFragment(int knightId) {
        openFragment(ComicListFragment.newInstance(-1, "", "", "", knightId), "ComicListFragment");
    }

    public void openSearchFragment(String key) {
        openFragment(ComicListFragment.newInstance(-1, "", "", key, -1), "ComicListFragment");
    }

    /**
     * replace swaps out whatever the container shows, and addToBackStack under the given name lets
     * Back restore it.
     */
    private void openFragment(android.support.v4.app.Fragment fragment, String name) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(name)
                .commit();
    }
}
