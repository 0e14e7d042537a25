/*
 * Stores favourite sounds in a file in the app's files folder and reads it back on every call, so
 * no list is cached in memory. The file holds a count and then, for each sound, its JSON as a UTF
 * string followed by its CategoryItem as a serialized object. add and remove read the whole list,
 * change it and rewrite the whole file.
 */
package data;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import javax.inject.Inject;

import model.CategoryItem;
import model.Sound;

/**
 * The favourite sounds, kept in a file on the device: each sound and its category.
 */
public class Favorites {
    private final File file;

    @Inject
    public Favorites(Context context) {
        file = new File(context.getFilesDir(), "favorites");
    }

    public ArrayList<Sound> getAll() {
        ArrayList<Sound> sounds = new ArrayList<>();
        // With no file yet, the list is empty rather than an error.
        if (!file.exists()) return sounds;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // Reads exactly as save writes: the count first, then JSON and category pairs in the
            // same order.
            for (int count = in.readInt(); count > 0; count--) {
                sounds.add(new Sound(new JSONObject(in.readUTF()), (CategoryItem) in.readObject()));
            }
        } catch (IOException | ClassNotFoundException | JSONException e) {
            // Read failures surface unchecked, so getAll and contains declare no checked
            // exception.
            throw new IllegalStateException(e);
        }
        return sounds;
    }

    public boolean contains(Sound sound) {
        // Reads the whole file for a single lookup.
        return indexOf(getAll(), sound) >= 0;
    }

    public void add(Sound sound) throws IOException {
        ArrayList<Sound> sounds = getAll();
        // Adding an id that is already present leaves the list unchanged, which keeps ids unique.
        // The file is still rewritten.
        if (indexOf(sounds, sound) < 0) sounds.add(sound);
        save(sounds);
    }

    public void remove(Sound sound) throws IOException {
        ArrayList<Sound> sounds = getAll();
        int index = indexOf(sounds, sound);
        // Ids are unique after add, so removing the first match removes the sound; an absent sound
        // leaves the list as it was.
        if (index >= 0) sounds.remove(index);
        save(sounds);
    }

    private static int indexOf(ArrayList<Sound> sounds, Sound sound) {
        for (int i = 0; i < sounds.size(); i++) {
            // Matches by id only, so a sound with new text but the same id counts as the same
            // favourite.
            if (sounds.get(i).id.equals(sound.id)) return i;
        }
        return -1;
    }

    private void save(ArrayList<Sound> sounds) throws IOException {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeInt(sounds.size());
            for (Sound sound : sounds) {
                // toJson holds neither the favorite flag nor the category, so the category is
                // written next to it as an object and sounds read back have favorite false.
                out.writeUTF(sound.toJson().toString());
                out.writeObject(sound.category);
            }
        } catch (JSONException e) {
            // Wrapped so callers deal with one checked IOException.
            throw new IOException(e);
        }
    }
}
