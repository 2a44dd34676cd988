package sound.clean.master.entity;

import java.io.Serializable;

/**
 * The article that ArticleDetailActivity fetches and shows.
 */
public class ArticleModel implements Serializable {
    public String url;
}
