package rxh.shol.activity.widght.log;

/**
 * 与 utils.tools.MyLog 相同（两个包名都有调用者）。
 */
public class MyLog extends rxh.shol.activity.utils.tools.MyLog {
}
