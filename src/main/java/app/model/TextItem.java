/*
 * Serializable record of a text and a description, of which TextItemAdapter shows only text.
 */
package app.model;

import java.io.Serializable;

public class TextItem implements Serializable {

    public String text, description;

    public TextItem(String text, String index, String name, String description) {
        this.text = text;
        this.description = description;
    }

}
