/*
 * Category parsed from the server's JSON, with its subcategories nested to any depth. It is
 * Serializable so it can travel in Bundles, Intents, Parcels and the favourites file.
 */
package model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A category of the catalogue, as the content server lists it.
 */
public class CategoryItem implements Serializable {
    public String id;
    public String name;
    public String image;
    public String icon;
    public boolean premium;
    public boolean externalApp;
    public String packageName;
    public List<CategoryItem> subcategories = new ArrayList<>();

    /**
     * Missing keys become empty strings or false through the opt getters, never exceptions.
     */
    public CategoryItem(JSONObject json) {
        id = json.optString("id");
        name = json.optString("name");
        image = json.optString("image");
        icon = json.optString("icon");
        premium = json.optBoolean("premium");
        externalApp = json.optBoolean("externalApp");
        packageName = json.optString("packageName");
        JSONArray children = json.optJSONArray("subcategories");
        // A missing or non-array "subcategories" leaves the list empty. Each child is parsed by
        // this same constructor, so deeper levels nest too.
        for (int i = 0; children != null && i < children.length(); i++) {
            subcategories.add(new CategoryItem(children.optJSONObject(i)));
        }
    }

    public boolean isPremium() {
        return premium;
    }

    public boolean isExternalApp() {
        return externalApp;
    }
}
