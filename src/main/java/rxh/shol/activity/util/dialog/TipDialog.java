/*
 * Wraps a full-screen, top-gravity Dialog around a caller-supplied layout for subclasses to
 * present as a tip. The constructors store the host activity and mark, then initTip builds the
 * dialog. tipShow displays it and stretches it to the display width, and tipCloseAndReturn
 * dismisses it and reports a result plus the mark to the host, which must implement TipCallBack.
 */
package rxh.shol.activity.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import rxh.shol.activity.R;
import rxh.shol.activity.common.BaseHotFormActivity;

/**
 * 提示框的一种抽象提示<br>
 * 无点击事件;<br>
 * 重点：可以以activity为基准，在不同的位置上弹出;<br>
 */
public abstract class TipDialog extends FragmentActivity {

    protected BaseHotFormActivity context;

    protected Dialog dialog;
    private int x;
    private int y;
    protected Integer mark;
    protected String str;

    /**
     * Leaves x and y at 0, so the window keeps its default position.
     */
    public TipDialog(BaseHotFormActivity context, int tipInsideStyle, Integer mark) {
        super();
        this.context = context;
        this.mark = mark;
        initTip(context, tipInsideStyle, mark);
    }

    /**
     * x and y are assigned before initTip runs, which is what lets initTip read them.
     */
    public TipDialog(BaseHotFormActivity context, int tipInsideStyle, Integer mark, int x, int y) {
        super();
        this.context = context;
        this.mark = mark;
        this.x = x;
        this.y = y;
        initTip(context, tipInsideStyle, mark);
    }

    private void initTip(final Context context, int tipInsideStyle, Integer mark) {
        dialog = new Dialog(context, R.style.dialog1);
        final Window window1 = dialog.getWindow();
        WindowManager.LayoutParams wl1 = window1.getAttributes();
        // An offset applies only when both values are non-zero; for example, x=0, y=120 leaves the
        // dialog unmoved.
        if (x != 0 && y != 0) {
            wl1.x = x;
            wl1.y = y;
        }
        window1.setAttributes(wl1);
        window1.setGravity(Gravity.TOP);
        window1.setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.MATCH_PARENT);
        dialog.setContentView(tipInsideStyle);
        // 背景虚化程度
        dialog.setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);

    }

    public void tipShow() {
        dialog.show();
        WindowManager m = context.getWindowManager();
        Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        // Runs after show(), replacing the MATCH_PARENT width from initTip with the display width
        // in pixels.
        p.width = (int) (d.getWidth()); // 宽度设置为屏幕的1.0
        dialog.getWindow().setAttributes(p); // 设置生效
    }

    public void tipClose() {
        dialog.dismiss();
    }

    /**
     * Dismisses first, then calls back with mark so the host can tell which tip answered.
     */
    public void tipCloseAndReturn(Object obj) {
        tipClose();
        ((TipCallBack) context).tipCallBack(obj, mark);
    }

    public boolean isShowing() {

        return dialog.isShowing();
    }

    public interface TipCallBack {
        public void tipCallBack(Object obj, Integer integer);
    }

}
