/*
 * Plays one Sound streamed from a URL, with play and pause, ten-second skips, a seek bar and
 * elapsed and total time, and lets the user favorite or share it through the injected
 * SoundDetailPresenter. onCreate reads the sound and a quality flag from the intent and attaches
 * the presenter. startPlayback then prepares a MediaPlayer asynchronously, and onPrepared starts
 * it and sizes the seek bar, while a 16 ms interval polls the player to move the time label and
 * the bar. The loading and prepared flags decide what taps may do while a prepare is in flight,
 * and a player error retries once before a message is shown. Sharing asks the presenter to
 * download the audio, shows a progress dialog driven through the view callbacks, and hands the
 * finished file to a send chooser.
 */
package com.landatro.telemensagem.feature.sounds.detail.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.landatro.telemensagem.R;
import com.landatro.telemensagem.TelemesgApplication;
import com.landatro.telemensagem.feature.shared.BaseActivity;

import tracking.SoundActions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import logging.Logger;

import model.Sound;

import presentation.SoundDetailPresenter;
import presentation.SoundDetailView;

import util.AppUtils;
import util.FileUtils;
import util.SoundUrls;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class SoundDetailActivity extends BaseActivity implements SoundDetailView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.txtTitle)
    TextView txtTitle;

    @BindView(R.id.txtSubTitle)
    TextView txtSubTitle;

    @BindView(R.id.txtTime)
    TextView txtTime;

    @BindView(R.id.txtDuration)
    TextView txtDuration;

    @BindView(R.id.btnPlay)
    ImageView btnPlay;

    @BindView(R.id.adView)
    AdView adView;

    @BindView(R.id.seekBar)
    SeekBar seekBar;

    @Inject
    SoundDetailPresenter presenter;

    @Inject
    SoundActions soundActions;

    private SoundDetailActivity_ViewBinding binding;
    private MediaPlayer mediaPlayer;

    private ProgressDialog downloadDialog;

    private Sound sound;
    /**
     * Cleared while the user drags the seek bar, so the polling does not pull the thumb away from
     * the finger.
     */
    private boolean updatingProgress = true;
    /**
     * True once the current data source is prepared, so onClickPlay can start directly instead of
     * preparing again.
     */
    private boolean prepared = false;
    /**
     * True from prepareAsync until onPrepared or an error. startPlayback returns early while it is
     * set, so two prepares never overlap.
     */
    private boolean loading = false;
    private boolean minQuality = false;
    /**
     * A value of 1 means the single retry in onPlayerError is still unused. This class never
     * resets it, so any later error shows the message.
     */
    private int retryCount = 1;

    /**
     * The extra keys must match the ones onCreate reads.
     */
    public static Intent createIntent(Context context, Sound sound, boolean minQuality) {
        Intent intent = new Intent(context, SoundDetailActivity.class);
        intent.putExtra("sound", sound);
        intent.putExtra("minQuality", minQuality);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_detail);
        TelemesgApplication.getInstance().getAppComponent().inject(this);
        // Injection runs first so the presenter exists for attachView, and binding comes after
        // setContentView because it looks up views under the decor view.
        binding = new SoundDetailActivity_ViewBinding(this);
        presenter.attachView(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sound = getIntent().getParcelableExtra("sound");
        // A missing flag defaults to true.
        minQuality = getIntent().getBooleanExtra("minQuality", true);

        // With no sound there is nothing to play, so the screen closes, and the return keeps the
        // later steps from dereferencing null.
        if (sound == null) {
            AppUtils.showToast(this, R.string.error_try_again);
            finish();
            return;
        } else {
            setTitle(sound.category.name);
        }

        adView.loadAd(new AdRequest.Builder().build());

        loadSound();

        try {
            // An IOException from setting the data source is only logged; in that case the
            // listeners and the polling set up after it are skipped.
            setupPlayer();
        } catch (IOException e) {
            Logger.logError(e);
        }
    }

    private void loadSound() {
        presenter.loadSound(sound);
    }

    private String formatTime(int timeInMillis) {
        // For example, 125000 ms becomes 125 s and shows as "2:05". Hours are not split out, so
        // 3725 s shows as "62:05".
        int timeInSeconds = timeInMillis / 1000;
        return String.format("%d:%02d", timeInSeconds / 60, timeInSeconds % 60);
    }

    private void setupPlayer() throws IOException {
        txtTitle.setText(sound.title);
        // startPlayback creates the player, so the listeners can only be attached after it.
        startPlayback();

        mediaPlayer.setOnErrorListener(this::onPlayerError);
        mediaPlayer.setOnPreparedListener(this::onPrepared);
        mediaPlayer.setOnCompletionListener(this::onCompletion);
        mediaPlayer.setOnBufferingUpdateListener(this::onBufferingUpdate);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                updatingProgress = false;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                updatingProgress = true;
                if (loading) {
                    // A drag released while loading snaps back to the start, since there is no
                    // prepared player to seek.
                    seekBar.setProgress(0);
                } else {
                    mediaPlayer.seekTo(seekBar.getProgress());
                }
            }
        });

        // Refresh the elapsed time and seek bar about every frame
        disposables().add(Observable.interval(16, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateProgress));
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not go on to call the
     * completion listener.
     */
    private boolean onPlayerError(MediaPlayer mp, int what, int extra) {
        loading = false;

        // Retry once before reporting the error
        if (retryCount == 1) {
            retryCount++;

            try {
                // loading was cleared above, so startPlayback does not return early; it resets the
                // player and prepares the same URL again.
                startPlayback();
            } catch (IOException e) {
                Logger.logError(e);
            }

            return true;
        }

        AppUtils.showToast(this, R.string.error_player);
        txtSubTitle.setText(sound.subtitle);
        btnPlay.setImageResource(R.drawable.ic_play);

        return true;
    }

    private void onPrepared(MediaPlayer mp) {
        mp.start();
        txtSubTitle.setText(sound.subtitle);
        prepared = true;
        loading = false;
        // The duration is in milliseconds and becomes the seek bar's max, so bar progress and
        // seekTo positions share one unit.
        txtDuration.setText(formatTime(mp.getDuration()));
        seekBar.setMax(mp.getDuration());
        checkVolume();
    }

    private void onCompletion(MediaPlayer mp) {
        mp.pause();
        mp.seekTo(0);
        btnPlay.setImageResource(R.drawable.ic_play);
    }

    private void onBufferingUpdate(MediaPlayer mp, int percent) {
        // For example, 40 percent buffered on a bar with max 200000 gives a secondary progress of
        // 80000.
        seekBar.setSecondaryProgress((int) ((percent / 100f) * seekBar.getMax()));
    }

    private void updateProgress(Long tick) {
        txtTime.setText(formatTime(mediaPlayer.getCurrentPosition()));

        // Skipped while the user is dragging, though the time label above still updates.
        if (updatingProgress) {
            seekBar.setProgress(mediaPlayer.getCurrentPosition());
        }
    }

    private void checkVolume() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Casting to float before dividing avoids integer division, which would give 0 for
        // anything below maximum volume. For example, 4 of 15 gives about 0.27, which shows the
        // hint.
        float volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        if (volume < 0.3f) {
            AppUtils.showToast(this, R.string.audio_volume);
        }
    }

    private void startPlayback() throws IOException {
        if (loading) {
            return;
        }

        // The URL is rebuilt from sound and minQuality on every call, so a retry requests the same
        // stream.
        Uri uri = Uri.parse(SoundUrls.audioUrl(sound, minQuality));
        txtSubTitle.setText(R.string.loading);

        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            // A reused player must be back in the idle state before a new data source is set
            mediaPlayer.reset();
            prepared = false;
        }

        mediaPlayer.setDataSource(this, uri);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.prepareAsync();
        // Set only after prepareAsync, so an exception from setDataSource leaves loading false and
        // a later tap can try again.
        loading = true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sound_detail, menu);

        MenuItem favoriteItem = menu.findItem(R.id.action_favorite);
        // The icon and title follow sound.favorite; setFavorite changes that flag and invalidates
        // the menu, so this method runs again.
        favoriteItem.setIcon(sound.favorite ? R.drawable.ic_favorited : R.drawable.ic_unfavorited);
        favoriteItem.setTitle(sound.favorite ? R.string.unfavorite : R.string.favorite);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_favorite:
                if (sound.favorite) {
                    presenter.removeFavorite(sound);
                } else {
                    // Only adding a favorite is reported to soundActions; a removal goes only to
                    // the presenter.
                    soundActions.addFavorite(sound);
                    presenter.addFavorite(sound);
                }

                // Redraws the menu from the current sound.favorite, which changes only when
                // setFavorite is called.
                supportInvalidateOptionsMenu();
                return true;
            case R.id.action_share:
                shareSound();
                soundActions.share(sound);
                return true;
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void shareSound() {
        File file = FileUtils.getShareDir(this);
        // The download target is the share directory, and the URL uses the same quality as
        // playback.
        presenter.download(SoundUrls.audioUrl(sound, minQuality), file);
    }

    @OnClick(R.id.btnPlay)
    public void onClickPlay() {
        // The state read before the toggle picks the icon: a playing sound is paused and shows the
        // play icon. Anything else is started or prepared and shows the pause icon, even while it
        // is still loading.
        boolean isPlaying = mediaPlayer.isPlaying();

        if (isPlaying) {
            mediaPlayer.pause();
        } else {
            if (prepared) {
                mediaPlayer.start();
            } else {
                try {
                    startPlayback();
                } catch (IOException e) {
                    Logger.logError(e);
                }
            }
        }

        btnPlay.setImageResource(isPlaying ? R.drawable.ic_play : R.drawable.ic_pause);
    }

    @OnClick(R.id.btnForward)
    public void onClickForward() {
        // Like the seek bar, there is nothing to seek while a prepare is in flight.
        if (loading) {
            return;
        }

        // Ten seconds ahead, in milliseconds; a position past the end is passed to seekTo as it
        // is.
        int newPosition = mediaPlayer.getCurrentPosition() + 10000;

        if (newPosition < 0) {
            newPosition = 0;
        }

        mediaPlayer.seekTo(newPosition);
    }

    @OnClick(R.id.btnRewind)
    public void onClickRewind() {
        if (loading) {
            return;
        }

        // Jumps 10 seconds back, but not before the start.
        mediaPlayer.seekTo(Math.max(0, mediaPlayer.getCurrentPosition() - 10000));
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before the views are cleared, so its later results do not
        // reach unbound fields. A share download still running is cancelled with its dialog.
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.cancel();
        }
        presenter.detachView();
        adView.destroy();
        binding.unbind();
        releasePlayer();
        super.onDestroy();
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }

            // Reset before release returns the player to idle first; the flags are then cleared so
            // they do not describe a released player.
            mediaPlayer.reset();
            mediaPlayer.release();
            loading = false;
            prepared = false;
        }
    }

    @Override
    public void showDownloadProgress() {
        // Any dialog still showing is dismissed first, so a repeated share does not stack two
        // dialogs.
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }

        downloadDialog = new ProgressDialog(this);
        downloadDialog.setTitle(R.string.downloading);
        downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        downloadDialog.setIndeterminate(false);
        // Progress values use a 0 to 100 scale.
        downloadDialog.setMax(100);
        downloadDialog.setCancelable(true);
        downloadDialog.setOnCancelListener(this::onDownloadCancelled);
        downloadDialog.show();
    }

    private void onDownloadCancelled(DialogInterface dialogInterface) {
        // Cancelling the dialog, by the user or in onDestroy, cancels the download the presenter
        // holds.
        presenter.getDownload().cancel();
    }

    @Override
    public void setDownloadProgress(int progress) {
        // Progress that arrives after the dialog has closed is ignored.
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.setProgress(progress);
        }
    }

    @Override
    public void shareFile(File file) {
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }

        Uri uri = FileUtils.getShareUri(this, file);

        // With no URI the file cannot be shared; the dialog is already closed, so only a toast is
        // shown.
        if (uri == null) {
            AppUtils.showToast(this, R.string.error_try_again);
            return;
        }

        btnPlay.setImageResource(R.drawable.ic_play);
        // Playback pauses before the chooser opens, and the icon is set to play to match.
        mediaPlayer.pause();

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("audio/mp3");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content URI without holding its own permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        startActivity(Intent.createChooser(intent, getString(R.string.share_choose_audio)));
    }

    @Override
    public void showError(Throwable error) {
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }

        // Errors are logged only when the network is up; offline failures get a connection message
        // instead.
        if (AppUtils.isNetworkAvailable(this)) {
            Logger.logError(error);
            AppUtils.showToast(this, R.string.error_try_again);
        } else {
            AppUtils.showToast(this, R.string.error_connection);
        }
    }

    @Override
    public void onFavoriteResult(boolean added) {
        if (added) {
            AppUtils.showToast(this, R.string.favorite_success);
        } else {
            AppUtils.showToast(this, R.string.unfavorite_success);
        }
    }

    @Override
    public void setFavorite(boolean favorite) {
        // Updates the local copy so the menu rebuilt by the invalidate shows the new state.
        sound.favorite = favorite;
        supportInvalidateOptionsMenu();
    }

}
