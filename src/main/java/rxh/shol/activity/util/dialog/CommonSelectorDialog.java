/*
 * Builds a TipDialog2 from the selector layout and fills its item container with one centered text
 * row, 48 dp tall, per string in list order. A tap on a row passes that row's list index to
 * tipCloseAndReturn. The cancel button and the root layout share a listener that only calls
 * tipClose.
 */
package rxh.shol.activity.util.dialog;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import rxh.shol.activity.R;
import rxh.shol.activity.common.BaseHotFormActivity;

/**
 * 通用选项框: one row per option. A tap on an option closes the dialog and returns its index (an
 * Integer) with the mark to the host's TipDialog2.TipCallBack; cancel or a tap outside only closes.
 */
public class CommonSelectorDialog extends TipDialog2 {

    public CommonSelectorDialog(BaseHotFormActivity context, List<String> items, int mark) {
        super(context, R.layout.dialog_common_selector, mark);
        LinearLayout layoutItems = (LinearLayout) dialog.findViewById(R.id.layoutItems);
        // 48 dp converted to pixels with truncation; at density 3 this is 144 px.
        int height = (int) (48 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            // The loop index is copied into a final local so each row's listener keeps its own
            // value.
            final int index = i;
            TextView item = new TextView(context);
            item.setText(items.get(i));
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            item.setTextColor(0xFF333333);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipCloseAndReturn(index);
                }
            });
            layoutItems.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        }
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipClose();
            }
        };
        dialog.findViewById(R.id.buttonCancel).setOnClickListener(close);
        // The root layout gets the same close listener, so a tap outside the rows closes the
        // dialog without a result.
        dialog.findViewById(R.id.layoutRoot).setOnClickListener(close);
    }
}
