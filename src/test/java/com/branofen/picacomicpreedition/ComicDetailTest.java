/*
 * Drives the comic detail screen end to end against the test server. Each test launches the app
 * and opens a comic from tile 3's list. It then checks the header, bookmarking, rating, comment
 * paging and posting, reading results from the views and from the server's JSON data. The base
 * class's waitFor pumps the main looper so network callbacks land before each assertion.
 */
package com.branofen.picacomicpreedition;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

public class ComicDetailTest extends AppTestBase {

    @Test
    public void headerAndEpisodeGridComeFromTheServer() {
        MainActivity main = launch();
        openDetail(main, openTile(main, 3), 0);
        assertEquals("Velvet Moon(9)", text(main, R.id.textView_comic_detail_title));
        assertEquals("Views: 352", text(main, R.id.textView_comic_detail_view_count));
        assertEquals("Knight: Sir Ink", text(main, R.id.textView_comic_detail_knight_name));
        // The server's "T…Z" time with fractional seconds is expected to show as a plain "date
        // time" string.
        assertEquals("Updated: 2016-12-24 10:00:00", text(main, R.id.textView_comic_detail_update_time));
        assertEquals("Story 24: Velvet Moon.", text(main, R.id.textView_comic_detail));
        // The trailing space is part of the button text, so the match must be exact.
        assertEquals("Read Ep. 1 ", text(main, R.id.button_comic_detail_last_view));
        GridView episodes = main.findViewById(R.id.gridView_comic_detail_episode);
        assertEquals(3, episodes.getAdapter().getCount());
    }

    @Test
    public void bookmarkShowsInTheBookmarkedTileUntilRemoved() {
        MainActivity main = launch();
        openDetail(main, openTile(main, 3), 0);
        click(main.findViewById(R.id.button_comic_detail_bookmark));
        // Popping back inclusive of "ComicListFragment" returns to the main grid, so a tile can be
        // opened afresh.
        main.getSupportFragmentManager().popBackStackImmediate("ComicListFragment", android.support.v4.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
        ListView bookmarked = openTile(main, 0);
        assertEquals(Collections.singletonList("Velvet Moon"), names(bookmarked));

        openDetail(main, bookmarked, 0);
        // A second press of the same button removes the bookmark.
        click(main.findViewById(R.id.button_comic_detail_bookmark));
        main.getSupportFragmentManager().popBackStackImmediate("ComicListFragment", android.support.v4.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // Taps the tile directly rather than calling openTile, because openTile waits for at least
        // one row and this list is now empty.
        tap(main.findViewById(R.id.gridView_main), 0);
        assertEquals(0, ((ListView) main.findViewById(R.id.listView_comic_list)).getAdapter().getCount());
    }

    @Test
    public void ratingWithoutAStarIsRefusedAndAStarIsSent() {
        MainActivity main = launch();
        openDetail(main, openTile(main, 3), 0);
        click(main.findViewById(R.id.imageView_comic_detail_rank));
        Dialog rating = ShadowDialog.getLatestDialog();
        click(rating.findViewById(R.id.button_rating_confirm));
        // Confirming with no star chosen is refused with this toast.
        assertEquals(main.getString(R.string.toast_rating_wrong_rank_error), ShadowToast.getTextOfLatestToast());

        click(main.findViewById(R.id.imageView_comic_detail_rank));
        rating = ShadowDialog.getLatestDialog();
        click(rating.findViewById(R.id.imageButton_4star));
        click(rating.findViewById(R.id.button_rating_confirm));
        // The rating is answered asynchronously, so the test waits for the success toast before
        // reading the server.
        waitFor("the rating answer", () -> main.getString(R.string.toast_rating_rate_success).equals(ShadowToast.getTextOfLatestToast()));
        // The vote is checked in the server's own data; the opened comic sits at index 23 of its
        // comics array.
        JsonObject comic = server.data.getAsJsonArray("comics").get(23).getAsJsonObject();
        assertEquals("[5,4]", comic.get("votes").toString());
        assertEquals(5, comic.get("rank").getAsInt());
    }

    @Test
    public void commentsPageOnScrollAndPostingReloadsTheList() throws Exception {
        // 25 comments is more than one page of 20, so page 2 holds the other 5.
        addComments(25);
        MainActivity main = launch();
        openDetail(main, openTile(main, 3), 0);
        assertEquals("Comments\n(25)", text(main, R.id.button_comic_detail_comment));
        click(main.findViewById(R.id.button_comic_detail_comment));
        ListView comments = waitForList(main, R.id.listView_comment_comments);
        assertEquals(20, comments.getAdapter().getCount());
        TextView index = comments.getAdapter().getView(0, null, comments).findViewById(R.id.textVIew_comment_list_cell_index);
        // The top row is numbered with the total, 25F, so rows count down from the newest.
        assertEquals("25F", index.getText().toString());
        ComicListTest.scrollToEnd(comments);
        waitFor("page 2 of the comments", () -> comments.getAdapter().getCount() == 25);
        // A scroll past the last page asks for page 3, which has no rows.
        ComicListTest.scrollToEnd(comments);
        idle();

        TextView input = main.findViewById(R.id.editText_comment_post_comment);
        // Three letters are refused with a toast before any request is sent.
        input.setText("abc");
        click(main.findViewById(R.id.imageButton_comment_post_comment));
        assertEquals(main.getString(R.string.comment_post_too_short), ShadowToast.getTextOfLatestToast());

        // The display name is stored first and the comments screen is then reopened; the new row
        // is expected to show "Tester".
        main.getSharedPreferences("PICA_PICA_COMIC_USER_DATA", 0).edit().putString("COMMENT_DISPLAY_NAME", "Tester").commit();
        main.getSupportFragmentManager().popBackStackImmediate();
        click(main.findViewById(R.id.button_comic_detail_comment));
        ListView again = waitForList(main, R.id.listView_comment_comments);
        ((TextView) main.findViewById(R.id.editText_comment_post_comment)).setText("Great story!");
        click(main.findViewById(R.id.imageButton_comment_post_comment));
        // A successful post reloads page 1, 20 rows, with the new comment on top.
        waitFor("the reloaded list", () -> again.getAdapter().getCount() == 20
                && text(again.getAdapter().getView(0, null, again), R.id.textView_comment_list_cell_comment).equals("Great story!"));
        assertEquals("Tester", text(again.getAdapter().getView(0, null, again), R.id.textView_comment_list_cell_display_name));
        // The input is emptied after a successful post.
        assertEquals("", text(main, R.id.editText_comment_post_comment));
    }

    @Test
    public void aFailedCommentPageLoadsLaterAndAPostPagesAgain() throws Exception {
        addComments(25);
        MainActivity main = launch();
        openDetail(main, openTile(main, 3), 0);
        click(main.findViewById(R.id.button_comic_detail_comment));
        ListView comments = waitForList(main, R.id.listView_comment_comments);
        // cutOffTheServer points the proxy at a closed port, so this page-2 request fails; the
        // progress bar going away marks that the failure was handled.
        cutOffTheServer();
        ComicListTest.scrollToEnd(comments);
        waitFor("the failed page", () -> main.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        server.useAsProxy();
        // With the proxy restored, the same scroll loads page 2, so a failed page is asked for
        // again rather than skipped.
        ComicListTest.scrollToEnd(comments);
        waitFor("page 2 of the comments", () -> comments.getAdapter().getCount() == 25);

        // Past the last page, a post reloads page 1 and scrolling pages again.
        ComicListTest.scrollToEnd(comments);
        waitFor("the empty page 3", () -> main.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        ((TextView) main.findViewById(R.id.editText_comment_post_comment)).setText("Great story!");
        click(main.findViewById(R.id.imageButton_comment_post_comment));
        // With 26 comments stored, page 1 shows 20 and page 2 brings the other 6.
        waitFor("the reloaded list", () -> comments.getAdapter().getCount() == 20);
        ComicListTest.scrollToEnd(comments);
        waitFor("page 2 again", () -> comments.getAdapter().getCount() == 26);

        // Leaving before the post is answered is no fault.
        ((TextView) main.findViewById(R.id.editText_comment_post_comment)).setText("Posted on the way out");
        // The post is sent and the screen is left right away, before any answer is pumped in.
        synchronized (server) {
            main.findViewById(R.id.imageButton_comment_post_comment).performClick();
            main.getSupportFragmentManager().popBackStackImmediate();
        }
        // settle gives the answer a second to arrive; the last stored comment then shows that the
        // post still reached the server.
        settle();
        JsonArray all = server.data.getAsJsonArray("comments");
        assertEquals("\"Posted on the way out\"", all.get(all.size() - 1).getAsJsonObject().get("comment").toString());
    }

    /**
     * Adds comments to the server's data before launch, so they are already there when the app
     * first asks for comments.
     */
    private void addComments(int count) {
        for (int i = 0; i < count; i++) {
            JsonObject comment = new JsonObject();
            comment.addProperty("comic_id", "1024");
            comment.addProperty("comment", "Comment " + i);
            comment.addProperty("display_name", "Reader" + i);
            comment.addProperty("created_at", "2016-03-01T00:00:00.000Z");
            server.data.getAsJsonArray("comments").add(comment);
        }
    }

    @Test
    public void messageBoardTileShowsTheBoardsComments() {
        MainActivity main = launch();
        // Tile 7 opens a comment list rather than a comic list, so its list id is passed
        // explicitly.
        ListView board = openTile(main, 7, R.id.listView_comment_comments);
        assertEquals(1, board.getAdapter().getCount());
        assertEquals("Welcome to the board", text(board.getAdapter().getView(0, null, board), R.id.textView_comment_list_cell_comment));
    }

    static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
