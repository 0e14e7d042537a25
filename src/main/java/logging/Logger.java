/*
 * Static logger that writes to logcat under one tag and passes every logged error to each
 * registered Tree.
 */
package logging;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Logs to logcat and hands errors to every planted tree.
 */
public final class Logger {
    private static final String TAG = "Telemensagem";
    /**
     * Copy-on-write so a tree can be planted while another thread is iterating in logError.
     */
    private static final List<Tree> trees = new CopyOnWriteArrayList<>();

    public interface Tree {
        void logError(Throwable throwable);
    }

    public static void plant(Tree tree) {
        trees.add(tree);
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void logError(Throwable throwable) {
        // String.valueOf turns a null message into "null" so a message string is always passed.
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
        for (Tree tree : trees) {
            tree.logError(throwable);
        }
    }

    /**
     * Same as logError: logcat plus every tree.
     */
    public static void report(Throwable throwable) {
        logError(throwable);
    }
}
