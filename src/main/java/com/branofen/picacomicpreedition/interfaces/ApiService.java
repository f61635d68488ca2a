/*
 * Declares the server's REST calls in Retrofit's asynchronous style: each method returns void and
 * hands the converted reply, or the error, to its Callback. Path parameters fill the {name} slots
 * of the URL template, and @Body objects are serialized as the request body. Listing methods take
 * a page number in the path, and the other calls are keyed by a comic id, a user id, or nothing.
 */
package com.branofen.picacomicpreedition.interfaces;

import com.branofen.picacomicpreedition.objects.requests.ApkRequestBody;
import com.branofen.picacomicpreedition.objects.requests.CommentBody;
import com.branofen.picacomicpreedition.objects.requests.UpdateRankBody;
import com.branofen.picacomicpreedition.objects.responses.ComicDetailResponse;
import com.branofen.picacomicpreedition.objects.responses.CommentResponse;
import com.branofen.picacomicpreedition.objects.responses.UpdateRankResponse;
import com.branofen.picacomicpreedition.objects.types.Alert;
import com.branofen.picacomicpreedition.objects.types.ApkVersion;
import com.branofen.picacomicpreedition.objects.types.ComicCategory;
import com.branofen.picacomicpreedition.objects.types.ComicImageObject;
import com.branofen.picacomicpreedition.objects.types.ComicListObject;
import com.branofen.picacomicpreedition.objects.types.CommentObject;
import com.branofen.picacomicpreedition.objects.types.GameCenterObject;
import com.branofen.picacomicpreedition.objects.types.UploadCountObject;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;

public interface ApiService {

    //获取 comic 列表
    @GET("/categories/where/{type}/page/{page}/comics")
    void getComicsListWithType(
            @Path("type") String type,
            @Path("page")int page,
            Callback<ArrayList<ComicListObject>> cb);

    /**
     * Returns the same paged list as above, but filtered by a category id instead of a type
     * string.
     */
    @GET("/categories/{id}/page/{page}/comics")
    void getComicsListWithCategoryId(
            @Path("id") String id,
            @Path("page")int page,
            Callback<ArrayList<ComicListObject>> cb);

    /**
     * The keyword is placed in the path and URL-encoded by Retrofit, so spaces and non-ASCII text
     * are escaped.
     */
    @GET("/search/{keyword}/comics/page/{page}")
    void searchComics(
            @Path("keyword") String keyword,
            @Path("page")int page,
            final Callback<ArrayList<ComicListObject>> cb);

    /**
     * Not paged: the whole reply list comes back in one call.
     */
    @GET("/comics/random")
    void getComicsRandom(
            final Callback<ArrayList<ComicListObject>> cb);

    /**
     * Lists one user's comics page by page; this id is an int, unlike the string comic ids.
     */
    @GET("/user/{knight_id}/comics/page/{page}")
    void searchComicsWithKnightId(
            @Path("knight_id") int knight_id,
            @Path("page") int page,
            final Callback<ArrayList<ComicListObject>> cb);

    //获取 comic 详情
    @GET("/comics/{comicId}")
    void getComicDetail(
            @Path("comicId") String comicId,
            final Callback<ComicDetailResponse> cb);

    //更新 rank
    @PUT("/comics/{comicId}/rank")
    void updateRank(
            @Path("comicId") String comicId,
            @Body UpdateRankBody updateRankBody,
            final Callback<UpdateRankResponse> cb);

    /**
     * Returns the image list of one episode of a comic, the same element type that the viewer
     * pager pages through.
     */
    @GET("/comics/{comicId}/ep/{episode}")
    void getEpisode(
            @Path("comicId") String comicId,
            @Path("episode") int episode,
            final Callback<ArrayList<ComicImageObject>> cb);

    /**
     * Posts a new comment; the reply type differs from the CommentObject items that
     * getCommentsWithComicId pages through.
     */
    @POST("/comics/{comicId}/comment")
    void postCommentWithComicId(
            @Path("comicId") String comicId,
            @Body CommentBody commentBody,
            final Callback<CommentResponse> cb);

    @GET("/comics/{comicId}/comments/page/{page}")
    void getCommentsWithComicId(
            @Path("comicId") String comicId,
            @Path("page") int page,
            final Callback<ArrayList<CommentObject>> cb);

    @GET("/categories")
    void getCategories(final Callback<ArrayList<ComicCategory>> cb);

    /**
     * Uses PUT with a request body to ask for APK versions, while getAllApkVersions below fetches
     * all of them with a plain GET.
     */
    @PUT("/apks/lastest")
    void getApkVersions(
            @Body ApkRequestBody apkRequestBody,
            final Callback<ArrayList<ApkVersion>> cb);

    /**
     * Returns a list even though the path asks for the latest alert.
     */
    @GET("/alerts/lastest")
    void getLatestAlert(final Callback<ArrayList<Alert>> cb);

    @GET("/report/user-upload-count")
    void getKnightUploadCount(final Callback<ArrayList<UploadCountObject>> cb);

    @GET("/games")
    void getGames(final Callback<ArrayList<GameCenterObject>> cb);

    @GET("/apks")
    void getAllApkVersions(final Callback<ArrayList<ApkVersion>> cb);

}
