/*
 * Section title bar for the home screen. All three constructors go through initView, which
 * inflates the layout and looks up the title, image and more-link views, so the view works from
 * code or from XML. setData writes the title, picks an image for two known titles and wires the
 * more-link to switch a tab of TabCloudMallActivity.
 */
package rxh.shol.activity.mall.activity1.home;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import rxh.shol.activity.R;
import rxh.shol.activity.mall.activity1.TabCloudMallActivity;

public class CellnewHomeTitle extends LinearLayout {

    private TextView textViewTitle;
    private TextView mtv_mores;
    private ImageView miv_more,iv_item2;
    private Context context;
    
    
    public CellnewHomeTitle(Context context) {
        super(context);
        initView(context);
    }

    public CellnewHomeTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CellnewHomeTitle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }



    public void initView(Context context){
        this.inflate(context, R.layout.cell_new_home_title, this);
        this.context = context;
        // In the layout editor preview textViewTitle stays null, so setData must not run there.
        if (!this.isInEditMode()){
            textViewTitle = (TextView)findViewById(R.id.textViewTitle);
        }
        miv_more = (ImageView) findViewById(R.id.miv_more);
        // The arrow image is always hidden; mtv_mores is the element that takes clicks.
        miv_more.setVisibility(View.GONE);
        iv_item2 = (ImageView) findViewById(R.id.miv_shangchen_img);//IV-ITEM2图
        mtv_mores = (TextView) findViewById(R.id.mtv_mores);
    }

    /**
     * cellTitle must be non-null because equals is called on it. Only the two fixed titles change
     * the image and get a working more-link; any other title keeps the layout's image and its
     * click does nothing. Each call replaces the previous click listener.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void setData(final String cellTitle){
        textViewTitle.setText(cellTitle);
        if(cellTitle.equals("商家推荐")){
            iv_item2.setImageResource(R.drawable.t1);
        }else if(cellTitle.equals("推荐商品")){
            iv_item2.setImageResource(R.drawable.t2);
        }
        mtv_mores.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cellTitle.equals("商家推荐")){
                    // Depends on TabCloudMallActivity's static instance being present. The first
                    // title switches to tab index 2 and the second to index 1.
                    TabCloudMallActivity.getInstance().setCurrentTab(2);
                }else if(cellTitle.equals("推荐商品")){
                    TabCloudMallActivity.getInstance().setCurrentTab(1);
                }


            }
        });
    }

}
