package com.landatro.telemensagem;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * The start command's host: starts the app and prints the rows that the category screen shows.
 */
@Config(qualifiers = "h1200dp")
public class Start extends RobolectricHost {
    @Test
    public void run() {
        RecyclerView grid = launch().findViewById(R.id.recycleView);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View row = grid.getChildAt(i);
            TextView name = row.findViewById(R.id.txtName);
            System.out.println(name == null ? "== " + ((TextView) row).getText() : "   " + name.getText());
        }
    }
}
