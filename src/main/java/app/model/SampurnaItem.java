/*
 * Serializable entry for SampurnaSuchiAdapter, whose id comes from cat_idno and whose name and
 * subject come from article_name and article_subject.
 */
package app.model;

import java.io.Serializable;

public class SampurnaItem implements Serializable {
    public String id, name, subject;

    public SampurnaItem(String cat_folder, String cat_idno, String cat_index, String cat_name, String cat_note, String innerfolder, String article_name, String article_subject) {
        this.id = cat_idno;
        this.name = article_name;
        this.subject = article_subject;
    }

}
