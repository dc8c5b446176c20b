/*
 * Keeps the id, name and subject that ArticleAdapter shows and passes on in its navigation
 * intents.
 */
package app.model;

public class ArticleItem {
    public String id,name,subject;

    public ArticleItem(String id, String folder, String cover_image, String h_name, String datetime, String name, String description,
                       String category, String subject)
    {
        this.id=id;
        this.name=name;
        this.subject=subject;
    }
}
