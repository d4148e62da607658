/*
 * Shows the after-sales service choice for an order. onCreate reads an order bean from the
 * launching intent: the "Key_Order_One" bean if it is present, otherwise the "Key_Order" item
 * bean. Tapping either row opens RefundsActivity with a serviceFlag and both beans, one or both of
 * which may be null.
 */
package rxh.shol.activity.mall.activity1.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import rxh.shol.activity.R;
import rxh.shol.activity.mall.base.BaseFormActivity;
import rxh.shol.activity.mall.bean.BeanOrderDetails;
import rxh.shol.activity.mall.bean.BeanOrderDetailsOfItem;

/**
 * 售后处理
 */
public class AfterSalesAcitvity extends BaseFormActivity implements View.OnClickListener {

	/**
	 * These are the extra keys. onCreate reads the same names through string literals, so renaming
	 * a value here also means changing those literals.
	 */
	public static final String Key_Order="Key_Order";
	public static final String Key_Order_One="Key_Order_One";
	private LinearLayout layoutReturnMoney;
	private LinearLayout layoutReturnGoods;
	/**
	 * This initial instance is always overwritten in onCreate by the "Key_Order_One" extra, which
	 * is null when the intent lacks it.
	 */
	private BeanOrderDetails orderdetails=new BeanOrderDetails();
	/**
	 * This is filled only when no "Key_Order_One" bean arrived. Otherwise it stays null and is
	 * forwarded as null.
	 */
	private BeanOrderDetailsOfItem orderDetailList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_after_sales);
		initSystemBar();
		setLeftButtonOnDefaultClickListen();
		setFormTitle(R.string.fuwuxuanzhe_title);
		// Nothing assigns orderDetailList before this point, so this check always passes on
		// creation.
		if(orderDetailList==null)
			orderdetails=(BeanOrderDetails) this.getIntent().getSerializableExtra("Key_Order_One");
		// The "Key_Order_One" bean takes precedence, and the item bean is read only as a fallback.
		if(orderdetails==null){
			orderDetailList=(BeanOrderDetailsOfItem)this.getIntent().getSerializableExtra("Key_Order");
		}
		// This must follow setContentView, because findViewById searches the inflated layout and
		// would otherwise return null views.
		initView();
	}

	
	private void initView() {
		layoutReturnMoney=(LinearLayout)findViewById(R.id.layoutReturnMoney);
		layoutReturnGoods=(LinearLayout)findViewById(R.id.layoutReturnGoods);
		
		layoutReturnMoney.setOnClickListener(this);
		layoutReturnGoods.setOnClickListener(this);
	}

    @Override
    public void onClick(View view) {
    	Intent intent = null;
        switch (view.getId()){
            case R.id.layoutReturnMoney:
                // 服务类型 1退款 2退货退款
            	intent = new Intent(this, RefundsActivity.class);
                // The two branches differ only in serviceFlag. Both extras are always attached,
                // even when null.
                intent.putExtra("serviceFlag",1);
                intent.putExtra("Key_Return_Goods_One",orderdetails);
                intent.putExtra("Key_Return_Goods",orderDetailList);
                this.startActivity(intent);
                break;
            case R.id.layoutReturnGoods:
            	intent = new Intent(this, RefundsActivity.class);
                intent.putExtra("serviceFlag",2);
                intent.putExtra("Key_Return_Goods_One",orderdetails);
                intent.putExtra("Key_Return_Goods",orderDetailList);
                this.startActivity(intent);
                break;
        }

    }
}
