/*
 * Shows a bottom-anchored popup list of strings over an Activity and reports the tapped string to
 * a callback. show() dims the host window through backgroundAlpha, shows the popup, then fills it
 * with one row per item. A row tap passes its item to the ButtonCallBack and dismisses the popup,
 * the cancel row only dismisses, and the dismiss listener restores full opacity. The stored
 * context must be an Activity, since both methods cast it.
 */
package rxh.shol.activity.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import rxh.shol.activity.R;

/**
 * 列表类型的选择框
 */
public class CommonPopuwindowlistUtil {
    /**
     * Cast to Activity wherever the window or decor view is needed, so a non-Activity context
     * fails with ClassCastException.
     */
    private Context context;

    public CommonPopuwindowlistUtil(Context context) {
        this.context = context;
    }

    /**
     * Each call builds a new popup, and with no items only the cancel row appears. Rows are added
     * after showAtLocation, so they join the already visible layout.
     */
    public void show(final ButtonCallBack buttonCallBack, final String... items) {
        backgroundAlpha(0.5f);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popwindowaddimg, null);
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置PopupWindow可获得焦点
        window.setFocusable(true);
        // 点击空白处时，隐藏掉pop窗口
        window.setBackgroundDrawable(new BitmapDrawable());
        // 添加弹出、弹入的动画
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        window.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        LinearLayout mylayout = (LinearLayout) view.findViewById(R.id.mylayout);
        // index is copied into a final local so each listener reports its own item; for example,
        // the second row passes items[1].
        for (int i = 0; i < items.length; i++) {
            View popwindowitem = inflater.inflate(R.layout.popwindowitem, null);
            TextView textview = (TextView) popwindowitem.findViewById(R.id.buttonText);
            final int index = i;
            textview.setText(items[i]);
            popwindowitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buttonCallBack.buttonCallBack(items[index]);
                    window.dismiss();
                }
            });
            mylayout.addView(popwindowitem);
        }
        LinearLayout layout_Cancel = (LinearLayout) view.findViewById(R.id.layout_Cancel);
        layout_Cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                window.dismiss();

            }
        });

        // Row taps, the cancel row and outside touches all end here, which is what undoes the 0.5
        // dimming set at the start of show().
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                System.out.println("popWindow消失");

                backgroundAlpha(1f);

            }
        });
    }

    /**
     * Sets alpha on the Activity's own window attributes, from 0 (transparent) to 1 (opaque). The
     * popup is a separate window and keeps its own opacity.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) context).getWindow().setAttributes(lp);
    }


    /**
     * Receives the chosen item as an Object; the value passed is always one of the strings given
     * to show().
     */
    public interface ButtonCallBack {
        void buttonCallBack(Object obj);
    }
}
