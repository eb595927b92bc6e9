/*
 * Keeps a single y_key string; the id constructor argument is not stored.
 */
package com.dalrono.malayalamnewspaper.Models;

public class RastaModel {

    private final String y_key;

    public RastaModel(String y_key, int id) {
        this.y_key = y_key;
    }

    public String getY_key() {
        return y_key;
    }
}
