/*
 * Shows the goods page of the favourites section by setting its layout on creation, and adds no
 * behaviour beyond what BaseFormActivity provides.
 */
package rxh.shol.activity.mall.activity1.personalcenter;

import android.os.Bundle;

import rxh.shol.activity.R;
import rxh.shol.activity.mall.base.BaseFormActivity;

/**
 * @ClassName: CollectGoodsActivity
 * @Description: 我的收藏-商品界面
 */
public class CollectGoodsActivity extends BaseFormActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_goods);
    }
}
