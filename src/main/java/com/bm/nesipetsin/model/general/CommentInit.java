/*
 * Carries whether rating and review are allowed and whether the order is verified, together with
 * the comment they apply to.
 */
package com.bm.nesipetsin.model.general;

import java.io.Serializable;

public class CommentInit implements Serializable {
    private boolean ratingEnabled;
    private boolean orderVerified;
    private boolean reviewEnabled;
    /**
     * No default is given, so the comment is null until setComment is called.
     */
    private Comment comment;

    public boolean isRatingEnabled() {
        return ratingEnabled;
    }

    public void setRatingEnabled(boolean ratingEnabled) {
        this.ratingEnabled = ratingEnabled;
    }

    public boolean isOrderVerified() {
        return orderVerified;
    }

    public void setOrderVerified(boolean orderVerified) {
        this.orderVerified = orderVerified;
    }

    public boolean isReviewEnabled() {
        return reviewEnabled;
    }

    public void setReviewEnabled(boolean reviewEnabled) {
        this.reviewEnabled = reviewEnabled;
    }

    public Comment getComment() {
        return comment;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }
}
