package lib.app.core.base;

public class AppConstants {
    /** Remote-parameter key of the version of the library the app relies on (About page). */
    public static final String relyVersionKey = "relyVersion";
}
