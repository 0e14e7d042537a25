/*
 * Screen contract that SoundDetailPresenter drives: favourite state, download progress, sharing
 * the file and errors.
 */
package presentation;

import java.io.File;

public interface SoundDetailView {
    void setFavorite(boolean favorite);

    void onFavoriteResult(boolean added);

    void showDownloadProgress();

    void setDownloadProgress(int progress);

    void shareFile(File file);

    void showError(Throwable error);
}
