/*
 * Provides a five-star rating widget. initView inflates five star images and gives each one a
 * click listener. Tapping star n shows the star_01 image on stars 1 to n and star_02 on the rest,
 * then stores n in intStarValue. getStarValue reads that stored number, so the rating lives only
 * in this field and the star images.
 */
package rxh.shol.activity.mall.activity1.personalcenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import rxh.shol.activity.R;

public class CellStarView extends LinearLayout {

	private Context context;
	
	private ImageView star_img1;
	private ImageView star_img2;
	private ImageView star_img3;
	private ImageView star_img4;
	private ImageView star_img5;
	
	/**
	 * Stays 0 until a star is tapped, so 0 means no rating has been chosen; after that it is
	 * always between 1 and 5.
	 */
	private int intStarValue = 0;
	
	public CellStarView(Context context) {
		super(context);
		this.initView(context);
	}

	public CellStarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initView(context);
	}

	@SuppressLint("NewApi")
	public CellStarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initView(context);
	}
	
	private void initView(Context context) {
		this.context = context;
		inflate(context, R.layout.cell_star, this);
		
		star_img1 = (ImageView)findViewById(R.id.star_img1);
		star_img2 = (ImageView)findViewById(R.id.star_img2);
		star_img3 = (ImageView)findViewById(R.id.star_img3);
		star_img4 = (ImageView)findViewById(R.id.star_img4);
		star_img5 = (ImageView)findViewById(R.id.star_img5);
		
		// Each listener repaints all five stars, so tapping a lower star also clears higher ones;
		// for example, tapping star 4 and then star 2 leaves stars 3 to 5 on star_02 and the value
		// at 2.
		star_img1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				star_img1.setImageResource(R.drawable.star_01);
				star_img2.setImageResource(R.drawable.star_02);
				star_img3.setImageResource(R.drawable.star_02);
				star_img4.setImageResource(R.drawable.star_02);
				star_img5.setImageResource(R.drawable.star_02);
				intStarValue = 1;
			}
		});
		
		star_img2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				star_img1.setImageResource(R.drawable.star_01);
				star_img2.setImageResource(R.drawable.star_01);
				star_img3.setImageResource(R.drawable.star_02);
				star_img4.setImageResource(R.drawable.star_02);
				star_img5.setImageResource(R.drawable.star_02);
				intStarValue = 2;
			}
		});
		
		star_img3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				star_img1.setImageResource(R.drawable.star_01);
				star_img2.setImageResource(R.drawable.star_01);
				star_img3.setImageResource(R.drawable.star_01);
				star_img4.setImageResource(R.drawable.star_02);
				star_img5.setImageResource(R.drawable.star_02);
				intStarValue = 3;
			}
		});
		
		star_img4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				star_img1.setImageResource(R.drawable.star_01);
				star_img2.setImageResource(R.drawable.star_01);
				star_img3.setImageResource(R.drawable.star_01);
				star_img4.setImageResource(R.drawable.star_01);
				star_img5.setImageResource(R.drawable.star_02);
				intStarValue = 4;
			}
		});
		
		star_img5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				star_img1.setImageResource(R.drawable.star_01);
				star_img2.setImageResource(R.drawable.star_01);
				star_img3.setImageResource(R.drawable.star_01);
				star_img4.setImageResource(R.drawable.star_01);
				star_img5.setImageResource(R.drawable.star_01);
				intStarValue = 5;
			}
		});
	}
	
	/**
	 * Returns the last tapped position, or 0 if the user has not tapped any star yet.
	 */
	public int getStarValue(){
		
		return intStarValue;
	}

}
