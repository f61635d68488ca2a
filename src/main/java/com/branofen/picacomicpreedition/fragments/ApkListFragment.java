package com.branofen.picacomicpreedition.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branofen.picacomicpreedition.R;
import com.branofen.picacomicpreedition.adapters.ApkListAdapter;
import com.branofen.picacomicpreedition.interfaces.DownloadApkCallback;
import com.branofen.picacomicpreedition.networks.RestClient;
import com.branofen.picacomicpreedition.objects.types.ApkVersion;
import com.branofen.picacomicpreedition.utils.Tools;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Lists APK versions from the server; a row's download button opens that version's URL.
 */
public class ApkListFragment extends AbstractBaseFragment implements DownloadApkCallback {

	// debug
	public static final String TAG = "ApkListFragment";

	// view components
	@Bind(R.id.listView_apk_list)
	ListView listView;

	// http
	// none

	// Adapter
	ApkListAdapter adapter;

	// objects
	ArrayList<ApkVersion> arrayList;

	// fields & variables
	// none

	public ApkListFragment() {
		// Required empty public constructor
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_apk_list, container, false);
		ButterKnife.bind(this, view);

		// This has to follow ButterKnife.bind, because initVariables uses the bound listView.
		initVariables();
		setListeners();
		updateUI();

		// The fetch runs on every view creation.
		getAllApkVersions();

		return view;
	}

	public void getAllApkVersions() {
		RestClient restClient = new RestClient();
		restClient.getApiService().getAllApkVersions(new Callback<ArrayList<ApkVersion>>() {
			@Override
			public void success(ArrayList<ApkVersion> apkVersions, Response response) {
				if (apkVersions != null && apkVersions.size() > 0) {
					// The list is filled only while empty, so a repeat fetch never adds
					// duplicates.
					if (arrayList != null && arrayList.size() == 0) {
						arrayList.addAll(apkVersions);
						adapter.notifyDataSetChanged();
					}
				}
			}

			// On failure, the list stays as it was.
			@Override
			public void failure(RetrofitError error) {

			}
		});
	}

	@Override
	public void initVariables() {

		// The list and adapter are built only once per fragment instance, and the adapter shares
		// this list, so addAll plus notify updates the rows. The list view is new on each view
		// creation, so it is given the kept adapter every time.
		if (arrayList == null) {
			arrayList = new ArrayList<>();
			adapter = new ApkListAdapter(getActivity(), arrayList, this);
		}
		listView.setAdapter(adapter);

	}

	@Override
	public void setListeners() {

	}

	@Override
	public void updateUI() {

	}

	@Override
	public void downloadApk(int position) {
		// The position indexes the same list the adapter shows.
		Tools.openUrl(getActivity(), arrayList.get(position).getDownloadUrl());
	}
}
