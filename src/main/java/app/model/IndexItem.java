/*
 * Serializable record for one index entry. IndexAdapter shows only name, and id, category, parent
 * and section keep the constructor arguments of the same names.
 */
package app.model;

import java.io.Serializable;

public class IndexItem implements Serializable {

    public String id, name, category, parent, section, extra;

    public IndexItem(String id, String category, String extra, String name, String parent, String section, String description) {
        this.id = id;
        this.category = category;
        this.name = name;
        this.parent = parent;
        this.section = section;
        this.extra = description;
    }

}
