/*
 * Lists sounds in a two-line list and opens the sound detail screen for the tapped one. The intent
 * carries either a serializable category, whose sounds are fetched from ContentApi off the main
 * thread, or a parcelable list of favourite sounds shown as given. Both paths end in showSounds,
 * which replaces the adapter's contents.
 */
package com.landatro.telemensagem.feature.sounds.list.pager.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.landatro.telemensagem.R;
import com.landatro.telemensagem.TelemesgApplication;
import com.landatro.telemensagem.feature.shared.BaseActivity;
import com.landatro.telemensagem.feature.sounds.detail.ui.SoundDetailActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import data.ContentApi;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import logging.Logger;
import model.CategoryItem;
import model.Sound;
import util.AppUtils;

/**
 * The sounds of a category, loaded from the content server, or the given favourites. A tap opens
 * the player; on a metered network it streams the low quality.
 */
public class SoundsPagerActivity extends BaseActivity {

    /**
     * Null until the inject call in onCreate, which runs before the request that uses it.
     */
    @Inject ContentApi api;

    private ArrayAdapter<Sound> adapter;

    /**
     * The category goes in as a Serializable extra, so onCreate finds it with
     * getSerializableExtra.
     */
    public static Intent createIntent(Context context, CategoryItem category) {
        return new Intent(context, SoundsPagerActivity.class).putExtra("category", category);
    }

    /**
     * Without a "category" extra, onCreate treats the intent as a favourites list.
     */
    public static Intent createFavoritesIntent(Context context, ArrayList<Sound> favorites) {
        return new Intent(context, SoundsPagerActivity.class).putParcelableArrayListExtra("sounds", favorites);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sounds);
        TelemesgApplication.getInstance().getAppComponent().inject(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The text1 id makes the base adapter fill text1 from toString. getView then writes the
        // title over it and puts the subtitle into text2 of simple_list_item_2.
        adapter = new ArrayAdapter<Sound>(this, android.R.layout.simple_list_item_2, android.R.id.text1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).title);
                ((TextView) view.findViewById(android.R.id.text2)).setText(getItem(position).subtitle);
                return view;
            }
        };
        ListView list = findViewById(R.id.list);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> openSound(adapter.getItem(position)));

        // Null only for an intent from createFavoritesIntent, which puts no category in.
        CategoryItem category = (CategoryItem) getIntent().getSerializableExtra("category");
        if (category == null) {
            setTitle(R.string.favorites);
            showSounds(getIntent().getParcelableArrayListExtra("sounds"));
        } else {
            setTitle(category.name);
            // fromCallable runs the blocking getSounds on an io thread, and the result is
            // delivered on the main thread. Adding the subscription to disposables() ends it when
            // the screen is destroyed, so a late result never reaches a finished activity.
            disposables().add(Observable.fromCallable(() -> api.getSounds(category))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showSounds, error -> {
                        // Any failure, whether network, HTTP status or JSON, is logged and shown
                        // as one generic toast; the list stays empty.
                        Logger.logError(error);
                        AppUtils.showToast(this, R.string.error);
                    }));
        }
    }

    /**
     * Clears before adding, so a later delivery replaces the list rather than appending to it.
     */
    private void showSounds(List<Sound> sounds) {
        adapter.clear();
        adapter.addAll(sounds);
    }

    private void openSound(Sound sound) {
        // Checked at tap time, so the same sound may open in low quality on a metered network and
        // in full quality on wifi.
        boolean minQuality = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).isActiveNetworkMetered();
        startActivity(SoundDetailActivity.createIntent(this, sound, minQuality));
    }
}
