/*
 * Stand-in for the image picker library's model com.esafirm.imagepicker.model.Image (not served
 * by any reachable registry). Written from the app's callers, which read only getPath(): an
 * absolute path of a readable image file.
 */
package com.esafirm.imagepicker.model;

import java.io.Serializable;

/**
 * Serializable here, while the library's Image is Parcelable.
 */
public class Image implements Serializable {

    private final long id;
    private final String name;
    private final String path;

    public Image(long id, String name, String path) {
        this.id = id;
        this.name = name;
        this.path = path;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
