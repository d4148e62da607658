/*
 * Shows the activity-rule layout in a TipDialog2 and wires two container views in it so that
 * tapping either one closes the dialog.
 */
package rxh.shol.activity.widght;

import android.view.View;
import android.widget.LinearLayout;

import rxh.shol.activity.R;
import rxh.shol.activity.common.BaseHotFormActivity;
import rxh.shol.activity.util.dialog.TipDialog2;

public class RuleDialog extends TipDialog2 {


	private LinearLayout layoutDiss;
	private LinearLayout layoutDisstwo;
	public RuleDialog(BaseHotFormActivity context) {
		super(context, R.layout.popupwindow_activity_rule, 0);
		
		layoutDiss = (LinearLayout) dialog.findViewById(R.id.layoutDiss);
		layoutDiss.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tipClose();
			}
		});
		
		// The second area is another tap target with the same closing behaviour.
		layoutDisstwo = (LinearLayout) dialog.findViewById(R.id.layoutDisstwo);
		layoutDisstwo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tipClose();
			}
		});
	}

}
