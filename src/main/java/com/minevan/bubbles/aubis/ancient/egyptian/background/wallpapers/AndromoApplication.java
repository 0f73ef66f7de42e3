package com.minevan.bubbles.aubis.ancient.egyptian.background.wallpapers;

import android.app.Application;

public class AndromoApplication extends Application {

    private static AndromoApplication instance;

    /**
     * The running application, for code that has no context of its own.
     */
    public static AndromoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
