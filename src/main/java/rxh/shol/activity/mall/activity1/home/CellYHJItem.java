/*
 * Displays one coupon row. The constructor inflates the cell layout and blanks its text. setData
 * then fills the row from a BeanShoppingYHJItem: it picks a blue or orange header image and text
 * color, and switches the footer between a used state and a claim state.
 */
package rxh.shol.activity.mall.activity1.home;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import rxh.shol.activity.R;
import rxh.shol.activity.mall.bean.BeanShoppingYHJItem;

public class CellYHJItem extends LinearLayout {

    private ImageView imageViewHeader;
    private TextView textViewMoneyUnit,textViewMoney,textViewName;
    private TextView textViewShengYu,textViewXianE,textViewYXQ,textViewOK;

    public CellYHJItem(Context context) {
        super(context);
        // Inflates straight into this LinearLayout with this as the root, so the findViewById
        // calls below search the inflated children.
        this.inflate(context, R.layout.cell_yhj_item, this);

        imageViewHeader = (ImageView)findViewById(R.id.imageViewHeader);
        textViewMoneyUnit = (TextView)findViewById(R.id.textViewMoneyUnit);
        textViewMoney = (TextView)findViewById(R.id.textViewMoney);
        textViewName = (TextView)findViewById(R.id.textViewName);
        textViewShengYu = (TextView)findViewById(R.id.textViewShengYu);
        textViewXianE = (TextView)findViewById(R.id.textViewXianE);
        textViewYXQ = (TextView)findViewById(R.id.textViewYXQ);
        textViewOK = (TextView)findViewById(R.id.textViewOK);

        // Clears the text so a cell shown before setData displays none of whatever text the layout
        // itself holds.
        textViewMoney.setText("");
        textViewName.setText("");
        textViewShengYu.setText("");
        textViewXianE.setText("");
        textViewYXQ.setText("");
    }

    /**
     * isBlue picks the header image and text color. isSelf true hides the remaining-count and
     * limit lines and shows the used label; false shows those lines with the claim label. Both
     * branches set every visibility and color, so a recycled cell carries nothing over from its
     * previous item.
     */
    public void setData(BeanShoppingYHJItem data, boolean isBlue, boolean isSelf){
        if ( isBlue ){
            imageViewHeader.setImageResource(R.drawable.cpt_01);
            textViewMoneyUnit.setTextColor(getResources().getColor(R.color.yhj_blue_color));
            textViewMoney.setTextColor(getResources().getColor(R.color.yhj_blue_color));
            textViewName.setTextColor(getResources().getColor(R.color.yhj_blue_color));
        }else{
            imageViewHeader.setImageResource(R.drawable.cpt_02);
            textViewMoneyUnit.setTextColor(getResources().getColor(R.color.yhj_orange_color));
            textViewMoney.setTextColor(getResources().getColor(R.color.yhj_orange_color));
            textViewName.setTextColor(getResources().getColor(R.color.yhj_orange_color));
        }
        // %.0f rounds to no decimal places, so a discount of 12.6 shows as 13; the value must be a
        // floating or decimal number.
        textViewMoney.setText(String.format("%.0f", data.getDiscountVal()));
        textViewName.setText(String.format(getResources().getString(R.string.yhjitem_manjian_title), data.getMaxVal()));
        // The remaining count is sent minus drawn, so with 100 sent and 30 drawn the string
        // receives 70 and 30.
        textViewShengYu.setText(String.format(getResources().getString(R.string.yhjitem_shengyu_title), data.getSendCount() - data.getDrawCount(), data.getDrawCount()));
        textViewXianE.setText(String.format(getResources().getString(R.string.yhjitem_xiane_title), data.getSendNum()));
        textViewYXQ.setText(String.format(getResources().getString(R.string.yhjitem_endtime_title), data.getDqTime()));
        if ( isSelf ){
            textViewShengYu.setVisibility(INVISIBLE);
            textViewXianE.setVisibility(INVISIBLE);
            textViewOK.setText(R.string.yhjitem_used_title);
            textViewOK.setTextColor(getResources().getColor(R.color.cell_title));
        }else{
            textViewShengYu.setVisibility(VISIBLE);
            textViewXianE.setVisibility(VISIBLE);
            textViewOK.setText(R.string.yhjitem_lingqu_title);
            textViewOK.setTextColor(getResources().getColor(R.color.cell_money));
        }
    }

}
