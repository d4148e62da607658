/*
 * Shows the settings screen: a header with the stored user's avatar and phone number, and a list
 * whose rows are built by an anonymous adapter from titleArr and picArr. Row positions are fixed,
 * so the adapter's getView and the item click listener both switch on the same position numbers.
 * Rows 0 and 3 are gray spacers, 1 clears the image loader caches, 2 only refreshes the list, 4
 * and 5 open the password and phone change screens, 6 logs out and 7 shows the version. initView
 * must run before initData, because the adapter and listener are attached to the list view that
 * initView looks up.
 */
package rxh.shol.activity.mall.activity1.personalcenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dlhoyi.jyhlibrary.JyhLibrary;
import com.dlhoyi.jyhlibrary.controls.imageview.RoundedImageView;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.imageloader.ImageLoaderEx;

import rxh.shol.activity.R;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.mall.activity1.TabCloudMallActivity;
import rxh.shol.activity.mall.activity1.login.ChangePasswordActivity;
import rxh.shol.activity.mall.base.BaseFormActivity;
import rxh.shol.activity.mall.bean.BeanPersonalBase;

/**
 * 功 能:系统设置
 */
public class SystemSettingsActivity extends BaseFormActivity {
    /**
     * Eight row titles indexed by list position. Empty strings mark the spacer rows at 0 and 3,
     * and the last entry is the version row; getCount returns this length, so adding an entry adds
     * a row.
     */
    String[] titleArr = new String[]{
            "", "清除缓存", "允许2G/3G自动加载图片", "", "修改密码", "修改手机号码", "退出登录", "版本号",
    };
    /**
     * Icons are read by getView through its own index per row rather than by list position: rows
     * 1, 2, 4, 5 and 6 read indexes 0 to 4 in turn, e.g. row 4 uses picArr[2].
     */
    int[] picArr = new int[]{
            R.drawable.form_15, R.drawable.selector_systemsetting_switch, R.drawable.form_15,
            R.drawable.form_15, R.drawable.form_15, -1,
    };
    private ListView listView_system_setting;
    private TextView tv_shopName, tv_shippingservice;
    private RoundedImageView imageViewHeader;
    private HttpXmlRequest details;
    private ImageLoaderEx imageLoaderEx;
    private String shopId;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_settings);
        initSystemBar();
        setFormTitle(R.string.system_setting);
        setLeftButtonOnDefaultClickListen();
        setRightButtonVisible(View.INVISIBLE);
        details = new HttpXmlRequest(this);
        imageLoaderEx = ImageLoaderEx.getInstance();
        Intent intent = getIntent();
        this.userId = intent.getStringExtra("userId");
        this.shopId = intent.getStringExtra("shopId");
        // Order matters: initData sets the adapter and click listener on the list view that
        // initView finds.
        initView();
        initData();
    }

    private void initData() {
        listView_system_setting.setAdapter(listViewAdapter);
        listView_system_setting.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions match the adapter's fixed row layout. Spacer rows 0 and 3 have no case
                // and do nothing, and row 7 is disabled by isEnabled.
                switch (position) {
                    case 1:
                        showMessageQuestion(R.string.cloud_imageloader_cache, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {         // 确定清除缓存
                                // Both image caches are cleared only after the user confirms the
                                // question dialog.
                                imageLoaderEx.clearDiskCache();
                                imageLoaderEx.clearMemoryCache();
                                showMessageTip(R.string.system_setting_imageloder_clear);
                            }
                        });
                        break;
                    case 2:                                                             // 加载图片设置开关
                        // Only redraws the rows; getView inflates every row afresh, so the switch
                        // row is rebuilt from its selector drawable.
                        listViewAdapter.notifyDataSetChanged();
                        break;
                    case 4:                                                             // 修改密码
                        Intent intent = new Intent(SystemSettingsActivity.this, ChangePasswordActivity.class);
                        startActivity(intent);
                        break;
                    case 5://修改手机号码
                        Intent changePhoneIntent = new Intent(SystemSettingsActivity.this, ChangePhoneActivity.class);
                        startActivity(changePhoneIntent);
                        break;
                    case 6:
                        // 退出登录
                        showMessageQuestion(R.string.dialog_exit_tip, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {        // 确定退出
                                // Logout edits the stored personal record, clearing the user id
                                // and setting the bind flag to 0, then hands it back through
                                // setPersonalBase so PersonalCenter holds the logged-out state.
                                BeanPersonalBase person = PersonalCenter.getInstance(SystemSettingsActivity.this).getPersonalBase();
                                person.setUserID(null);
                                person.setIsBind(0);
                                PersonalCenter.getInstance(SystemSettingsActivity.this).setPersonalBase(person);
                                Intent intent = new Intent(SystemSettingsActivity.this, TabCloudMallActivity.class);
                                // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an
                                // existing TabCloudMallActivity in the task, this screen included,
                                // so back does not return to settings.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        });
                        break;
                }
            }
        });
    }

    private void initView() {
        listView_system_setting = (ListView) findViewById(R.id.listView_system_setting);
        tv_shopName = (TextView) findViewById(R.id.tv_shopName);
        tv_shippingservice = (TextView) findViewById(R.id.tv_shippingservice);
        imageViewHeader = (RoundedImageView) findViewById(R.id.imageViewHeader);
        imageViewHeader.setRoundedColor(Color.WHITE);
        imageViewHeader.setRoundedWidth(JyhLibrary.dipToPx(this, 2));
        imageViewHeader.setRoundedType(RoundedImageView.RoundedImageType.Oval);
        // The header's name label shows the stored phone number.
        String shopName = PersonalCenter.getInstance(this).getPersonalInfo().getPhoneNum();
        tv_shopName.setText(shopName);
        tv_shippingservice.setText("");
        PersonalCenter.getInstance(this).getPersonalBase().getUserID();
        String picUrl = PersonalCenter.getInstance(this).getPersonalInfo().getPicUrl();
        // The avatar is loaded from the stored picture URL, with options built from icon_head as
        // the default image.
        ImageLoaderEx.getInstance().displayImage(picUrl, imageViewHeader, getDefaultImageOptions(R.drawable.icon_head));
    }

    /**
     * Adapter for the fixed rows. getItem and getItemId return placeholders because the click
     * handling here uses only the position.
     */
    private BaseAdapter listViewAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return titleArr.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on each call and convertView is ignored, so no visibility or
            // layout settings carry over between rows.
            View view = View.inflate(SystemSettingsActivity.this, R.layout.cell_system_seetting_list, null);
            // Spacer rows get a height of 20 dp converted to pixels; other rows keep the height of
            // the inflated layout.
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, JyhLibrary.dipToPx(SystemSettingsActivity.this, 20));
            TextView tvSystemSettingTitle = (TextView) view.findViewById(R.id.tvSystemSettingTitle);
            ImageView ivSystemSettingPic = (ImageView) view.findViewById(R.id.ivSystemSettingPic);
            TextView mTvValue = (TextView) view.findViewById(R.id.mTvValue);
            switch (position) {
                case 0:                                             // 空白分隔控件
                    view.setLayoutParams(layoutParams);
                    view.setBackgroundColor(getResources().getColor(R.color.form_background_fore_gray));
                    tvSystemSettingTitle.setVisibility(View.GONE);
                    ivSystemSettingPic.setVisibility(View.GONE);
                    break;
                case 1:
                    tvSystemSettingTitle.setText(titleArr[1]);      // 清除缓存
                    ivSystemSettingPic.setImageResource(picArr[0]); // 图片
                    break;
                case 2:
                    tvSystemSettingTitle.setText(titleArr[2]);      // 允许2G/3G自动加载图片
                    ivSystemSettingPic.setImageResource(picArr[1]);
                    break;
                case 3:                                             // 空白分隔控件
                    view.setLayoutParams(layoutParams);
                    view.setBackgroundColor(getResources().getColor(R.color.form_background_fore_gray));
                    tvSystemSettingTitle.setVisibility(View.GONE);
                    ivSystemSettingPic.setVisibility(View.GONE);
                    break;
                case 4:
                    tvSystemSettingTitle.setText(titleArr[4]);      //  修改密码
                    ivSystemSettingPic.setImageResource(picArr[2]);
                    break;
                case 5:
                    tvSystemSettingTitle.setText(titleArr[5]);      //修改手机号码
                    ivSystemSettingPic.setImageResource(picArr[3]);
                    break;
                case 6:
                    tvSystemSettingTitle.setText(titleArr[6]);      // 退出登录
                    ivSystemSettingPic.setImageResource(picArr[4]);
                    break;
                // With the current eight titles, only position 7, the version row, reaches this
                // branch.
                default:                                            // 不显示图片
                    tvSystemSettingTitle.setText(titleArr[position]);
                    break;
            }
            // The last row shows a fixed version string in place of the arrow icon.
            if (position == getCount() - 1) {
                mTvValue.setText("v1.0.0");                         // 设置版本号
                mTvValue.setVisibility(View.VISIBLE);
                ivSystemSettingPic.setVisibility(View.GONE);        // 隐藏箭头
            } else {
                mTvValue.setVisibility(View.GONE);
                // Spacer rows have empty titles, so their icon stays GONE as set above; every
                // other row except the last shows its icon.
                if (!"".equals(titleArr[position])) {
                    ivSystemSettingPic.setVisibility(View.VISIBLE); // 显示其他列的右侧箭头
                }
            }
            return view;
        }

        @Override
        public boolean isEnabled(int position) {
            // The version row is disabled, so taps on it are ignored. Spacer rows stay enabled but
            // have no click case.
            return position == getCount() - 1 ? false : super.isEnabled(position);
        }
    };
}
