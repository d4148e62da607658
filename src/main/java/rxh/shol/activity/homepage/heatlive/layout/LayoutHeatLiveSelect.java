/*
 * A pop-up dialog based on TipDialog and placed at a given x and y position. It shows a grid of
 * entries and opens the tapped entry's page in a web view. Each entry's icon comes either from a
 * bundled drawable looked up by name or from a remote image address. A tap starts the web page
 * activity with the entry's name as title and its url, then dismisses the dialog.
 */
package rxh.shol.activity.homepage.heatlive.layout;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import rxh.shol.activity.R;
import rxh.shol.activity.bean.BeanHotHuoJson;
import rxh.shol.activity.common.BaseHotFormActivity;
import rxh.shol.activity.common.NoShareWebViewActivity;
import rxh.shol.activity.util.dialog.TipDialog;
import rxh.shol.activity.widght.adapter.CommonAdapter;
import rxh.shol.activity.widght.adapter.ViewHolder;

public class LayoutHeatLiveSelect extends TipDialog {
    private LinearLayout ll_layout;

    private BaseHotFormActivity activity;
    private List<BeanHotHuoJson.RhMdqbBean> rh_mdqb=new ArrayList<>();

    /**
     * Uses the first layout and leaves the entry list empty, so the grid shows no items.
     */
    public LayoutHeatLiveSelect(BaseHotFormActivity activity, int x, int y) {
        super(activity, R.layout.layout_heatlive_select, 0, x, y);
        dialog.setCanceledOnTouchOutside(true);
        init();
    }

    /**
     * The activity and list must be set before init, because the grid adapter, getDrawResourceID
     * and the click handler all read them.
     */
    public LayoutHeatLiveSelect(BaseHotFormActivity activity,List<BeanHotHuoJson.RhMdqbBean> rh_mdqb, int x, int y) {
        super(activity, R.layout.layout_heatlive_select2, 0, x, y);
        this.activity=activity;
        dialog.setCanceledOnTouchOutside(true);
        this.rh_mdqb=rh_mdqb;
        init();
    }

    private void init() {
        GridView dialog_gridview = (GridView) dialog.findViewById(R.id.dialog_gridview);
        dialog_gridview.setAdapter(new CommonAdapter(context,rh_mdqb,R.layout.dialog_gridview_item) {
            @Override
            public void convert(ViewHolder helper, Object item, int position) {
                BeanHotHuoJson.RhMdqbBean bean = (BeanHotHuoJson.RhMdqbBean) item;
                ImageView dialog_img = helper.getView(R.id.dialog_img);
                // A path of 0 marks a bundled icon whose local value is a drawable name. Any other
                // value loads the remote image, with a placeholder shown until it arrives.
                if (bean.getPath() == 0) {
                    dialog_img.setImageResource(getDrawResourceID(bean.getLocal()));
                } else {
                    Glide.with(LayoutHeatLiveSelect.this.context).load(bean.getRomote())
                            .placeholder(R.drawable.kuaobao_default)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL).into(dialog_img);
                }
            }
        });
        dialog_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, NoShareWebViewActivity.class);
                intent.putExtra("Key_Title", rh_mdqb.get(position).getName());
                intent.putExtra("Key_Url", rh_mdqb.get(position).getUrl());
                activity.startActivity(intent);
                // Closing the dialog after starting the page means one tap both navigates and
                // removes the pop-up.
                dialog.dismiss();
            }
        });
    }
    // 根据资源名称获取资源ID
    public int getDrawResourceID(String resourceName) {
        Resources res = activity.getResources();
        int picid = res.getIdentifier(resourceName, "drawable", activity.getPackageName());
        return picid;
    }
}
