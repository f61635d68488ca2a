package com.branofen.picacomicpreedition.interfaces;

/**
 * Callback interface for pick up an int and a String into
 * deleteCommentWithId functions.
 *
 */
public interface DeleteCommentCallback {
    /**
     * Receives the tapped cell's position and the id string to delete.
     */
    void deleteCommentWithId(int cellPosition, String commentId);
}
