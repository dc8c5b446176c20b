package app.util;

import android.view.View;
import android.widget.TextView;

import app.model.AlphabetItem;

import java.util.ArrayList;

/**
 * Small helpers for the letter lists and the barakhadi keys.
 */
public class TextBuilderHelper {

    public static void addAlphabet(String alphabet, ArrayList<AlphabetItem> items) {
        items.add(new AlphabetItem(alphabet));
    }

    public static void appendViewTag(View view, StringBuilder builder) {
        builder.append(view.getTag());
    }

    /**
     * Appends tagView's tag to the builder and shows the builder's text on target. For example, a
     * builder holding "क" and a key tagged "ा" give "का".
     */
    public static void appendTagAndSetText(View tagView, StringBuilder builder, TextView target) {
        builder.append(tagView.getTag());
        target.setText(builder.toString());
    }

    public static StringBuilder begin(String text) {
        return new StringBuilder(text);
    }
}
