package com.brarodor.impressed;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class ImpressedApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // Version 1 is the schema ImpressedRealmMigration migrates to (Layout gains "orientation").
        RealmConfiguration realmConfiguration = new RealmConfiguration.Builder(this)
                .schemaVersion(1)
                .migration(new ImpressedRealmMigration())
                .build();
        Realm.setDefaultConfiguration(realmConfiguration);

        // The adapters and photo views load images through the shared ImageLoader.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // CreateAccountActivity and the photo sources use the Facebook SDK.
        FacebookSdk.sdkInitialize(getApplicationContext());
    }
}
