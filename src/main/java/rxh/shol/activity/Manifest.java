/*
 * Holds, as a string constant, the custom permission name used by the push service.
 */
package rxh.shol.activity;

/**
 * 自定义权限
 */
public final class Manifest
{
    public final static class permission
    {
        /**
         * 自定义权限 - GetuiService
         */
        public static final String activity = "getui.permission.GetuiService.rxh.shol.activity";
    }
}
