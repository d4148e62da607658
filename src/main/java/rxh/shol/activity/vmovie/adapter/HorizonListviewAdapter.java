/*
 * Shows the entries of one BeanVVideo.VyListEntity as rows from layout_vmovie_item_type6. Each
 * bind reads the item through getList(), recycles rows with a tag-stored ViewHolder, and loads the
 * poster into a ShortImageView. Taps reach VPlayActivity through the click callback of that view's
 * OnMovePicture listener, not through a view click listener. Badge, corner tag and score follow
 * the same rules as the other row adapters, but the title is shown as plain text.
 */
package rxh.shol.activity.vmovie.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.Serializable;
import java.util.List;

import rxh.shol.activity.R;
import rxh.shol.activity.bean.BeanTVList;
import rxh.shol.activity.bean.BeanVVideo;
import rxh.shol.activity.vmovie.activity.VPlayActivity;
import rxh.shol.activity.vmovie.utils.ShortImageView;

public class HorizonListviewAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	/**
	 * Only getList() of this entity is used. It is called on every access rather than cached, so
	 * it must return a non-null list each time.
	 */
	private BeanVVideo.VyListEntity beanVVideo;
	private Context context;

	public HorizonListviewAdapter(Context context, BeanVVideo.VyListEntity beanVVideo) {
		inflater = LayoutInflater.from(context);
		this.beanVVideo = beanVVideo;
		this.context = context;
	}

	@Override
	public int getCount() {
		return beanVVideo.getList().size();
	}

	@Override
	public Object getItem(int position) {
		return beanVVideo.getList().get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as its id.
		return position;
	}

	class ViewHolder {
		ShortImageView bg;
		ImageView huiyuan_iv;
		TextView title_tv;
		ImageView zuixin_iv;
		TextView huiyuan_pf;

	}

	/**
	 * The lint check is suppressed because imageView1 is assigned to a ShortImageView. The layout
	 * must declare that id with that class, or the assignment fails when the row is inflated.
	 */
	@SuppressLint("WrongViewCast") @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.layout_vmovie_item_type6, null);
			holder.bg = convertView.findViewById(R.id.imageView1);
			holder.huiyuan_iv = convertView.findViewById(R.id.huiyuan_type1);
			holder.title_tv = convertView.findViewById(R.id.huiyaun_title1);
			holder.zuixin_iv = convertView.findViewById(R.id.huiyuan_time1);
			holder.huiyuan_pf = convertView.findViewById(R.id.huiyuan_pf1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The listener is replaced on every bind so click works with the position now shown. next
		// and last are left empty, so those callbacks do nothing.
		holder.bg.setOnMovePicture(new ShortImageView.OnMovePicture() {
			@Override
			public void next() {
			}

			@Override
			public void last() {
			}

			@Override
			public void click() {
				// More than one parsed BeanTVList entry adds type "tv". Otherwise only "play" and
				// "title" are sent.
				List<BeanTVList> beanTVLists = JSON.parseArray(beanVVideo.getList().get(position).getYpdpdz(), BeanTVList.class);
				Intent localIntent = new Intent(context, VPlayActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("play", (Serializable) beanVVideo.getList().get(position));
				mBundle.putString("title", beanVVideo.getList().get(position).getYpname());
				if (beanTVLists != null && beanTVLists.size() > 1) {
					mBundle.putString("type", "tv");
				}
				localIntent.putExtras(mBundle);
				context.startActivity(localIntent);
			}
		});


		// The poster is cached on disk only, with movie_default shown while it loads.
		Glide.with(context).load(beanVVideo.getList().get(position).getYphbdz())
				.placeholder(R.drawable.movie_default).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.bg);
		// getYpifvip of "1" has priority over getYpSfdb. The else branch hides the badge so a
		// reused row does not keep it.
		if (beanVVideo.getList().get(position).getYpifvip().equals("1")) {

			holder.huiyuan_iv.setBackgroundResource(R.drawable.v_huiyuan_vip);
			holder.huiyuan_iv.setVisibility(View.VISIBLE);
        } else if (beanVVideo.getList().get(position).getYpSfdb().equals("1")) {
			holder.huiyuan_iv.setBackgroundResource(R.drawable.label_only);
			holder.huiyuan_iv.setVisibility(View.VISIBLE);
        }else{
            holder.huiyuan_iv.setVisibility(View.GONE);
        }
		// The three listed getYpBq labels show a tag image. Any other value shows getYpscore. Both
		// views' visibility is set in every branch for recycled rows.
		if (beanVVideo.getList().get(position).getYpBq().equals("自制")) {

			holder.zuixin_iv.setBackgroundResource(R.drawable.v_movie_zizhi);
			holder.huiyuan_pf.setVisibility(View.GONE);
			holder.zuixin_iv.setVisibility(View.VISIBLE);
		} else if (beanVVideo.getList().get(position).getYpBq().equals("最新")) {

			holder.zuixin_iv.setBackgroundResource(R.drawable.v_movie_zuixin);
			holder.huiyuan_pf.setVisibility(View.GONE);
			holder.zuixin_iv.setVisibility(View.VISIBLE);
		} else if (beanVVideo.getList().get(position).getYpBq().equals("推荐")) {
			holder.zuixin_iv.setBackgroundResource(R.drawable.v_movie_tuijian);
			holder.huiyuan_pf.setVisibility(View.GONE);
			holder.zuixin_iv.setVisibility(View.VISIBLE);
		} else {
			holder.huiyuan_pf.setText(beanVVideo.getList().get(position).getYpscore());
			holder.huiyuan_pf.setVisibility(View.VISIBLE);
			holder.zuixin_iv.setVisibility(View.GONE);
		}
		holder.title_tv.setText(beanVVideo.getList().get(position).getYpname());
		return convertView;
	}
}
