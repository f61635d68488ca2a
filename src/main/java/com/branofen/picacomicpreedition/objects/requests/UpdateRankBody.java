package com.branofen.picacomicpreedition.objects.requests;

/**
 * Body of a rating: a score from 1 to 5.
 */
public class UpdateRankBody {

    private int score;

    public UpdateRankBody(int score) {
        this.score = score;
    }
}
