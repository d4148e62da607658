package rxh.shol.activity.bean;

/**
 * One row of a news category list (the category's cat_id is the act code) and of act 200025.
 * The rows have the same keys as the home feed.
 */
public class BeanNewsList extends BeanHomeList {
}
