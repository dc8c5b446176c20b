/*
 * Serializable subject entry that stores idnumber as id, along with the subjectName that
 * SubjectAdapter displays.
 */
package app.model;

import java.io.Serializable;

public class SubjectItem implements Serializable {

    public String id, subjectName;

    public SubjectItem(String folder, String idnumber, String lang, String note, String article_index, String bibliography, String subjectName) {
        this.id = idnumber;
        this.subjectName = subjectName;
    }
}
