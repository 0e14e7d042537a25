/*
 * Screen contract that CategoryPresenter drives: the loading and connection states, the item list
 * it reads and replaces, errors, and navigation to favourites.
 */
package presentation;

import java.util.ArrayList;
import java.util.List;

import model.Sound;

public interface CategoryView {
    void showProgress();

    void hideProgress();

    List<Object> getItems();

    String getScreenTitle();

    void updateItems(List<Object> items);

    void showError(Throwable throwable);

    void navigateToSounds(ArrayList<Sound> favorites);

    void showNoConnection();

    void hideNoConnection();
}
