/*
 * Serializable type with no fields or logic; an instance carries no data beyond its class.
 */
package com.bm.nesipetsin.model.general;

import java.io.Serializable;

/**
 * Result of liking or unliking a product (mobile/product/like). The app reads only the
 * response's success flag and message, so no fields are declared.
 */
public class Likes implements Serializable {

    public Likes() {
    }
}
