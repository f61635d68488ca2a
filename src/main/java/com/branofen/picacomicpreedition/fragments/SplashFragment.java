/*
 * Runs the splash screen. It gathers device details, asks the server for the app version list and
 * decides from the reply where to go. If the first entry's version number matches the built-in
 * version code, the user moves straight on to MainActivity. Otherwise a dialog that can't be
 * cancelled offers the download page or continuing. An empty reply or a network failure reveals
 * the skip button, and a failure also shows an error dialog. Moving on goes through
 * switchActivity, which starts MainActivity and finishes the host activity.
 */
package com.branofen.picacomicpreedition.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branofen.picacomicpreedition.MainActivity;
import com.branofen.picacomicpreedition.R;
import com.branofen.picacomicpreedition.networks.RestClient;
import com.branofen.picacomicpreedition.objects.requests.ApkRequestBody;
import com.branofen.picacomicpreedition.objects.types.Alert;
import com.branofen.picacomicpreedition.objects.types.ApkVersion;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SplashFragment extends AbstractBaseFragment {

    public static final String TAG = "SplashFragment";

    /**
     * Filled by the generated view binder during ButterKnife.bind in onCreateView.
     */
    @Bind(R.id.button_splash_skip)
    Button button_skip;

    /**
     * Holds the dialog currently shown so the button listeners can dismiss it; either button sets
     * it back to null.
     */
    Dialog dialog;
    /**
     * Last list received from the server; only its first element is read.
     */
    ArrayList<ApkVersion> apkVersionArrayList;
    ArrayList<Alert> alertArrayList;

    /**
     * Opened through an ACTION_VIEW intent when the user takes the positive button of the dialog.
     */
    final String updateLink = "https://comics.example/download?mobile=1";

    /**
     * Device details filled by initVariables; brand and model hold URL-encoded text when encoding
     * succeeds.
     */
    String uuid;
    String apkVersion;
    String androidApi;
    String deviceBrand;
    String deviceModel;
    String deviceLang;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public SplashFragment(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View view = inflater.inflate(R.layout.fragment_splash, container, false);
        // Binding must come before setListeners, which dereferences button_skip.
        ButterKnife.bind(this, view);
        // initVariables runs before updateUI because the request built there sends uuid.
        initVariables();
        setListeners();
        updateUI();
        return view;
    }

    @Override
    public void initVariables() {
        // Read from the same version_code resource that the reply is compared against in the
        // success callback.
        apkVersion = getActivity().getResources().getString(R.string.version_code);

        // If the lookup throws, uuid falls back to the fixed text "error_uuid" so the request
        // still has an id to send.
        try {
            uuid = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
            Log.d("your device uuid —> ", uuid);
        } catch (Exception ex){
            ex.printStackTrace();
            uuid = "error_uuid";
        }
        // The API level as text, for example 23 becomes "23".
        androidApi = "" + Build.VERSION.SDK_INT;
        deviceBrand = Build.MANUFACTURER;
        deviceModel = Build.MODEL;
        // URL-encoding turns a model such as "Pixel 5" into "Pixel+5"; if encoding throws, the raw
        // values set just above are kept.
        try {
            deviceBrand = URLEncoder.encode(Build.MANUFACTURER, "utf-8");
            deviceModel = URLEncoder.encode(Build.MODEL, "utf-8");
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }

        // Locale text in language_COUNTRY form, for example "en_US".
        deviceLang = Locale.getDefault().toString();
    }

    @Override
    public void setListeners() {
        button_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchActivity();
            }
        });
    }

    @Override
    public void updateUI() {
         // The only UI work is starting the version request; the screen then changes from the
         // callbacks.
         initRequest();
    }

    /**
     * Sends uuid to getApkVersions and handles the reply asynchronously in success or failure.
     */
    public void initRequest() {
        RestClient restClient = new RestClient();
        ApkRequestBody apkRequestBody = new ApkRequestBody(uuid);

        restClient.getApiService().getApkVersions(apkRequestBody, new Callback<ArrayList<ApkVersion>>() {
            @Override
            public void success(ArrayList<ApkVersion> ApkArray, Response response) {
                // The reply can arrive after the splash has left its activity.
                if (!isAdded()) return;
                // Kept in the field so the dialog text below reads from the same list.
                apkVersionArrayList = ApkArray;


                // Only the first list entry is used. A null or empty list shows the skip button,
                // as a failure does.
                if (apkVersionArrayList != null && apkVersionArrayList.size() > 0) {
                    // Compared without regard to case, so "1.0.5" against "1.0.5" moves on, while
                    // "1.0.6" opens the update dialog.
                    if (apkVersionArrayList.get(0).getVersionNo().equalsIgnoreCase(getActivity().getResources().getString(R.string.version_code))) {
                        switchActivity();
                    } else {
                        // The message is prefix, space, version number, space, suffix, then the
                        // description with no separator; updatedAt fills the timestamp line.
                        showCustomDialog(getResources().getString(R.string.update_dialog_title),
                                getResources().getString(R.string.update_dialog_version_prefix) + " " +
                                        apkVersionArrayList.get(0).getVersionNo() + " " +
                                        getResources().getString(R.string.update_dialog_version_suffix) +
                                        apkVersionArrayList.get(0).getDescription(),
                                apkVersionArrayList.get(0).getUpdatedAt());
                    }
                } else {
                    button_skip.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Same guard as in success: no views or resources are touched once the fragment is
                // detached.
                if (!isAdded()) return;
                button_skip.setVisibility(View.VISIBLE);
                // An empty timestamp leaves that line blank; the dialog still offers the download
                // page or continuing.
                showCustomDialog(getResources().getString(R.string.update_dialog_error_title), getResources().getString(R.string.update_dialog_error_content), "");
            }
        });
    }


    /**
     * Drawables for the dialog image; one is picked at random each time a dialog is built.
     */
    private final int[] adImageIds = new int[]{
            R.drawable.marketing1,
            R.drawable.marketing2_1,
            R.drawable.marketing2_2,
            R.drawable.marketing3,
            R.drawable.marketing4,
            R.drawable.marketing5,
            R.drawable.marketing6,
            R.drawable.marketing7,
            R.drawable.marketing8,
            R.drawable.marketing9,
            R.drawable.marketing10,
            R.drawable.marketing11,
            R.drawable.marketing12,
            R.drawable.marketing13,
            R.drawable.marketing14,
            R.drawable.marketing15
    };

    /**
     * Builds a new dialog on each call and replaces the dialog field, fills the three text views
     * and wires both buttons. Button labels always come from resources, whatever the caller
     * passes.
     */
    public void showCustomDialog(String titleText, String contentText, String timeStamp) {
        dialog = new Dialog(getActivity(),R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_announcement);

        // Set the ad image in the dialog with random selection
        ImageView imageView = (ImageView) dialog.findViewById(R.id.imageView_dialog_announcement_image);
        // Seeded from the current time; nextInt gives an index from 0 to length minus 1, here 0 to
        // 15 for the sixteen entries.
        Random random = new Random(System.currentTimeMillis());
        int adIndex = random.nextInt(adImageIds.length);
        imageView.setImageResource(adImageIds[adIndex]);

        TextView mTitle = (TextView) dialog.findViewById(R.id.textView_dialog_announcement_title);
        TextView mContent = (TextView) dialog.findViewById(R.id.textView_dialog_announcement_detail);
        TextView mTimestamp = (TextView) dialog.findViewById(R.id.textView_dialog_announcement_time_stamp);
        Button positiveButton = (Button) dialog.findViewById(R.id.button_dialog_announcement_positive);
        Button negativeButton = (Button) dialog.findViewById(R.id.button_dialog_announcement_negative);
        mTitle.setText(titleText);
        mContent.setText(contentText);
        mTimestamp.setText(timeStamp);
        positiveButton.setText(getResources().getString(R.string.update_dialog_positive));
        negativeButton.setText(getResources().getString(R.string.update_dialog_negative));

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The positive button opens the download page but doesn't call switchActivity, so
                // the splash stays behind the opened page.
                openURL();
                dialog.dismiss();
                dialog = null;
            }
        });

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed and cleared before switchActivity finishes the activity.
                dialog.dismiss();
                dialog = null;
                switchActivity();
            }
        });

        // Back presses and taps outside don't close the dialog; only its two buttons do.
        dialog.setCancelable(false);

        dialog.show();
    }

    /**
     * Hands the update page to whatever app handles ACTION_VIEW for this URI.
     */
    public void openURL() {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(updateLink));
        startActivity(i);
    }


    /**
     * Starts MainActivity and finishes the host so Back doesn't return to the splash.
     * overridePendingTransition comes right after startActivity so the fade animations apply to
     * this switch.
     */
    public void switchActivity() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.fade_in_anim,R.anim.fade_out_anim);
        getActivity().finish();
    }
}
