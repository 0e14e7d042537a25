/*
 * Drives the sound player screen under Robolectric's media player shadow: streaming and its
 * controls, completion and error recovery, the favourite toggle, downloading a sound to share it,
 * and closing when no sound is given. Every data source reports a 30 s length, and each test uses
 * the first sound the content API returns for the Romantic category.
 */
package com.landatro.telemensagem.feature.sounds.detail.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;

import com.landatro.telemensagem.R;
import com.landatro.telemensagem.RobolectricHost;
import com.landatro.telemensagem.feature.category.ui.CategoryActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

import data.ContentApi;
import data.Favorites;
import model.CategoryItem;
import model.Sound;

public class SoundDetailActivityTest extends RobolectricHost {

    private final Context context = RuntimeEnvironment.getApplication();
    private Sound sound;

    @Before
    public void setUp() throws Exception {
        // MediaInfo(30000, 0) is a 30 000 ms duration with no preparation delay, for any source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        // Fetched over HTTP from the served content; JUnit runs the superclass's @Before first, so
        // the server is already up.
        sound = new ContentApi().getSounds(new CategoryItem(new JSONObject("{id: romantic, name: Romantic}"))).get(0);
    }

    private SoundDetailActivity open(boolean minQuality) {
        return start(SoundDetailActivity.class, SoundDetailActivity.createIntent(context, sound, minQuality));
    }

    private static void click(SoundDetailActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static int icon(SoundDetailActivity activity) {
        // Identifies the play button's current icon by the resource it was built from.
        return shadowOf(activity.btnPlay.getDrawable()).getCreatedFromResId();
    }

    private static MenuItem menuItem(SoundDetailActivity activity, int id) {
        return activity.toolbar.getMenu().findItem(id);
    }

    private static boolean toasted(int message) {
        // True if that text appeared in any toast shown so far.
        return ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(message));
    }

    @Test
    public void streamsTheSoundWithItsControls() {
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
        // Music volume set to 1 beforehand is expected to bring up the volume toast.
        SoundDetailActivity activity = open(true);
        MediaPlayer player = ReflectionHelpers.getField(activity, "mediaPlayer");
        // With minQuality true, the player streams the low-quality file.
        assertEquals(DataSource.toDataSource(context, Uri.parse(ContentApi.url("audio/low/romantic-1.mp3"))), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        assertEquals("Romantic", activity.toolbar.getTitle().toString());
        assertEquals("Good morning, love", activity.txtTitle.getText().toString());
        assertEquals("A sweet wake-up call", activity.txtSubTitle.getText().toString());
        // 30 000 ms shows as 0:30, and the seek bar's maximum is the duration in ms.
        assertEquals("0:30", activity.txtDuration.getText().toString());
        assertEquals(30000, activity.seekBar.getMax());
        assertTrue(toasted(R.string.audio_volume));

        click(activity, R.id.btnPlay);
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.ic_play, icon(activity));
        int position = player.getCurrentPosition();
        // Forward adds 10 000 ms while paused, and rewind takes it back to the saved position.
        click(activity, R.id.btnForward);
        assertEquals(position + 10000, player.getCurrentPosition());
        click(activity, R.id.btnRewind);
        assertEquals(position, player.getCurrentPosition());
        activity.seekBar.setProgress(5000);
        // The seek is expected when tracking stops, so the stop callback is called by hand after
        // setting 5 000 ms.
        shadowOf(activity.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(activity.seekBar);
        idle();
        assertEquals(5000, player.getCurrentPosition());
        click(activity, R.id.btnPlay);
        assertTrue(player.isPlaying());
        assertEquals(R.drawable.ic_pause, icon(activity));

        // Thirty seconds of looper time play to the end, after which the player must be back at 0
        // with the play icon.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(player.isPlaying());
        assertEquals(0, player.getCurrentPosition());
        assertEquals(R.drawable.ic_play, icon(activity));

        // An error shows the loading subtitle; with invalid-state calls now asserting, forward and
        // play must still work, so the player is ready again.
        shadowOf(player).invokeErrorListener(1, 0);
        assertEquals(context.getString(R.string.loading), activity.txtSubTitle.getText().toString());
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        activity.findViewById(R.id.btnForward).performClick();
        activity.findViewById(R.id.btnPlay).performClick();
        idle();
        assertTrue(player.isPlaying());
        // The first error toasts nothing; the second toasts the player error.
        assertFalse(toasted(R.string.error_player));
        shadowOf(player).invokeErrorListener(1, 0);
        assertTrue(toasted(R.string.error_player));
    }

    @Test
    public void favouriteToggleIsStoredAndShown() {
        SoundDetailActivity activity = open(false);
        assertEquals(context.getString(R.string.favorite), menuItem(activity, R.id.action_favorite).getTitle().toString());
        // Favouriting shows a success toast and switches the menu title to unfavourite.
        activity.onOptionsItemSelected(menuItem(activity, R.id.action_favorite));
        idle();
        assertTrue(toasted(R.string.favorite_success));
        assertEquals(context.getString(R.string.unfavorite), menuItem(activity, R.id.action_favorite).getTitle().toString());

        // A new screen for the same sound shows the stored state as the filled icon, and
        // unfavouriting empties the store.
        SoundDetailActivity again = open(false);
        assertEquals(R.drawable.ic_favorited, shadowOf(menuItem(again, R.id.action_favorite).getIcon()).getCreatedFromResId());
        again.onOptionsItemSelected(menuItem(again, R.id.action_favorite));
        idle();
        assertTrue(toasted(R.string.unfavorite_success));
        assertTrue(new Favorites(context).getAll().isEmpty());
    }

    @Test
    public void shareDownloadsThenOffersTheFile() {
        SoundDetailActivity activity = open(false);
        activity.onOptionsItemSelected(menuItem(activity, R.id.action_share));
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Idling lets the download finish, leaving the dialog at 100 and dismissed.
        idle();
        assertEquals(100, dialog.getProgress());
        assertFalse(dialog.isShowing());

        Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The file is offered through the file provider's share path in the cache.
        assertEquals(Uri.parse("content://com.landatro.telemensagem.fileprovider/share/romantic-1.mp3"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        File file = new File(context.getCacheDir(), "share/romantic-1.mp3");
        // Opened with minQuality false, the shared copy must match the high-quality file's size.
        assertEquals(new File("stubs/content/audio/high/romantic-1.mp3").length(), file.length());
        // Cancelling the dismissed dialog afterwards still marks the presenter's download
        // cancelled.
        dialog.cancel();
        idle();
        assertTrue(activity.presenter.getDownload().isCanceled());

        // Creating and destroying a category screen is expected to delete the shared file.
        Robolectric.buildActivity(CategoryActivity.class).setup().destroy();
        assertFalse(file.exists());

        // With the server down and no active network, sharing must toast a connection error.
        stopServer();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.onOptionsItemSelected(menuItem(activity, R.id.action_share));
        idle();
        assertTrue(toasted(R.string.error_connection));
    }

    @Test
    public void missingSoundClosesTheScreen() {
        // Created with no intent, the screen must toast and finish.
        SoundDetailActivity activity = Robolectric.buildActivity(SoundDetailActivity.class).create().get();
        assertTrue(toasted(R.string.error_try_again));
        assertTrue(activity.isFinishing());
    }
}
