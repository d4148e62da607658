/*
 * Shows a TipDialog2 whose image is loaded from a fixed remote URL and closes the dialog when
 * tapped.
 */
package rxh.shol.activity.widght;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import rxh.shol.activity.R;
import rxh.shol.activity.common.BaseHotFormActivity;
import rxh.shol.activity.util.dialog.TipDialog2;

public class HotGouQiDaiDialog extends TipDialog2 {


	public String url="http://img.example/static/romote/wait.png";
	private ImageView miv_hotgouqidai;
	
	public HotGouQiDaiDialog(BaseHotFormActivity context) {
		super(context, R.layout.dialog_hotgou_qidai, 0);
		
		miv_hotgouqidai = (ImageView) dialog.findViewById(R.id.miv_hotgouqidai);
		
		// The default movie image shows until loading finishes. The memory cache is skipped while
		// the disk cache is kept, so each opening reads from disk or the network rather than from
		// memory.
		Glide.with(context).load(url)
		.placeholder(R.drawable.movie_default)
		.skipMemoryCache(true)
		.diskCacheStrategy(DiskCacheStrategy.ALL)
		.into(miv_hotgouqidai);
		
		miv_hotgouqidai.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tipClose();
			}
		});
	}

}
