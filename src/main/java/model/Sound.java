/*
 * Sound message parsed from the server's JSON and tied to the category it belongs to. It can be
 * written back to JSON for the favourites file and passed between screens as a Parcelable, which
 * also carries the favorite flag and the category.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A sound message; file names its audio file on the content server.
 */
public class Sound implements Parcelable {
    public String id;
    public String title;
    public String subtitle;
    public String file;
    /**
     * Not read from JSON and not written by toJson, so it is false after parsing; only the Parcel
     * keeps it.
     */
    public boolean favorite;
    public CategoryItem category;

    public Sound(JSONObject json, CategoryItem category) {
        id = json.optString("id");
        title = json.optString("title");
        subtitle = json.optString("subtitle");
        file = json.optString("file");
        this.category = category;
    }

    public JSONObject toJson() throws JSONException {
        // Has the same keys the JSON constructor reads, so a round trip keeps every field except
        // favorite and category.
        return new JSONObject().put("id", id).put("title", title).put("subtitle", subtitle).put("file", file);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side without
     * the other scrambles the fields.
     */
    protected Sound(Parcel in) {
        id = in.readString();
        title = in.readString();
        subtitle = in.readString();
        file = in.readString();
        // The boolean is carried as an int, where 1 means true and anything else false.
        favorite = in.readInt() == 1;
        category = (CategoryItem) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(file);
        dest.writeInt(favorite ? 1 : 0);
        // The category goes in as a Serializable, subcategories included.
        dest.writeSerializable(category);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Sound> CREATOR = new Creator<Sound>() {
        @Override
        public Sound createFromParcel(Parcel in) {
            return new Sound(in);
        }

        @Override
        public Sound[] newArray(int size) {
            return new Sound[size];
        }
    };
}
