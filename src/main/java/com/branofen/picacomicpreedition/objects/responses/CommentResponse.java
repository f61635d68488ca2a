package com.branofen.picacomicpreedition.objects.responses;

/**
 * Answer to a posted comment. Only its arrival is used: the list is then fetched again.
 */
public class CommentResponse {
}
