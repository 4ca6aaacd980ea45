/*
 * Holds a numeric rating value with the id of its rating type.
 */
package com.bm.nesipetsin.model.general;

import java.io.Serializable;

public class Rating implements Serializable {
    private int ratingTypeId;
    private float rating;

    public int getRatingTypeId() {
        return ratingTypeId;
    }

    public void setRatingTypeId(int ratingTypeId) {
        this.ratingTypeId = ratingTypeId;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }
}
