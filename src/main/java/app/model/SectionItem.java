/*
 * Serializable section entry that either of two constructors can build; SectionAdapter displays
 * only name.
 */
package app.model;

import java.io.Serializable;

public class SectionItem implements Serializable {

    public String id, name, subject, article, description, note;


    /**
     * This six-argument form also records note, and description takes article_index.
     */
    public SectionItem(String id, String article_name, String article_subject, String article_folder, String article_index, String note) {
        this.id = id;
        this.name = article_name;
        this.subject = article_subject;
        this.article = article_folder;
        this.description = article_index;
        this.note = note;
    }



    /**
     * In this five-argument form note stays null, because it is not assigned here.
     */
    public SectionItem(String article_idno, String article_name, String article_folder, String article_subject, String article_index)
    {
        this.id=article_idno;
        this.name=article_name;
        this.subject=article_folder;
        this.article=article_subject;
        this.description=article_index;
    }


}
