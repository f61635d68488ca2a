/*
 * Shows and edits the reader's settings: display name, lock screen password, scroll direction,
 * volume key control, paging buttons and download folder, all kept in the
 * PICA_PICA_COMIC_USER_DATA shared preferences. onCreateView binds the widgets, loadDB reads the
 * stored values into fields, and updateUI copies those fields onto the screen. Each setting is a
 * pair of buttons in which the disabled one marks the chosen option. A click flips the matching
 * field, and saveDB writes the fields back right away and again on detach. The download folder is
 * picked in a folder browser dialog, and that path is written straight to preferences rather than
 * through saveDB.
 */
package com.branofen.picacomicpreedition.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branofen.picacomicpreedition.R;
import com.branofen.picacomicpreedition.utils.Helpers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

/**
 * A single click listener serves all eight toggle buttons, and onClick tells them apart by view
 * ID.
 */
public class SettingFragment extends AbstractBaseFragment implements View.OnClickListener {
    public static final String TAG = SettingFragment.class.getSimpleName();

    @Bind(R.id.editText_setting_user_display_name)
    EditText editText_displayName;
    @Bind(R.id.editText_setting_password)
    EditText editText_password;

    @Bind(R.id.button_setting_scroll_direction_horizontal)
    Button button_scrollDirection_horizontal;
    @Bind(R.id.button_setting_scroll_direction_vertical)
    Button button_scrollDirection_vertical;

    @Bind(R.id.button_setting_volume_control_on)
    Button button_volumeControl_on;
    @Bind(R.id.button_setting_volume_control_off)
    Button button_volumeControl_off;

    @Bind(R.id.button_setting_storage_auto)
    Button button_storage_auto;
    @Bind(R.id.button_setting_storage_custom)
    Button button_storage_custom;
    @Bind(R.id.textView_setting_storage_location)
    TextView textView_storage_location;

    @Bind(R.id.button_setting_paging_control_button_on)
    Button button_pagingControl_on;
    @Bind(R.id.button_setting_paging_control_button_off)
    Button button_pagingControl_off;

    /**
     * Filled by loadDB. customPath is empty when downloads use the default folder.
     */
    String userDisplayName;
    String password;
    String customPath;

    /**
     * Current toggle states; clicks change them and saveDB stores them.
     */
    boolean isScrollDirectionVertical;
    boolean isVolumeControlOn;
    boolean isPagingControlOn;

    /**
     * State of the folder browser dialog, rebuilt by each showPathSelectionDialog call and then
     * changed by its row taps.
     */
    Button button_fileSelectionSelect;
    Button button_fileSelectionCancel;
    ListView fileSelectionListView;
    EditText fileSelectionEditText;
    ArrayAdapter<String> fileSelectionAdapter;
    ArrayList<String> fileSelectionArray;
    Dialog fileSelectionAlertDialog;
    /**
     * fileSelectionFileList holds the raw names in the current folder, while fileSelectionArray is
     * what the list shows: a back entry at index 0 followed by folder names.
     */
    String[] fileSelectionFileList;
    File fileSelectionCurrentPath;

    /**
     * True while the browser is at "/", where the back entry has nowhere to go.
     */
    boolean isRootDirectory;

    AlertDialog alertDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_setting, container, false);
        // Binding must come before setListeners and updateUI, because both use the bound widgets.
        ButterKnife.bind(this, rootView);

        initVariables();

        setListeners();

        // Must run after initVariables, since updateUI reads customPath and the toggle fields that
        // loadDB sets.
        updateUI();

        return rootView;
    }

    @Override
    public void initVariables() {
        // loadDB calls getActivity(), so this only works while the fragment is attached.
        loadDB();
    }

    @Override
    public void setListeners() {
        this.button_scrollDirection_horizontal.setOnClickListener(this);
        this.button_scrollDirection_vertical.setOnClickListener(this);
        this.button_volumeControl_on.setOnClickListener(this);
        this.button_volumeControl_off.setOnClickListener(this);
        this.button_storage_auto.setOnClickListener(this);
        this.button_storage_custom.setOnClickListener(this);
        this.button_pagingControl_on.setOnClickListener(this);
        this.button_pagingControl_off.setOnClickListener(this);
    }

    @Override
    public void updateUI() {
        this.editText_displayName.setText(userDisplayName);
        this.editText_password.setText(this.password);

        // For scroll direction the vertical button is the left one, so true disables vertical and
        // enables horizontal.
        setToggleButtonUI(this.button_scrollDirection_vertical, this.button_scrollDirection_horizontal, this.isScrollDirectionVertical);
        setToggleButtonUI(this.button_volumeControl_on, this.button_volumeControl_off, this.isVolumeControlOn);
        setToggleButtonUI(this.button_pagingControl_on, this.button_pagingControl_off, this.isPagingControlOn);

        // An empty stored path means automatic storage: the label shows Helpers.getDirectory() and
        // the auto button is the disabled, chosen one.
        boolean usingCustomPath = false;
        if(!(this.customPath.equalsIgnoreCase(""))) {
            usingCustomPath = true;
            this.textView_storage_location.setText("" + this.customPath);
        } else {// default download directory
            this.textView_storage_location.setText("" + Helpers.getDirectory());
        }
        setToggleButtonUI(this.button_storage_custom, this.button_storage_auto, usingCustomPath);

    }

    /**
     * Asks for confirmation before browsing. Confirming opens the folder browser at
     * Helpers.getDirectory(), while cancelling puts the storage toggle back to automatic.
     */
    public void showAlertDialog() {
        alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle(getActivity().getString(R.string.alert_dialog_path_selection_alert_title));
        alertDialog.setMessage(getActivity().getString(R.string.alert_dialog_path_selection_alert_message));
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getActivity().getString(R.string.alert_dialog_path_selection_alert_confirm), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                showPathSelectionDialog(new File(Helpers.getDirectory()));
            }
        });

        // Closing it without confirming leaves storage automatic, so the toggle goes back too.
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                setToggleButtonUI(button_storage_custom, button_storage_auto, false);
            }
        });

        alertDialog.show();
    }

    /**
     * Builds and shows a folder browser that starts at initialPath. Tapping rows changes the
     * current folder, the edit text follows it, and only the Select and Cancel buttons end the
     * dialog.
     */
    public void showPathSelectionDialog(final File initialPath) {

        // Fall back to the filesystem root when the given path does not exist or cannot be listed
        if(initialPath.exists() && initialPath.list() != null) {
            this.fileSelectionFileList = initialPath.list();
            this.fileSelectionCurrentPath = initialPath;
        }
        else {
            File initialPathOther = new File("/");
            this.fileSelectionFileList = initialPathOther.list();
            this.fileSelectionCurrentPath = initialPathOther;
        }

        // This first listing adds every name, files included; later navigation adds only readable
        // directories.
        this.fileSelectionArray = new ArrayList<String>();
        // At "/" the first row is the no-previous-folder label, and isRootDirectory is set so that
        // tapping that row does not move.
        if(this.fileSelectionCurrentPath.getAbsolutePath().equalsIgnoreCase("/")) {
            this.fileSelectionArray.add(getResources().getString(R.string.alert_dialog_path_selection_no_previous_folder));
            this.isRootDirectory = true;
        }
        else {
            this.fileSelectionArray.add(getResources().getString(R.string.alert_dialog_path_selection_previous_folder));
            this.isRootDirectory = false;
        }

        for(int i=0; i<fileSelectionFileList.length; i++) {
            this.fileSelectionArray.add(this.fileSelectionFileList[i]);
        }

        this.fileSelectionAlertDialog = new Dialog(getActivity());
        this.fileSelectionAlertDialog.setContentView(R.layout.dialog_path_selection);
        this.fileSelectionAlertDialog.setTitle(getResources().getString(R.string.alert_dialog_path_selection_title));
        // Not cancellable, so Back or tapping outside cannot close it; one of the two buttons has
        // to be used.
        this.fileSelectionAlertDialog.setCancelable(false);

        this.fileSelectionListView = (ListView) this.fileSelectionAlertDialog.findViewById(R.id.listView_alert_path_selection_list);
        this.fileSelectionEditText = (EditText) this.fileSelectionAlertDialog.findViewById(R.id.editText_alert_path_selection_current_path);

        this.button_fileSelectionSelect = (Button) this.fileSelectionAlertDialog.findViewById(R.id.button_alert_path_selection_select);
        this.button_fileSelectionCancel = (Button) this.fileSelectionAlertDialog.findViewById(R.id.button_alert_path_selection_cancel);

        // Cancel drops any custom path: it empties the preference and returns the toggle to
        // automatic.
        this.button_fileSelectionCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fileSelectionAlertDialog.dismiss();

                Toast.makeText(SettingFragment.this.getActivity(), Helpers.getLocalDirectory(), Toast.LENGTH_SHORT).show();

                // Clear download to directory path
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("PICA_PICA_COMIC_USER_DATA", Context.MODE_PRIVATE);
                sharedPreferences.edit().putString("CUSTOM_DOWNLOAD_PATH", "").commit();
                setToggleButtonUI(button_storage_custom, button_storage_auto, false);
            }
        });

        // On success the folder is saved as CUSTOM_DOWNLOAD_PATH, shown in the storage label, and
        // the dialog closes. On failure only a fail toast appears and the dialog stays open.
        this.button_fileSelectionSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The browsed directory is checked first, then the path typed in the edit text,
                // which the user may have changed.
                if(SettingFragment.this.fileSelectionCurrentPath.canWrite() && SettingFragment.this.fileSelectionCurrentPath.canExecute()) {
                    File comicFolder = new File(SettingFragment.this.fileSelectionEditText.getText().toString());
                    // An existing folder is accepted if it can be written. Otherwise mkdirs also
                    // creates any missing parents.
                    if (!((comicFolder.exists()) || (comicFolder.mkdirs())) || !comicFolder.canWrite()) {
                        try {
                            Toast.makeText(SettingFragment.this.getActivity(), getResources().getString(R.string.alert_dialog_path_selection_select_fail),
                                           Toast.LENGTH_SHORT).show();
                            // The exception is thrown and caught at once, so its only effect is a
                            // printed stack trace; nothing leaves the listener.
                            throw new IOException("Cannot create dir " + comicFolder.getAbsolutePath());
                        }
                        catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(SettingFragment.this.getActivity(), getResources().getString(R.string.alert_dialog_path_selection_select_success),
                                       Toast.LENGTH_SHORT).show();
                        Toast.makeText(SettingFragment.this.getActivity(), comicFolder.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                        System.err.println("Created dir " + comicFolder.getAbsolutePath());
                        SettingFragment.this.fileSelectionAlertDialog.dismiss();
                        // Save download to directory path
                        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("PICA_PICA_COMIC_USER_DATA", Context.MODE_PRIVATE);
                        // Only the preference and the label change here; the customPath field
                        // keeps its loaded value until loadDB runs again.
                        sharedPreferences.edit().putString("CUSTOM_DOWNLOAD_PATH", comicFolder.getAbsolutePath()).commit();
                        SettingFragment.this.textView_storage_location.setText("" + comicFolder.getAbsolutePath());
                    }
                }
                else {
                    Toast.makeText(SettingFragment.this.getActivity(), getResources().getString(R.string.alert_dialog_path_selection_select_fail),
                                   Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The adapter wraps fileSelectionArray itself, so later clear and add calls on that list
        // appear once notifyDataSetChanged runs.
        this.fileSelectionAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, this.fileSelectionArray);
        this.fileSelectionListView.setAdapter(this.fileSelectionAdapter);
        this.fileSelectionEditText.setText(this.fileSelectionCurrentPath.getAbsolutePath());

        this.fileSelectionListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id)
            {
                // Position 0 is the "previous folder" entry
                if(position == 0) {
                    // Going up needs a non-root folder with a readable parent. Otherwise the tap
                    // leaves the folder and the list as they are.
                    if(!SettingFragment.this.isRootDirectory && SettingFragment.this.fileSelectionCurrentPath.getParentFile().canRead()) {
                        // Names and File objects are read from the same parent and indexed
                        // together, so the loop below keeps name i only when File i is a readable
                        // directory.
                        SettingFragment.this.fileSelectionFileList = SettingFragment.this.fileSelectionCurrentPath.getParentFile().list();
                        File[] tempArray = SettingFragment.this.fileSelectionCurrentPath.getParentFile().listFiles();
                        // The current path moves up only after both listings have been taken from
                        // the parent.
                        SettingFragment.this.fileSelectionCurrentPath = SettingFragment.this.fileSelectionCurrentPath.getParentFile();
                        SettingFragment.this.fileSelectionArray.clear();
                        // For example, moving up from /sdcard reaches "/", so row 0 becomes the
                        // no-previous-folder label and further up-taps are ignored.
                        if(SettingFragment.this.fileSelectionCurrentPath.getAbsolutePath().equalsIgnoreCase("/") || SettingFragment.this.isRootDirectory) {
                            SettingFragment.this.fileSelectionArray.add(getResources().getString(R.string.alert_dialog_path_selection_no_previous_folder));
                            SettingFragment.this.isRootDirectory = true;
                        }
                        else {
                            SettingFragment.this.fileSelectionArray.add(getResources().getString(R.string.alert_dialog_path_selection_previous_folder));
                            SettingFragment.this.isRootDirectory = false;
                        }

                        for(int i=0; i<SettingFragment.this.fileSelectionFileList.length; i++)
                        {
                            if (tempArray[i].isDirectory() && tempArray[i].canRead()) {
                                SettingFragment.this.fileSelectionArray.add(SettingFragment.this.fileSelectionFileList[i]);
                            }
                        }
                    }
                }
                else {
                    // Rows after 0 are names relative to the current folder, so a row named Comics
                    // under /sdcard gives /sdcard/Comics. A file or an unreadable folder is
                    // ignored.
                    File selectedFile = new File(SettingFragment.this.fileSelectionCurrentPath, SettingFragment.this.fileSelectionArray.get(position));
                    if(selectedFile.isDirectory() && selectedFile.canRead()) {
                        SettingFragment.this.fileSelectionFileList = selectedFile.list();
                        File[] tempArray = selectedFile.listFiles();
                        SettingFragment.this.fileSelectionCurrentPath = selectedFile;
                        SettingFragment.this.fileSelectionArray.clear();
                        // After entering a subfolder there is always a parent to return to, so row
                        // 0 is the back entry.
                        SettingFragment.this.fileSelectionArray.add(getResources().getString(R.string.alert_dialog_path_selection_previous_folder));
                        SettingFragment.this.isRootDirectory = false;
                        for(int i=0; i<SettingFragment.this.fileSelectionFileList.length; i++)
                        {
                            if (tempArray[i].isDirectory() && tempArray[i].canRead()) {
                                SettingFragment.this.fileSelectionArray.add(SettingFragment.this.fileSelectionFileList[i]);
                            }
                        }
                    }
                }
                // Runs after every tap, whether or not the folder changed, so any path typed into
                // the edit text is replaced by the current folder.
                SettingFragment.this.fileSelectionEditText.setText(SettingFragment.this.fileSelectionCurrentPath.getAbsolutePath());
                SettingFragment.this.fileSelectionAdapter.notifyDataSetChanged();
            }
        });

        this.fileSelectionAlertDialog.show();
    }

    /**
     * Reads every setting with its default: horizontal scrolling, volume and paging control on,
     * empty password and empty custom path.
     */
    public void loadDB() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("PICA_PICA_COMIC_USER_DATA", Context.MODE_PRIVATE);

        this.isScrollDirectionVertical = sharedPreferences.getBoolean("VIEWER_SCROLLING_DIRECTION", false);
        this.isVolumeControlOn = sharedPreferences.getBoolean("VIEWER_IS_VOLUME_CONTROL_ON", true);
        this.isPagingControlOn = sharedPreferences.getBoolean("VIEWER_IS_PAGING_CONTROL_ON", true);

        // The default display name is the localized default name plus a random number from 0 to
        // 99999, for example suffix 4271. It applies only while COMMENT_DISPLAY_NAME is unset, and
        // a new number is drawn on each load until saveDB stores one.
        Random rand = new Random(System.currentTimeMillis());

        this.userDisplayName = sharedPreferences.getString("COMMENT_DISPLAY_NAME", getActivity().getResources().getString(R.string.setting_user_default_display_name) + rand.nextInt(100000));
        this.password = sharedPreferences.getString("LOCK_SCREEN_PASSWORD", "");

        this.customPath = sharedPreferences.getString("CUSTOM_DOWNLOAD_PATH" ,"");
    }

    /**
     * Name and password are taken from the edit texts rather than the fields, so text the user has
     * typed is what gets stored. CUSTOM_DOWNLOAD_PATH is not written here.
     */
    public void saveDB() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("PICA_PICA_COMIC_USER_DATA", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putBoolean("VIEWER_SCROLLING_DIRECTION", this.isScrollDirectionVertical);
        editor.putBoolean("VIEWER_IS_VOLUME_CONTROL_ON", this.isVolumeControlOn);
        editor.putString("COMMENT_DISPLAY_NAME", this.editText_displayName.getText().toString());
        editor.putString("LOCK_SCREEN_PASSWORD", this.editText_password.getText().toString());
        editor.putBoolean("VIEWER_IS_PAGING_CONTROL_ON", this.isPagingControlOn);
        editor.commit();
    }

    /**
     * The disabled button of the pair marks the chosen option. isLeftOn true disables buttonLeft
     * and enables buttonRight; false does the reverse.
     */
    public void setToggleButtonUI(Button buttonLeft, Button buttonRight, boolean isLeftOn) {
        if(isLeftOn) {
            buttonLeft.setEnabled(false);
            buttonRight.setEnabled(true);
        }
        else {
            buttonLeft.setEnabled(true);
            buttonRight.setEnabled(false);
        }
    }

    /**
     * Each toggle case updates both its buttons and its field, and every click, storage ones
     * included, ends with saveDB.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.button_setting_scroll_direction_vertical:
                setToggleButtonUI(this.button_scrollDirection_vertical, this.button_scrollDirection_horizontal, true);
                this.isScrollDirectionVertical = true;
                break;
            case R.id.button_setting_scroll_direction_horizontal:
                setToggleButtonUI(this.button_scrollDirection_vertical, this.button_scrollDirection_horizontal, false);
                this.isScrollDirectionVertical = false;
                break;
            case R.id.button_setting_volume_control_on:
                setToggleButtonUI(this.button_volumeControl_on, this.button_volumeControl_off, true);
                this.isVolumeControlOn = true;
                break;
            case R.id.button_setting_volume_control_off:
                setToggleButtonUI(this.button_volumeControl_on, this.button_volumeControl_off, false);
                this.isVolumeControlOn = false;
                break;
            case R.id.button_setting_paging_control_button_on:
                setToggleButtonUI(this.button_pagingControl_on, this.button_pagingControl_off, true);
                this.isPagingControlOn = true;
                break;
            case R.id.button_setting_paging_control_button_off:
                setToggleButtonUI(this.button_pagingControl_on, this.button_pagingControl_off, false);
                this.isPagingControlOn = false;
                break;
            // Switching to automatic clears the stored custom path at once, without waiting for
            // saveDB.
            case R.id.button_setting_storage_auto: {
                Toast.makeText(this.getActivity(), Helpers.getDirectory(), Toast.LENGTH_SHORT).show();

                // Clear download to directory path
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("PICA_PICA_COMIC_USER_DATA", Context.MODE_PRIVATE);
                sharedPreferences.edit().putString("CUSTOM_DOWNLOAD_PATH", "").commit();
                this.textView_storage_location.setText("" + Helpers.getDirectory());
                setToggleButtonUI(this.button_storage_custom, this.button_storage_auto, false);
            } break;
            // The custom button only opens the confirmation. No path is stored until Select
            // succeeds in the browser.
            case R.id.button_setting_storage_custom: {
                showAlertDialog();
                // The toggle switches to custom before any folder is chosen, and back if the
                // dialog is cancelled. The preference changes only when Select succeeds.
                setToggleButtonUI(this.button_storage_custom, this.button_storage_auto, true);
            } break;
        }

        // Saving after every click, not only on detach, keeps the stored preferences current with
        // the screen.
        saveDB();
    }

    /**
     * Saves before calling super, while getActivity() still returns the activity that saveDB needs
     * for the preferences.
     */
    @Override
    public void onDetach() {
        saveDB();
        super.onDetach();
    }

}
