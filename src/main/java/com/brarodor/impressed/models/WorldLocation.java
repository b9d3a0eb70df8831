/*
 * Holds a name and a code, fixed by the constructor with no setters.
 */
package com.brarodor.impressed.models;

public class WorldLocation {

    private String name;
    private String code;

    public WorldLocation(String name, String code) {
        this.name = name;
        this.code = code;
    }
}
