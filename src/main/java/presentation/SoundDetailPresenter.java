/*
 * Presenter of a sound's screen. It reads and toggles the sound's favourite state in Favorites and
 * reports the result to SoundDetailView. It also downloads the sound's file into a folder with
 * progress updates, then asks the view to share the file. As in the category presenter, attachView
 * must come before the other calls, and detachView ends any running download subscription.
 */
package presentation;

import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.inject.Inject;

import data.ContentApi;
import data.Favorites;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import model.Sound;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;
import util.FileUtils;

/**
 * Keeps a sound's favourite state and downloads it for sharing.
 */
public class SoundDetailPresenter {
    private final ContentApi api;
    private final Favorites favorites;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private SoundDetailView view;
    /**
     * The latest download call, or null before the first one. download overwrites it, and
     * getDownload exposes it.
     */
    private Call download;

    @Inject
    public SoundDetailPresenter(ContentApi api, Favorites favorites) {
        this.api = api;
        this.favorites = favorites;
    }

    public void attachView(SoundDetailView view) {
        this.view = view;
    }

    public void detachView() {
        disposables.clear();
        view = null;
    }

    public void loadSound(Sound sound) {
        // Reads the favourites file on the calling thread.
        view.setFavorite(favorites.contains(sound));
    }

    public void addFavorite(Sound sound) {
        changeFavorite(sound, true);
    }

    public void removeFavorite(Sound sound) {
        changeFavorite(sound, false);
    }

    /**
     * The view is updated only after the file write succeeds; on an IOException the shown state
     * stays as it was and an error is shown.
     */
    private void changeFavorite(Sound sound, boolean add) {
        try {
            if (add) {
                favorites.add(sound);
            } else {
                favorites.remove(sound);
            }
            view.setFavorite(add);
            view.onFavoriteResult(add);
        } catch (IOException e) {
            view.showError(e);
        }
    }

    public Call getDownload() {
        return download;
    }

    /**
     * Saves url into dir with progress from 0 to 100, then shares the file. A cancelled download
     * reports nothing.
     */
    public void download(String url, File dir) {
        // The file is named after the url's last path segment; for example ".../sounds/a1.mp3"
        // becomes "a1.mp3" in dir.
        File file = new File(dir, Uri.parse(url).getLastPathSegment());
        // With the cache on, an existing file is shared at once with no progress shown. The check
        // is on existence only, not on size or completeness.
        if (FileUtils.cacheEnabled && file.exists()) {
            view.shareFile(file);
            return;
        }
        view.showDownloadProgress();
        // Kept in a local as well as the field, so the error callback tests this call even if a
        // later download replaces the field.
        Call call = download = api.newCall(url);
        disposables.add(Observable.<Integer>create(emitter -> save(call, file, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::setDownloadProgress, error -> {
                    // Cancelling makes execute or the read throw, and checking isCanceled keeps
                    // that from appearing as an error.
                    if (!call.isCanceled()) view.showError(error);
                }, () -> view.shareFile(file)));
    }

    /**
     * Runs on the io thread. It emits 0 first, then the percentage after each chunk, then 100, and
     * completes only after the streams are closed.
     */
    private static void save(Call call, File file, ObservableEmitter<Integer> emitter) throws IOException {
        try (Response response = call.execute()) {
            // A non-2xx status ends the download with an error before any file is written.
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
            ResponseBody body = response.body();
            // contentLength is -1 when the size is unknown, and then progress stays 0 until the
            // final 100.
            long total = body.contentLength();
            long done = 0;
            // Creates the target folder if needed, so a fresh cache folder works.
            file.getParentFile().mkdirs();
            emitter.onNext(0);
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int count; (count = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, count);
                    done += count;
                    // For example, a 24576-byte body read in 8192-byte chunks gives 33, 66 and
                    // 100. Multiplying before dividing keeps the integer result from sticking at
                    // 0.
                    emitter.onNext((int) (total > 0 ? done * 100 / total : 0));
                }
            }
        }
        emitter.onNext(100);
        emitter.onComplete();
    }
}
