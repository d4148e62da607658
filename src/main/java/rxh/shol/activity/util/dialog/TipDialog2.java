/*
 * Builds a full-screen, centered Dialog around a given layout resource, for subclasses to use as a
 * choice prompt. Construction stores the host activity and mark and creates the dialog in initTip.
 * tipShow shows it at display width, tipClose dismisses it, and tipCloseAndReturn also hands a
 * result and the mark to the host activity, cast to TipCallBack.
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
 * 一般功能提示选择
 */
public abstract class TipDialog2 extends FragmentActivity {
    protected Dialog dialog;
    protected String str;
    protected BaseHotFormActivity context;
    protected Integer mark;
    private int x;
    private int y;

    public TipDialog2(BaseHotFormActivity context, int tipInsideStyle, Integer mark) {
        super();
        this.context = context;
        this.mark = mark;

        initTip(context, tipInsideStyle, mark);
    }

    /**
     * The offset fields are set before initTip because initTip reads them when positioning the
     * window.
     */
    public TipDialog2(BaseHotFormActivity context, int tipInsideStyle, Integer mark, int x, int y) {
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
        // Both coordinates must be non-zero to move the window; the three-argument constructor
        // leaves them at 0, so no offset is set.
        if (x != 0 && y != 0) {
            wl1.x = x;
            wl1.y = y;
        }
        window1.setAttributes(wl1);
        // CENTER gravity places this dialog differently from TipDialog, which uses TOP.
        window1.setGravity(Gravity.CENTER);

        window1.setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.MATCH_PARENT);
        dialog.setContentView(tipInsideStyle);
        // 背景虚化程度
        dialog.setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);

    }

    public void tipShow() {
        dialog.show();
        WindowManager m = context.getWindowManager();
        Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        // Set after show() so the width replaces the MATCH_PARENT value from initTip with the
        // screen width in pixels.
        p.width = (int) (d.getWidth()); // 宽度设置为屏幕的1.0
        dialog.getWindow().setAttributes(p); // 设置生效
    }

    public void tipClose() {
        dialog.dismiss();
    }

    /**
     * The host activity must implement TipCallBack; otherwise the cast throws ClassCastException
     * after the dialog has already closed.
     */
    public void tipCloseAndReturn(Object obj) {
        tipClose();
        ((TipCallBack) context).tipCallBack(obj, mark);
    }

    public boolean isShowing() {

        return dialog.isShowing();
    }

    /**
     * Separate from TipDialog.TipCallBack, so a host answering both kinds of dialog implements
     * both interfaces.
     */
    public interface TipCallBack {
        public void tipCallBack(Object obj, Integer integer);
    }

}
