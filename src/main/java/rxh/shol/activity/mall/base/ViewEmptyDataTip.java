/*
 * Empty-state panel: the constructor inflates R.layout.view_emptydata into this LinearLayout and
 * exposes its icon, button and two text views as public fields for callers to fill in.
 */
package rxh.shol.activity.mall.base;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import rxh.shol.activity.R;

public class ViewEmptyDataTip extends LinearLayout
{
	public ImageView imageViewIcon;
	public Button 	buttonOK;
	public TextView textView1;
	public TextView	textview2;
 	public ViewEmptyDataTip(Context context)
 	{
		super(context);
		inflate(context, R.layout.view_emptydata, this);
		imageViewIcon = (ImageView) findViewById(R.id.imageViewIcon);
		buttonOK	  = (Button) findViewById(R.id.buttonOK);
		textView1	  = (TextView)findViewById(R.id.textview1);
		textview2	  = (TextView)findViewById(R.id.textview2);
 	}
}
