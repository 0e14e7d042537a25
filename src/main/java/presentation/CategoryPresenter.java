/*
 * Presenter of the category screen. It loads categories from ContentApi in the background, filters
 * the list shown by CategoryView for search, and opens favourites or the premium purchase.
 * attachView must come before any other call, since each one uses the view, and detachView drops
 * pending loads.
 */
package presentation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import billing.InAppBilling;
import billing.InvalidInAppBillingException;
import data.ContentApi;
import data.Favorites;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import logging.Logger;
import model.CategoryItem;

/**
 * Loads the categories for CategoryView, filters them for search, and opens favourites and premium.
 */
public class CategoryPresenter {
    /**
     * Product id passed to InAppBilling.purchase.
     */
    static final String PREMIUM_PRODUCT = "premium";

    private final ContentApi api;
    private final Favorites favorites;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private CategoryView view;

    @Inject
    public CategoryPresenter(ContentApi api, Favorites favorites) {
        this.api = api;
        this.favorites = favorites;
    }

    public void attachView(CategoryView view) {
        this.view = view;
        // Logs the screen title each time a view attaches.
        Logger.log("screen: " + view.getScreenTitle());
    }

    public void detachView() {
        // clear rather than dispose, so the presenter can be attached and loaded again after a
        // detach. It also stops a load finishing into a null view.
        disposables.clear();
        view = null;
    }

    /**
     * An IOException means the server could not be reached; other failures are errors.
     */
    public void loadItems() {
        // The progress shows at once, and both callbacks hide it again.
        view.showProgress();
        disposables.add(Observable.fromCallable(api::getCategories)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> {
                    view.hideProgress();
                    view.hideNoConnection();
                    view.updateItems(items);
                }, error -> {
                    view.hideProgress();
                    // Only IOException means no connection. An HTTP error status from ContentApi
                    // comes as IllegalStateException and a bad body as JSONException, and both go
                    // to showError.
                    if (error instanceof IOException) {
                        view.showNoConnection();
                    } else {
                        view.showError(error);
                    }
                }));
    }

    /**
     * Keeps the categories of the full list whose name holds the query; an empty query keeps all.
     */
    public void search(CharSequence query) {
        // Trims and lower-cases the query; for example " Ani " becomes "ani" and matches a
        // category named "Animals".
        String text = query.toString().trim().toLowerCase();
        List<Object> result = new ArrayList<>();
        // Filters whatever the view returns, so this relies on getItems giving the full list and
        // not the last result.
        for (Object item : view.getItems()) {
            // Section titles are Strings and not CategoryItems, so a non-empty query drops them
            // all, while an empty query keeps titles and categories alike.
            if (text.isEmpty() || item instanceof CategoryItem && ((CategoryItem) item).name.toLowerCase().contains(text)) {
                result.add(item);
            }
        }
        view.updateItems(result);
    }

    public void loadFavorites() {
        // Reads the favourites file on the calling thread; a read failure throws
        // IllegalStateException out of this call.
        view.navigateToSounds(favorites.getAll());
    }

    public void showPremium() {
        try {
            InAppBilling.purchase(PREMIUM_PRODUCT);
        } catch (InvalidInAppBillingException e) {
            // A billing failure is shown as an error and not thrown.
            view.showError(e);
        }
    }
}
