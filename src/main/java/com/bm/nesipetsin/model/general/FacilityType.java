/*
 * Serializable holder for a facility type's numeric id and display name, built with the
 * no-argument constructor and filled through setters; it has no logic.
 */
package com.bm.nesipetsin.model.general;

import java.io.Serializable;

/**
 * A kind of facility (shop type) offered when a facility is created.
 */
public class FacilityType implements Serializable {

    private int id;
    private String name;

    public FacilityType() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
