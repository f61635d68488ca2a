/*
 * Walks the app the way a user would and prints what each screen shows. It goes from the splash
 * version check, through the category grid and the announcement, then the Latest list and the
 * first comic's detail. It asserts nothing and only waits for each screen's data before printing
 * it.
 */
package com.branofen.picacomicpreedition;

import android.app.Dialog;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.branofen.picacomicpreedition.constants.Domain;
import com.branofen.picacomicpreedition.objects.types.ComicCategory;
import com.branofen.picacomicpreedition.objects.types.ComicListObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command: starts the app from its launcher under Robolectric, against the
 * stand-in server, and prints what the screens it reaches show. Not part of the test suite.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        // The version URL and server port are printed before launch, because launch runs the
        // splash check.
        System.out.println("== Splash: version check against " + Domain.VER_URL + " (stand-in on port " + server.port() + ")");
        MainActivity main = launch();
        GridView grid = main.findViewById(R.id.gridView_main);
        // More than 9 tiles means the server's categories have been added after the presets.
        waitFor("the server categories", () -> grid.getAdapter().getCount() > 9);
        System.out.println("== Main screen (" + main.getTitle() + ")");
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            ComicCategory category = (ComicCategory) grid.getAdapter().getItem(i);
            // Tiles with an empty total print only their name.
            System.out.println("  tile " + i + ": " + category.getName()
                    + (category.getTotal().isEmpty() ? "" : " (" + category.getTotal() + ")"));
        }
        waitFor("the announcement", () -> ShadowDialog.getLatestDialog() != null);
        Dialog announcement = ShadowDialog.getLatestDialog();
        System.out.println("== Announcement: "
                + ((TextView) announcement.findViewById(R.id.textView_dialog_announcement_title)).getText() + " - "
                + ((TextView) announcement.findViewById(R.id.textView_dialog_announcement_detail)).getText());
        // The announcement is closed before the grid is tapped.
        announcement.findViewById(R.id.button_dialog_announcement_negative).performClick();

        // Tile 3 opens the Latest list.
        tap(grid, 3);
        ListView list = main.findViewById(R.id.listView_comic_list);
        waitFor("the latest comics", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        System.out.println("== " + main.getString(R.string.main_cat_title_latest) + " list");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ComicListObject comic = (ComicListObject) list.getAdapter().getItem(i);
            // A row named "adpage" is an advert rather than a comic, so it has no author worth
            // printing.
            System.out.println("  " + (comic.getName().equals("adpage") ? "[advert]" : comic.getName() + " by " + comic.getAuthor()));
        }

        tap(list, 0);
        TextView title = main.findViewById(R.id.textView_comic_detail_title);
        TextView knight = main.findViewById(R.id.textView_comic_detail_knight_name);
        // The knight name is filled in only after the detail loads, so the title and episode count
        // are read once it is non-empty.
        waitFor("the comic detail", () -> knight.getText().length() > 0);
        GridView episodes = main.findViewById(R.id.gridView_comic_detail_episode);
        System.out.println("== Detail: " + title.getText() + " / " + knight.getText() + " / "
                + episodes.getAdapter().getCount() + " episodes");
    }
}
