/*
 * Checks the comic list screens end to end: paging by scroll and by typed page number, advert
 * rows, category filters, the random list, author and knight searches, and the knight leaderboard.
 * Each test launches through AppTestBase, opens a main-grid tile, and reads rows from the list
 * adapter. scrollToEnd imitates a fling by calling the list's own scroll listener.
 */
package com.branofen.picacomicpreedition;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.branofen.picacomicpreedition.fragments.ComicListFragment;
import com.branofen.picacomicpreedition.objects.holders.ComicListHolder;
import com.branofen.picacomicpreedition.objects.types.ComicListObject;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ComicListTest extends AppTestBase {

    @Test
    public void latestListsTwentyNewestWithAdvertRowsAfterEveryTenth() {
        MainActivity main = launch();
        ListView list = openTile(main, 3);
        List<String> names = names(list);
        // 20 comics plus an "adpage" row after every tenth give 22 rows, with adverts at positions
        // 10 and 21.
        assertEquals(22, names.size());
        assertEquals("Velvet Moon", names.get(0));
        assertEquals("adpage", names.get(10));
        assertEquals("adpage", names.get(21));
        // Advert rows are built as WebViews, while comic rows are not.
        assertTrue(list.getAdapter().getView(10, null, list) instanceof WebView);
        assertFalse(list.getAdapter().getView(9, null, list) instanceof WebView);
    }

    @Test
    public void scrollingToTheEndAppendsPageTwoOnce() throws Exception {
        MainActivity main = launch();
        ListView list = openTile(main, 3);
        scrollToEnd(list);
        // Page 2 adds 7 rows, giving 29, and its first comic lands at position 22, just after the
        // first page's closing advert.
        waitFor("page 2", () -> list.getAdapter().getCount() == 29);
        assertEquals("Crystal Market", names(list).get(22));
        // An empty page 3 ends paging with one advert row; later scrolls ask for nothing more.
        scrollToEnd(list);
        // The empty page 3 adds only one advert row, giving 30.
        waitFor("page 3", () -> list.getAdapter().getCount() == 30);
        scrollToEnd(list);
        idle();
        // Once paging has ended, a further scroll adds nothing.
        assertEquals(30, list.getAdapter().getCount());
    }

    @Test
    public void typedPageNumberReplacesTheRows() {
        MainActivity main = launch();
        ListView list = openTile(main, 3);
        EditText page = main.findViewById(R.id.editText_comic_list_page);
        page.setText("2");
        // Sending IME_ACTION_DONE triggers the jump just as the keyboard's done key would.
        page.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // A typed page replaces the rows with that page alone: 6 comics and one advert.
        waitFor("page 2 alone", () -> list.getAdapter().getCount() == 7);
        assertEquals("Crystal Market", names(list).get(0));
        assertEquals("adpage", names(list).get(6));
    }

    @Test
    public void serverCategoryListsItsComicsAndFiltersHideMarkedRows() {
        MainActivity main = launch();
        // Tile 10 is a server category with 9 comics, followed by one advert row.
        ListView list = openTile(main, 10);
        List<String> names = names(list);
        assertEquals(Arrays.asList("Paper Dragons", "Night Bus", "The Last Lantern", "Winter Tea", "Red Comet",
                "Summer Ghost", "Hidden Path", "Star Ferry", "Ocean Letter", "adpage"), names);
        // Night Bus is BL (26): the BL filter hides it and keeps Paper Dragons.
        click(main.findViewById(R.id.button_comic_list_filter_bl));
        // Filters hide a row by setting its cell layout to GONE, while the row stays in the
        // adapter.
        assertEquals(View.GONE, holder(list, 1).linearLayout_list_cell.getVisibility());
        assertEquals(View.VISIBLE, holder(list, 0).linearLayout_list_cell.getVisibility());
        // Pressing the same filter again turns it off.
        click(main.findViewById(R.id.button_comic_list_filter_bl));
        assertEquals(View.VISIBLE, holder(list, 1).linearLayout_list_cell.getVisibility());
        // The forbidden filter hides comics of category 27 only.
        click(main.findViewById(R.id.button_comic_list_filter_forbidden));
        assertEquals(View.VISIBLE, holder(list, 1).linearLayout_list_cell.getVisibility());
    }

    @Test
    public void randomListsOnePageAndLongPressShowsTheCover() throws Exception {
        MainActivity main = launch();
        ListView list = openTile(main, 8);
        assertEquals(22, list.getAdapter().getCount());
        scrollToEnd(list);
        idle();
        // The random tile serves one page only, so scrolling to the end asks for nothing more.
        assertEquals(22, list.getAdapter().getCount());

        View cover = main.findViewById(R.id.imageView_comic_list_cover_big);
        assertEquals(View.GONE, cover.getVisibility());
        // The long-press listener is called directly; it shows the large cover overlay, and
        // tapping the cover hides it again.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        assertEquals(View.VISIBLE, cover.getVisibility());
        click(cover);
        assertEquals(View.GONE, cover.getVisibility());
    }

    @Test
    public void authorTapOnTheDetailSearchesByKeyword() {
        MainActivity main = launch();
        openDetail(main, openTile(main, 3), 0);
        TextView author = main.findViewById(R.id.textView_comic_detail_author);
        assertEquals("Ryo Kanda", author.getText().toString());
        click(author);
        ListView list = waitForList(main, R.id.listView_comic_list);
        // Tapping the author runs a keyword search, and its result list also ends with an advert
        // row.
        assertEquals(Arrays.asList("Night Bus", "Maple Street", "Clockwork Fox", "Hidden Path", "Velvet Moon", "adpage"), names(list));
    }

    @Test
    public void knightNameOnTheDetailListsTheKnightsComics() {
        MainActivity main = launch();
        // Row 3 of tile 3 is a comic whose knight is "Page Knight".
        openDetail(main, openTile(main, 3), 3);
        TextView knight = main.findViewById(R.id.textView_comic_detail_knight_name);
        assertEquals("Knight: Page Knight", knight.getText().toString());
        click(knight);
        ListView list = waitForList(main, R.id.listView_comic_list);
        assertEquals(Arrays.asList("Paper Dragons", "The Last Lantern", "Winter Tea", "Summer Ghost", "Hidden Path", "adpage"), names(list));
    }

    @Test
    public void leaderboardRowsHaveCountsAndOpenTheKnightsComics() {
        MainActivity main = launch();
        // The leaderboard tile shows its own list, so its list id is passed explicitly.
        ListView board = openTile(main, 2, R.id.listView_knight_upload_count);
        assertEquals(4, board.getAdapter().getCount());
        View first = board.getAdapter().getView(0, null, board);
        assertEquals("Sir Ink", ((TextView) first.findViewById(R.id.textView_knight_upload_count_display_name)).getText().toString());
        assertEquals("11", ((TextView) first.findViewById(R.id.textView_knight_upload_count_count)).getText().toString());
        // Tapping a leaderboard row opens a comic list of that knight's comics.
        tap(board, 1);
        assertTrue(shown(main) instanceof ComicListFragment);
        ListView list = waitForList(main, R.id.listView_comic_list);
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("Iron Bakery", names(list).get(0));
    }

    static ComicListHolder holder(ListView list, int position) {
        // getView with a null convert view builds a fresh row, so its visibility reflects the
        // filter state at the moment of binding.
        return (ComicListHolder) list.getAdapter().getView(position, null, list).getTag();
    }

    /** What a fling to the last row does: the scroll listener sees the end, then the list settles. */
    static void scrollToEnd(ListView list) throws Exception {
        // AbsListView keeps its scroll listener in a private field, so it is read by reflection;
        // renaming that field would break this helper.
        Field field = AbsListView.class.getDeclaredField("mOnScrollListener");
        field.setAccessible(true);
        AbsListView.OnScrollListener listener = (AbsListView.OnScrollListener) field.get(list);
        int total = list.getAdapter().getCount();
        // Reports the last 5 rows as visible so the listener sees the end; for example, with 22
        // rows the first visible row is 17.
        listener.onScroll(list, total - 5, 5, total);
        // The idle state follows, as when a fling stops; a listener that waits for it to request
        // the next page still gets the cue.
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }
}
