/*
 * Gives the like and dislike calls a result type to bind to; instances hold no state.
 */
package com.bm.nesipetsin.model.general;

import java.io.Serializable;

/**
 * Result of liking or disliking a comment (mobile/comment/like, mobile/comment/dislike). The app
 * reads only the response's success flag and message, so no fields are declared.
 */
public class CommentLikeCount implements Serializable {

    public CommentLikeCount() {
    }
}
