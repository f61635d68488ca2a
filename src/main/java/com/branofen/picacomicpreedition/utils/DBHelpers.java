/*
 * Inserts or updates comic detail and user comic status records keyed by ComicId, using
 * ActiveAndroid queries. Each method looks up a stored row by the incoming object's ComicId. When
 * none exists it saves the incoming object as a new row; otherwise it copies the incoming fields
 * onto the stored row and saves that. The boolean result tells the caller which branch ran: true
 * for an update, false for an insert.
 */
package com.branofen.picacomicpreedition.utils;

import com.activeandroid.query.Select;
import com.branofen.picacomicpreedition.objects.types.ComicDetailObject;
import com.branofen.picacomicpreedition.objects.types.UserComicStatusObject;

import java.util.List;

public class DBHelpers {

    public static final String TAG = "DBHelpers";

    public static boolean updateComicDetailObject(ComicDetailObject comicDetailObject) {
        boolean isUpdate = false;
        // executeSingle yields the first row with this ComicId, or null when there is none; null
        // selects the insert branch below.
        ComicDetailObject temp = new Select()
                .from(ComicDetailObject.class)
                .where("ComicId = ?", comicDetailObject.getComicId())
                .executeSingle();
        List<ComicDetailObject> templist = new Select()
                .from(ComicDetailObject.class)
                .where("ComicId = ?", comicDetailObject.getComicId())
                .execute();
        System.out.println(templist);

        if(temp == null){
            PrintLog.error(TAG, "NEW Record");
            // Saving the caller's own object inserts a new row, and the method returns false.
            comicDetailObject.save();
        }else{
            isUpdate = true;
            PrintLog.error(TAG, "UPDATE Record");
            // The stored row keeps its database id, so saving it after the copy updates that row
            // instead of adding a second row with the same ComicId.
            temp.updateComicDetailObject(comicDetailObject);
            temp.save();
        }
        return isUpdate;
    }

    /**
     * Same lookup-then-insert-or-update flow as above for user comic status records, returning
     * true only when an existing row was updated.
     */
    public static boolean updateUserComicStatusObject(UserComicStatusObject userComicStatusObject) {
        boolean isUpdate = false;
        UserComicStatusObject temp = new Select()
                .from(UserComicStatusObject.class)
                .where("ComicId = ?", userComicStatusObject.getComicId())
                .executeSingle();
        List<UserComicStatusObject> templist = new Select()
                .from(UserComicStatusObject.class)
                .where("ComicId = ?", userComicStatusObject.getComicId())
                .execute();
        System.out.println(templist);

        if(temp == null){
            PrintLog.error(TAG, "NEW Record");
            userComicStatusObject.save();
        }else{
            isUpdate = true;
            PrintLog.error(TAG, "UPDATE Record");
            temp.updateUserComicStatusObject(userComicStatusObject);
            temp.save();
        }
        return isUpdate;
    }


}
