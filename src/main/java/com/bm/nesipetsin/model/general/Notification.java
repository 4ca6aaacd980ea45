/*
 * Serializable type with no fields or logic, only a no-argument constructor, so it carries no
 * data.
 */
package com.bm.nesipetsin.model.general;

import java.io.Serializable;

/**
 * An entry of the user's notification list (mobile/user/notifications). No screen reads its
 * fields yet, so none are declared.
 */
public class Notification implements Serializable {

    public Notification() {
    }
}
