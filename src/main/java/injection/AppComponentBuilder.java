package injection;

/**
 * Entry point to the builder that Dagger generates for AppComponent.
 */
public final class AppComponentBuilder {
    public static DaggerAppComponent.Builder create() {
        return DaggerAppComponent.builder();
    }
}
