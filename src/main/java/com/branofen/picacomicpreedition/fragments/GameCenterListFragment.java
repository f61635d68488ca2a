/*
 * Lists the available games in a grid, loading them once through the REST client and appending
 * them to a list that the grid adapter shares. Cells report taps back by position to download,
 * open comments, or open the detail page. The list and the adapter are kept in fields and created
 * only while still null, so coming back from the back stack rebuilds the view with the same data
 * and no new request.
 */
package com.branofen.picacomicpreedition.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branofen.picacomicpreedition.R;
import com.branofen.picacomicpreedition.adapters.GameCenterAdapter;
import com.branofen.picacomicpreedition.interfaces.GameCenterCellCallback;
import com.branofen.picacomicpreedition.networks.RestClient;
import com.branofen.picacomicpreedition.objects.types.GameCenterObject;
import com.branofen.picacomicpreedition.utils.Tools;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GameCenterListFragment extends AbstractBaseFragment implements GameCenterCellCallback{

    @Bind(R.id.gridView_game_center)
    GridView gridView;
    /**
     * Kept across view recreation, so a returning user sees the same adapter and its items.
     */
    GameCenterAdapter adapter;
    ArrayList<GameCenterObject> arrayList;

    public static final String TAG="GameCenterListFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_game_center,container,false);
        ButterKnife.bind(this,view);

        initVariables();
        setListeners();
        updateUI();

        return view;
    }

    @Override
    public void initVariables() {
        // A fresh list triggers the single network load. The adapter below holds this same list
        // object, so items appended later reach the grid.
        if (arrayList==null){
            arrayList=new ArrayList<>();
            getGameList();
        }

        if (adapter==null){
            adapter=new GameCenterAdapter(getActivity(),arrayList,GameCenterListFragment.this);
        }
    }

    @Override
    public void setListeners() {
        gridView.setAdapter(adapter);
    }

    @Override
    public void updateUI() {
        if (arrayList==null){
            getGameList();
        }
    }

    public void getGameList(){
        RestClient restClient=new RestClient();
        // The request is asynchronous, so the grid first shows an empty list and fills in when the
        // results arrive. A null or empty result, or a failed request, leaves the list as it is. A
        // successful result is appended without any check for duplicates.
        restClient.getApiService().getGames(new Callback<ArrayList<GameCenterObject>>() {
            @Override
            public void success(ArrayList<GameCenterObject> gameCenterObjectArrayList, Response response) {
                if (gameCenterObjectArrayList!=null&&gameCenterObjectArrayList.size()>0){
                    arrayList.addAll(gameCenterObjectArrayList);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    @Override
    public void downloadApk(int position) {
        // A missing entry or an empty download URL makes the tap do nothing.
        if (arrayList.get(position)!=null&&arrayList.get(position).getDownloadUrl()!=null&&!arrayList.get(position).getDownloadUrl().equalsIgnoreCase("")){
            Tools.openUrl(getActivity(),arrayList.get(position).getDownloadUrl());
        }
    }

    @Override
    public void comments(int position) {
        // A comic id of 0 means there is nothing to comment on. Otherwise this fragment is
        // replaced on the back stack, so the back button returns to the grid.
        if (arrayList.get(position)!=null&&arrayList.get(position).getComicId()!=0){
            CommentFragment commentFragment=CommentFragment.newInstance(arrayList.get(position).getComicId()+"");
            getFragmentManager().beginTransaction().replace(R.id.container,commentFragment).addToBackStack("CommentFragment").commit();
        }
    }

    @Override
    public void goToDetailPage(int position) {
        // The selected entry is handed over as a parcelable argument. The back stack entry is
        // named after the detail fragment's TAG.
        getFragmentManager().beginTransaction().replace(R.id.container, GameCenterDetailFragment.newInstance(arrayList.get(position))).addToBackStack(GameCenterDetailFragment.TAG).commit();
    }
}
