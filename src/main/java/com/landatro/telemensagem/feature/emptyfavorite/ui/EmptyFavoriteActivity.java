/*
 * Screen with a toolbar and an up button, opened by an empty intent; the layout carries the rest
 * of its content.
 */
package com.landatro.telemensagem.feature.emptyfavorite.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.landatro.telemensagem.R;
import com.landatro.telemensagem.feature.shared.BaseActivity;

/**
 * Shown from the favourites item while no sound is a favourite.
 */
public class EmptyFavoriteActivity extends BaseActivity {

    @BindView(R.id.toolbar) Toolbar toolbar;

    private EmptyFavoriteActivity_ViewBinding binding;

    public static Intent createIntent(Context context) {
        return new Intent(context, EmptyFavoriteActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_favorite);
        // Created after setContentView because the binding looks up the toolbar among the views
        // already inflated. It fills the @BindView field before setSupportActionBar uses it.
        binding = new EmptyFavoriteActivity_ViewBinding(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // Releases the bound views before the parent's onDestroy disposes the screen's
        // subscriptions.
        binding.unbind();
        super.onDestroy();
    }
}
