package com.norvetro.savefrom;

import android.app.Application;
import android.arch.persistence.room.Room;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.norvetro.savefrom.data.AppDatabase;
import com.norvetro.savefrom.rest.RetrofitApi;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class App extends Application {

    private static App instance;
    private static RetrofitApi retrofitApi;

    private AppDatabase database;
    /**
     * Ads are shown until the billing reports the ad-free purchase.
     */
    private boolean showAd = true;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        YandexMetrica.activate(this, YandexMetricaConfig.newConfigBuilder(getString(R.string.metrica_api_key)).build());
        // The history is read and written from the screens themselves, on the main thread.
        database = Room.databaseBuilder(this, AppDatabase.class, "savefrom.db").allowMainThreadQueries().build();
    }

    public boolean isShowAd() {
        return showAd;
    }

    public void setShowAd(boolean showAd) {
        this.showAd = showAd;
    }

    public AppDatabase getDatabase() {
        return database;
    }

    /**
     * Every call names its full url, so the base url only has to be valid.
     */
    public static RetrofitApi getRetrofitApi() {
        if (retrofitApi == null) {
            retrofitApi = new Retrofit.Builder()
                    .baseUrl("https://www.saveoffline.com/")
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build()
                    .create(RetrofitApi.class);
        }
        return retrofitApi;
    }
}
