package sound.clean.master.entity;

import java.io.Serializable;

/**
 * The article card that ArticleDetailActivity1 shows.
 */
public class ArticleModel1 implements Serializable {
    public String name;
    public String url;
    public String img;
}
