package rxh.shol.activity.common;

import rxh.shol.activity.mall.base.UrlManager;

/**
 * Addresses of the "hot" pages (news, video, life, work, education). They share the request
 * defaults of the mall: UrlHotManager.getDefaultRequestParmas() is UrlManager's.
 */
public class UrlHotManager extends UrlManager {

}
