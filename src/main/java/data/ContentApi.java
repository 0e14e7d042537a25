/*
 * Fetches JSON arrays from paths under the base_url string resource with OkHttp and turns them
 * into model objects. getCategories flattens sections into one mixed list of titles and
 * categories, and getSounds reads a category's sound list. Each request blocks the calling thread,
 * so callers run these off the main thread.
 */
package data;

import com.landatro.telemensagem.R;
import com.landatro.telemensagem.TelemesgApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import model.CategoryItem;
import model.Sound;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reads the catalogue from the content server, whose address is the base_url setting.
 */
@Singleton
public class ContentApi {
    private final OkHttpClient client = new OkHttpClient();

    @Inject
    public ContentApi() {
    }

    /**
     * Appends path to base_url as is, so base_url must supply any separating slash. For example,
     * with "images/a.png" the result is base_url followed by "images/a.png".
     */
    public static String url(String path) {
        return TelemesgApplication.getInstance().getString(R.string.base_url) + path;
    }

    /**
     * Exposed so downloads can run, and be cancelled, outside getArray.
     */
    public Call newCall(String url) {
        return client.newCall(new Request.Builder().url(url).build());
    }

    private JSONArray getArray(String path) throws IOException, JSONException {
        try (Response response = newCall(url(path)).execute()) {
            // A non-2xx status is raised as IllegalStateException, not IOException, so callers
            // that map IOException to a lost connection report it as an error instead. The
            // try-with-resources closes the response either way.
            if (!response.isSuccessful()) throw new IllegalStateException("HTTP " + response.code() + " for " + path);
            return new JSONArray(response.body().string());
        }
    }

    /**
     * Each section's title String, followed by its categories.
     */
    public List<Object> getCategories() throws IOException, JSONException {
        // Expects [{"title":"A","categories":[c1,c2]}, ...], which flattens to ["A", c1, c2, ...],
        // so each title directly precedes its own categories.
        JSONArray sections = getArray("categories.json");
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < sections.length(); i++) {
            JSONObject section = sections.getJSONObject(i);
            items.add(section.getString("title"));
            JSONArray categories = section.getJSONArray("categories");
            for (int j = 0; j < categories.length(); j++) {
                items.add(new CategoryItem(categories.getJSONObject(j)));
            }
        }
        return items;
    }

    public ArrayList<Sound> getSounds(CategoryItem category) throws IOException, JSONException {
        // Each sound keeps a reference to the category it was fetched for, for example
        // "sounds/42.json" for a category whose id is "42".
        JSONArray array = getArray("sounds/" + category.id + ".json");
        ArrayList<Sound> sounds = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            sounds.add(new Sound(array.getJSONObject(i), category));
        }
        return sounds;
    }
}
