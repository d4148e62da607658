package rxh.shol.activity.mall.util;

/**
 * banner项目
 */
public class BannerItem {
    public String imgUrl;//图片路径
    public String title;//标题
    /**
     * These are plain public fields with no checks, so any value, including null, is stored as
     * given.
     */
    public int pagerType;//指定跳转页面类型
    public String pagerTitle;//指定跳转页面名称
}
