/*
 * A coupon-choosing dialog, built entirely in code by the nested Builder. The Builder collects a
 * title, button texts and listeners, an optional content view and a list of BeanYhjItem. create()
 * makes the dialog, and settingDialog first calls createDefaultLayout, which builds the title,
 * divider, scroll view and two buttons and stores them in Builder fields. It then fills those
 * widgets and appends one YHJListItemView per coupon. Each row mirrors its selected state into its
 * bean, and the click handlers keep at most one row selected. The negative button hands the first
 * selected bean, or null, to a YHJListDialogListener; the positive button calls a DialogInterface
 * listener with BUTTON_POSITIVE; both then dismiss.
 */
package rxh.shol.activity.mall.activity1.shoppingcar;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dlhoyi.jyhlibrary.JyhLibrary;
import com.dlhoyi.jyhlibrary.controls.JYHButton;

import java.util.ArrayList;
import java.util.List;

import rxh.shol.activity.R;
import rxh.shol.activity.mall.bean.BeanYhjItem;

/**
 *  优惠券的对话框
 */
public class YHJListDialog extends Dialog {
    public YHJListDialog(Context context) {
        super(context);
    }


    /**
     * The theme resource id is passed straight on to Dialog.
     */
    public YHJListDialog(Context context, int theme) {
        super(context, theme);
    }

    //优惠券Item视图
    private static class YHJListItemView extends LinearLayout {
        private TextView textView;
        private ImageView imageView;
        /**
         * Bean shown by this row; setSelected writes the row's state into it, so the caller's list
         * reflects the user's choice.
         */
        private BeanYhjItem cellValue;

        public YHJListItemView(Context context) {
            super(context);
            // Inflation happens in the constructor so the child views exist before setData is
            // called.
            initYHJListView(context);

        }

        private void initYHJListView(Context context) {
            // Inflating with this as root attaches the layout's children directly to this
            // LinearLayout, which makes the findViewById lookups below work.
            inflate(context, R.layout.cell_yhjlistdialogitem, this);
            imageView = (ImageView) findViewById(R.id.imageView);
            textView = (TextView) findViewById(R.id.textView);
        }

        /**
         * Binds a bean to the row; it must run before any call to setSelected, because the
         * override writes into cellValue.
         */
        public void setData(BeanYhjItem jhyItem) {
            cellValue = jhyItem;
            textView.setText(cellValue.getYhjname());
            // super is called here so the row only shows the bean's current state instead of
            // writing the same value back through the override.
            super.setSelected(cellValue.isSelected());
        }

        /**
         * Keeps the view and its bean in step; used by the single-selection click handler to
         * deselect the other rows.
         */
        @Override
        public void setSelected(boolean selected) {
            super.setSelected(selected);
            cellValue.setSelected(selected);
        }
    }


    /**
     * The Builder class used to construct the dialog
     */
    public static class Builder {
        //fields
        private Context context;
        private String title;
        private String positiveButtonText;
        private String negativeButtonText;
        /**
         * When set, this view replaces whatever is in contentRootView, and the coupon rows are
         * appended after it.
         */
        private View contentView;
        /**
         * The widget fields from here down to imageViewTitleDivider are assigned by
         * createDefaultLayout and read by settingDialog, so they are only valid after a layout has
         * been built.
         */
        private ScrollView scrollView;
        private TextView textViewTitle;
        private JYHButton buttonPositive;
        private JYHButton buttonNegative;
        private LinearLayout contentRootView;
        private ImageView imageViewTitleDivider;
        /**
         * Unlike the positive listener, this one receives the chosen coupon bean instead of a
         * button id.
         */
        private YHJListDialogListener negativeButtonClickListener;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        //color
        private int colorTitleBackground = 0xffa60c28;
        private int colorTitleText = 0xffffffff;
        private int colorDivider = 0xffa60c28;
        private int colorButtonBackground = 0xffa60c28;
        private int colorButtonPress = 0xffa60c28;
        private int colorButtonText = 0xffffffff;
        private int colorButtonPressText = 0xffe0e0e0;
        private int colorDialogBackgroud = 0xfff8f8f8;
        //data
        private List<BeanYhjItem> yhjList = new ArrayList<BeanYhjItem>();//优惠券列表数据
        /**
         * Cleared on each create(), so it holds only the row views of the latest dialog. The
         * single-selection loop covers those.
         */
        private List<YHJListItemView> jyhViewList = new ArrayList<YHJListItemView>();//优惠券列表视图

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the Dialog title from resource
         *
         * @param title
         * @return
         */
        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        /**
         * Set the Dialog title from String
         *
         * @param title
         * @return
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 设置优惠券列表数据
         *
         * @param yhjList
         * @return
         */
        public Builder setYHJListItem(List<BeanYhjItem> yhjList) {
            // Replaces the list reference, so later selection changes show up in the caller's own
            // beans.
            this.yhjList = yhjList;
            return this;
        }

        /**
         * Set the content view to display in the dialog
         *
         * @param v
         * @return
         */
        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * Set the positive button resource and it's listener
         *
         * @param positiveButtonText
         * @param listener
         * @return
         */
        public Builder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
            // The resource text is read at once, so the context must already be able to resolve
            // resources.
            this.positiveButtonText = (String) context.getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * Set the positive button text and it's listener
         *
         * @param positiveButtonText
         * @param listener
         * @return
         */
        public Builder setPositiveButton(String positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * Set the negative button resource and it's listener
         *
         * @param negativeButtonText
         * @param listener
         * @return
         */
        public Builder setNegativeButton(int negativeButtonText,
                                         YHJListDialogListener listener) {
            // Stored with its listener; a null text hides the button when the dialog is set up.
            this.negativeButtonText = (String) context.getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Set the negative button text and it's listener
         *
         * @param negativeButtonText
         * @param listener
         * @return
         */
        public Builder setNegativeButton(String negativeButtonText,
                                         YHJListDialogListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Create the YHJListDialog
         */
        public YHJListDialog create() {
            // Each create() builds fresh widgets and rows, so one Builder can produce several
            // dialogs, but the selection group only covers the latest one.
            YHJListDialog dialog = new YHJListDialog(this.context);
            settingDialog(dialog);
            return dialog;
        }

        /**
         * Create the YHJListDialog with the given theme
         *
         * @param theme
         * @return create
         */
        public YHJListDialog create(int theme) {
            YHJListDialog dialog = new YHJListDialog(this.context, theme);
            settingDialog(dialog);
            return dialog;
        }

        /**
         * The layout must be built first because it assigns the widget fields that every step
         * below uses.
         */
        private void settingDialog(final YHJListDialog dialog) {
            final View layout = createDefaultLayout();
            // Android requires window features to be requested before setContentView, so this
            // order must stay.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(colorDialogBackgroud));
            // set the title and its style
            if (title != null && !title.equals("")) {
                textViewTitle.setVisibility(View.VISIBLE);
                imageViewTitleDivider.setVisibility(View.VISIBLE);
                textViewTitle.setText(title);
            } else {//if title is NULL,hide the title part
                textViewTitle.setVisibility(View.GONE);
                imageViewTitleDivider.setVisibility(View.GONE);
            }
            // set the confirm button
            if (positiveButtonText != null) {
                buttonPositive.setText(positiveButtonText);
                buttonPositive.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (positiveButtonClickListener != null) {
                            positiveButtonClickListener.onClick(dialog, AlertDialog.BUTTON_POSITIVE);
                        }
                        dialog.dismiss();
                    }
                });
            } else {
                buttonPositive.setVisibility(View.GONE);
            }
            // set the cancel button
            if (negativeButtonText != null) {
                buttonNegative.setText(negativeButtonText);
                buttonNegative.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Scans the beans, not the views, and takes the first selected one in list
                        // order; resultItem stays null when nothing is selected, and the listener
                        // gets that null.
                        BeanYhjItem resultItem=null;
                        for (int i = 0; i <yhjList.size() ; i++) {
                            if (yhjList.get(i).isSelected()){
                                resultItem=yhjList.get(i);
                                break; }
                        }
                        if (negativeButtonClickListener != null) {
                            negativeButtonClickListener.onClick(dialog,resultItem);
                        }
                        dialog.dismiss();
                    }
                });
            } else {
                buttonNegative.setVisibility(View.GONE);
            }
            // set the content message
            if (contentView != null) {
                // add the contentView to the dialog body
                contentRootView.removeAllViews();
                contentRootView.addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            }
            //设置优惠券列表Item
            int intSize = JyhLibrary.dipToPx(context, 40);
            // The list height is capped at 3/5 of the screen and rounded down to a whole number of
            // rows, with each row counted as intSize + intTopMargin.
            int intTopMargin = JyhLibrary.dipToPx(context, 3);
            int intMaxHeight = JyhLibrary.getScreenSize(context).y * 3 / 5;
            // At density 2 with a 1920 px tall screen, the step is 80 + 6 = 86 px and the cap is
            // 1152 / 86 * 86 = 13 * 86 = 1118 px.
            intMaxHeight = intMaxHeight / (intSize + intTopMargin) * (intSize + intTopMargin);
            // Only a list taller than the cap gets a fixed-height scroll view: 14 coupons need
            // 1204 px > 1118 and are capped, while 13 need exactly 1118 px and keep wrap_content.
            if (yhjList.size() * (intSize + intTopMargin) > intMaxHeight) {
                LinearLayout.LayoutParams paramsScrollView = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, intMaxHeight);
                scrollView.setLayoutParams(paramsScrollView);
            }
            // Rows are rebuilt from the beans each time, so their initial selection comes from
            // each bean's isSelected.
            jyhViewList.clear();
            for (int i = 0; i < yhjList.size(); i++) {
                YHJListItemView itemView = new YHJListItemView(context);
                itemView.setData(yhjList.get(i));
                jyhViewList.add(itemView);

                // Rows go into the same container as any contentView, below it.
                contentRootView.addView(itemView);
            }
            // single selection: selecting one item deselects the others
            for (int i = 0; i < jyhViewList.size(); i++) {
                // The local is final so the click listener can capture its own row.
                final YHJListItemView itemView = jyhViewList.get(i);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking a selected row deselects it, which leaves no coupon chosen.
                        itemView.setSelected(!itemView.isSelected());

                        // Only on a select, every other row is cleared through the override, which
                        // also sets their beans to false; this keeps at most one bean selected
                        // among these rows.
                        if (itemView.isSelected()) {
                            for (int j = 0; j < jyhViewList.size(); j++) {
                                if (!itemView.equals(jyhViewList.get(j))) {
                                    jyhViewList.get(j).setSelected(false);
                                }
                            }
                        }
                    }
                });

            }


        }

        /**
         * Each call creates new widgets and overwrites the Builder's widget fields, so
         * settingDialog always works on the layout from its own call.
         */
        public View createDefaultLayout() {
            int intMargins = JyhLibrary.dipToPx(context, 10);//收尾边界
            int intCornerSize = JyhLibrary.dipToPx(context, 5);//圆角弧度大小
            // The dialog is kept at least 4/5 of the screen width.
            int intMinWidth = JyhLibrary.getScreenSize(context).x * 4 / 5;//屏幕的4/5;
            int i = JyhLibrary.getScreenSize(context).y * 3 / 5;
            // create the layout by code,linearLayout
            LinearLayout layoutRoot = new LinearLayout(context);
            layoutRoot.setOrientation(LinearLayout.VERTICAL);
            layoutRoot.setPadding(intMargins, intMargins, intMargins, intMargins);
            layoutRoot.setBackgroundColor(0x00000000);//transparent background
            layoutRoot.setMinimumWidth(intMinWidth);
            LinearLayout.LayoutParams paramsRoot = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            paramsRoot.gravity = Gravity.BOTTOM;
            paramsRoot.setMargins(0, JyhLibrary.dipToPx(context, 150), 0, 0);
            paramsRoot.weight = 1;
            layoutRoot.setLayoutParams(paramsRoot);
            // title
            int intTitleSize = 16;
            int intTitlePadding = JyhLibrary.dipToPx(context, 5);
            int intTitleMinHeight = JyhLibrary.dipToPx(context, 40);
            //top 2 corners rounded
            GradientDrawable gdTitle = new GradientDrawable();
            gdTitle.setShape(GradientDrawable.RECTANGLE);
            // GradientDrawable takes x and y radius pairs for top-left, top-right, bottom-right
            // and bottom-left, so the first four values round only the top two corners.
            gdTitle.setCornerRadii(new float[]{intCornerSize, intCornerSize, intCornerSize, intCornerSize,
                    0, 0, 0, 0});//{topLeft,topRight,RightBottom,LeftBottom}
            gdTitle.setColor(colorTitleBackground);
            textViewTitle = new TextView(context);
            textViewTitle.setBackgroundDrawable(gdTitle);
            textViewTitle.setTextColor(colorTitleText);
            textViewTitle.getPaint().setFakeBoldText(true);//set the title font bold
            // The int is taken as sp by TextView.setTextSize(float).
            textViewTitle.setTextSize(intTitleSize);
            textViewTitle.setMinHeight(intTitleMinHeight);
            textViewTitle.setGravity(Gravity.CENTER_VERTICAL);
            textViewTitle.setPadding(intTitlePadding, intTitlePadding, intTitlePadding, intTitlePadding);
            // The title text set here is set again, or hidden, by settingDialog.
            if (title != null) {
                textViewTitle.setText(title);
            } else {
                textViewTitle.setText("");
            }
            LinearLayout.LayoutParams paramsTitle = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutRoot.addView(textViewTitle, paramsTitle);
            //title divider
            imageViewTitleDivider = new ImageView(context);
            imageViewTitleDivider.setBackgroundColor(colorDivider);
            // The divider height is 1 raw pixel, not converted from dp.
            LinearLayout.LayoutParams layoutDivider = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
            layoutRoot.addView(imageViewTitleDivider, layoutDivider);
            //content Panel
            scrollView = new ScrollView(context);
            LinearLayout.LayoutParams paramsScrollView = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // The scroll view starts as wrap_content; settingDialog swaps in a fixed height when
            // the list exceeds the cap.
            layoutRoot.addView(scrollView, paramsScrollView);

            //LinearLayout
            int intMsgMinHeight = JyhLibrary.dipToPx(context, 40);
            contentRootView = new LinearLayout(context);
            contentRootView.setOrientation(LinearLayout.VERTICAL);
            // The 40dp minimum height keeps the body from collapsing when there are no rows and no
            // content view.
            contentRootView.setMinimumHeight(intMsgMinHeight);
            LinearLayout.LayoutParams paramsContent = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            scrollView.addView(contentRootView, paramsContent);
            // button
            final int intButtonSize = 16;
            int intButtonMargins = JyhLibrary.dipToPx(context, 5);
            int intButtonHeight = JyhLibrary.dipToPx(context, 40);
            int intButtonHeight30 = JyhLibrary.dipToPx(context, 30);
            // These corner radii are raw pixel values, unlike the dp-converted sizes around them.
            float[] floatCorner = {5, 5, 5, 5, 5, 5, 5, 5};
            // positive button
            buttonPositive = new JYHButton(context);
            buttonPositive.setButtonStyle(0, colorButtonBackground, colorButtonPress, colorButtonBackground, colorButtonPress, colorButtonText, colorButtonPressText, floatCorner);
            buttonPositive.setTextSize(intButtonSize);
            LinearLayout.LayoutParams paramsButtonPositive = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, intButtonHeight, 1);
            // With 5dp as the unit, the positive button gets 20dp side margins and a 5dp top
            // margin at 40dp height.
            paramsButtonPositive.setMargins(intButtonMargins * 4, intButtonMargins, intButtonMargins * 4, 0);
            paramsButtonPositive.weight = 1;
            layoutRoot.addView(buttonPositive, paramsButtonPositive);
            // negative button
            buttonNegative = new JYHButton(context);
            buttonNegative.setButtonStyle(0, colorButtonBackground, colorButtonPress, colorButtonBackground, colorButtonPress, colorButtonText, colorButtonPressText, floatCorner);
            buttonNegative.setTextSize(intButtonSize);
            LinearLayout.LayoutParams paramsButtonNegative = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, intButtonHeight30, 1);
            // The negative button is narrower and lower: 50dp side margins, 10dp top, 5dp bottom,
            // at 30dp height.
            paramsButtonNegative.setMargins(intButtonMargins * 10, intButtonMargins * 2, intButtonMargins * 10, intButtonMargins * 1);
            paramsButtonNegative.weight = 1;
            paramsButtonNegative.gravity = Gravity.CENTER_HORIZONTAL;
            layoutRoot.addView(buttonNegative, paramsButtonNegative);
            // The caller receives the root; settingDialog passes it to setContentView with
            // match_parent width.
            return layoutRoot;
        }
    }

    /**
     * Callback for the negative button; resultItem is the first selected coupon bean, or null when
     * none is selected.
     */
    public interface YHJListDialogListener {
        public void onClick(Dialog dialog, BeanYhjItem resultItem);
    }
}
