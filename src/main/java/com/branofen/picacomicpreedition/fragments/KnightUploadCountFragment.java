/*
 * Shows per-knight upload counts fetched from the REST API, with leaderboard images on the first
 * three rows, and opens a knight's comic list on tap. initVariables starts the fetch only while
 * arrayList is still null, so a recreated view reuses the list already loaded. The Retrofit
 * callback fills that list and notifies the adapter, and the host MainActivity's progress bar is
 * shown for the duration of the request.
 */
package com.branofen.picacomicpreedition.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branofen.picacomicpreedition.MainActivity;
import com.branofen.picacomicpreedition.R;
import com.branofen.picacomicpreedition.adapters.KnightUploadCountAdapter;
import com.branofen.picacomicpreedition.networks.RestClient;
import com.branofen.picacomicpreedition.objects.types.UploadCountObject;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class KnightUploadCountFragment extends AbstractBaseFragment {

    KnightUploadCountAdapter adapter;
    /**
     * Kept across view recreation; each new adapter is built over this same list, and the callback
     * notifies whichever adapter is current when it runs.
     */
    ArrayList<UploadCountObject> arrayList;

    @Bind(R.id.listView_knight_upload_count) ListView listView;

    public static final String TAG = "KnightUploadCountFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_knight_upload_count, container, false);
        ButterKnife.bind(this, view);
        // initVariables creates the adapter that setListeners installs, so this order is required.
        initVariables();
        setListeners();
        updateUI();
        return view;
    }

    @Override
    public void initVariables() {
        // Only the first view creation triggers a network request; later ones just rebuild the
        // adapter over the existing list.
        if (arrayList == null) {
            arrayList = new ArrayList<UploadCountObject>();
            getKnightUploadCount();
        }

        adapter = new KnightUploadCountAdapter(getActivity(), arrayList);
    }

    @Override
    public void setListeners() {
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes arrayList directly, matching the adapter rows built from
                // it.
                ComicListFragment comicListFragment = ComicListFragment.newInstance(-1, "", "", "", arrayList.get(position).getKnightId());
                getFragmentManager().beginTransaction().replace(R.id.container, comicListFragment).addToBackStack("ComicListFragment").commit();
            }
        });
    }

    @Override
    public void updateUI() {

    }

    public void getKnightUploadCount() {
        // Get knight upload count information and push them into arrayList
        ((MainActivity)getActivity()).setProgressBarVisibility(View.VISIBLE);
        RestClient restClient = new RestClient();
        restClient.getApiService().getKnightUploadCount(new Callback<ArrayList<UploadCountObject>>() {

            @Override
            public void success(ArrayList<UploadCountObject> uploadCountObjectArrayList, Response response) {

                // A null or empty result leaves the list unchanged.
                if (uploadCountObjectArrayList != null && uploadCountObjectArrayList.size() > 0) {

                    for (int i = 0; i < uploadCountObjectArrayList.size(); i ++) {

                        int leaderBoardCellImageResourceId = R.mipmap.pica_icon;

                        // The row index picks the image: indexes 0, 1 and 2 get the three
                        // leaderboard images and the rest keep the app icon, so five results give
                        // three leaderboard images and two icons.
                        switch(i) {
                            case 0:
                                leaderBoardCellImageResourceId = R.drawable.leader_board_1;
                                break;
                            case 1:
                                leaderBoardCellImageResourceId = R.drawable.leader_board_2;
                                break;
                            case 2:
                                leaderBoardCellImageResourceId = R.drawable.leader_board_3;
                                break;
                            default:
                                break;
                        }
                        UploadCountObject uploadCountObject = new UploadCountObject(uploadCountObjectArrayList.get(i).getKnightId(), uploadCountObjectArrayList.get(i).getKnightName(), leaderBoardCellImageResourceId, uploadCountObjectArrayList.get(i).getCount());

                        arrayList.add(uploadCountObject);
                    }

                    adapter.notifyDataSetChanged();
                }

                // The response can arrive after the fragment is detached, so the activity is
                // checked first.
                if (getActivity() != null) {
                    ((MainActivity)getActivity()).setProgressBarVisibility(View.GONE);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the list stays as it was, and only the progress bar is hidden.
                error.printStackTrace();

                if (getActivity() != null) {
                    ((MainActivity)getActivity()).setProgressBarVisibility(View.GONE);
                }
            }
        });
    }
}
