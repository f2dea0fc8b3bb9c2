package com.valvito.xzcitycard.engine;

import com.valvito.xzcitycard.bean.resbean.User;

/**
 * The logged-in user of the OLD screens, held in memory while the app runs.
 */
public class GlobalVariables {

    private static final GlobalVariables sInstance = new GlobalVariables();

    private User mUser;

    private GlobalVariables() {
    }

    public static GlobalVariables getInstance() {
        return sInstance;
    }

    public User getUser() {
        return mUser;
    }

    public void setUser(User user) {
        mUser = user;
    }

    public void reset() {
        mUser = null;
    }
}
