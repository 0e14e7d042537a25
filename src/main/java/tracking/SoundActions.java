/*
 * Turns app actions into named events and writes each one to the log through Logger.log with an
 * "event: " prefix.
 */
package tracking;

import javax.inject.Inject;

import logging.Logger;
import model.CategoryItem;
import model.Sound;

/**
 * Analytics events of the app's actions. No analytics service is used; events are logged.
 */
public class SoundActions {

    @Inject
    public SoundActions() {
    }

    public void logEvent(String event) {
        Logger.log("event: " + event);
    }

    public void logRating(int option) {
        // For example, option 3 becomes "rating_3", logged as "event: rating_3".
        logEvent("rating_" + option);
    }

    public void logSearch(String query) {
        // The query is logged as passed, untrimmed.
        logEvent("search: " + query);
    }

    public void logShare() {
        logEvent("share_app");
    }

    public void logGooglePlay() {
        logEvent("google_play");
    }

    public void logExternalApp() {
        logEvent("external_app");
    }

    public void logCategory(CategoryItem category) {
        // Uses the category's name, not its id, so categories with the same name produce identical
        // events.
        logEvent("category: " + category.name);
    }

    public void addFavorite(Sound sound) {
        // Uses the sound's title, so sounds with the same title log alike.
        logEvent("favorite: " + sound.title);
    }

    public void share(Sound sound) {
        logEvent("share_sound: " + sound.title);
    }
}
