/*
 * Has no constructor logic; instances are told apart only by their type.
 */
package com.brarodor.impressed.events;

public class RefreshOrderEvent {
    private String data;

    public RefreshOrderEvent() {

    }

    public String getData() {
        return data;
    }
}
