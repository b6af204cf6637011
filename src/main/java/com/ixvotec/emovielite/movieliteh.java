package com.ixvotec.emovielite;

import android.app.Application;

import com.lib.util.AppInitializer;

public class movieliteh extends Application {
    public String appTag = "moviestream";

    private static movieliteh instance;

    public movieliteh() {
        instance = this;
    }


    @Override
    public void onCreate() {
        super.onCreate();

        AppInitializer.init(getApplicationContext());


    }

}
