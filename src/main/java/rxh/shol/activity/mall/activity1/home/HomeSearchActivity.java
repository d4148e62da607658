/*
 * Shows a search header as the whole content of a form screen, set to a search type taken from the
 * launching intent, and uses the title bar's right button to run the header's search action.
 */
package rxh.shol.activity.mall.activity1.home;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import rxh.shol.activity.R;
import rxh.shol.activity.mall.base.BaseFormActivity;
import rxh.shol.activity.mall.controls.HeaderSearch;

public class HomeSearchActivity extends BaseFormActivity implements View.OnClickListener {

    /**
     * Also used as the intent extra key for the incoming search type.
     */
    public static final String Key_Result = "Key_Result";
    HeaderSearch searchView;

    private int searchType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_search);

        initSystemBar();
        setLeftButtonOnDefaultClickListen();
        setRightButtonText(R.string.search);
        setRightButtonOnClickListen(this);

        // A missing extra gives type 0; it is read before initView, which passes it to the header.
        searchType = getIntent().getIntExtra(Key_Result, 0);

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        searchView = new HeaderSearch(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        SetFormContextView(searchView, layoutParams);
        searchView.setSearchType(searchType);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The right button runs the header's action for the current type, then clears the
            // typed text; other ids do nothing.
            case R.id.header_RightButton:
                searchView.actionSearchType();
                searchView.clearSearchText();
                break;
        }
    }
}
