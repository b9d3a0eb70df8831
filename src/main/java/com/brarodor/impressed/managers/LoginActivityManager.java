/*
 * Lazily created singleton that holds one Class value, set with setNextClass and read back with
 * getNextClass, for code elsewhere to pick up.
 */
package com.brarodor.impressed.managers;

public class LoginActivityManager {
    private static LoginActivityManager mInstance;

    private Class nextClass;


    public static LoginActivityManager getInstance() {
        if (mInstance == null) {
            return mInstance =  new LoginActivityManager();
        } else {
            return mInstance;
        }
    }

    public Class getNextClass() {
        return nextClass;
    }

    public void setNextClass(Class nextClass) {
        this.nextClass = nextClass;
    }



}
