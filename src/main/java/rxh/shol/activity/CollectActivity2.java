/*
 * Tabbed favourites screen with a news fragment and a video fragment; the search button and the
 * refresh calls are aimed at whichever tab is selected. The TitleIndicator callback feeds
 * setVisibility, which keeps type in step with the tab: index 0 is news ("1") and index 1 is video
 * ("7"). onResume and tipCallBack forward to the selected fragment's refresh only when that
 * fragment's public field has been set.
 */
package rxh.shol.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.List;

import rxh.shol.activity.util.dialog.TipDialog2;
import rxh.shol.activity.util.tabhost.IndicatorFragmentActivity;
import rxh.shol.activity.util.tabhost.TitleIndicator;

public class CollectActivity2 extends IndicatorFragmentActivity implements TipDialog2.TipCallBack{
    /**
     * Starts as "1" to match the news tab at index 0.
     */
    private String type = "1";
    private int current;
    public NewsCollectFragment newsCollectFragment;
    public VCollectFragment vCollectFragment;
    private TitleIndicator pagerindicator;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLeftImageDefaultListener();
        setRightImage(R.drawable.search);
        setRightImageOnClickListen(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(CollectActivity2.this,SearchActivity.class);
                        if("7".equals(type)){
                            intent.putExtra(SearchActivity.SEARCHTYPE,"7");
                        }else if("1".equals(type)){
                            intent.putExtra(SearchActivity.SEARCHTYPE,"6");
                        }
                        startActivity(intent);
                    }
                }
        );
        initView();
        mPager.setCanScroll(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen returns to the front, the selected tab's fragment is asked to
        // refresh with 1.
        if("1".equals(type)){
            if(newsCollectFragment!=null){
                newsCollectFragment.refresh(1);
            }
        }else{
            if(vCollectFragment!=null){
                vCollectFragment.refresh(1);
            }
        }
    }

    @Override
    protected int supplyTabs(List<TabInfo> tabs) {
        // Tab ids 0 and 1 match the indices that setVisibility maps to the types "1" and "7".
        tabs.add(new TabInfo(0, "新闻收藏",R.drawable.ic_launcher, NewsCollectFragment.class));
        tabs.add(new TabInfo(1, "V影收藏", R.drawable.ic_launcher, VCollectFragment.class));
        return 0;
    }

    @Override
    public void tipCallBack(Object result, Integer mark) {
        int myResult = (int) result;
        // A dialog result of 0 passes refresh(0) to the selected tab's fragment; any other result
        // does nothing, and a non-Integer result fails the unboxing cast.
        if(myResult==0){
            if("1".equals(type)){
                if(newsCollectFragment!=null){
                    newsCollectFragment.refresh(0);
                }
            }else{
                if(vCollectFragment!=null){
                    vCollectFragment.refresh(0);
                }
            }
        }
    }
    private void initView(){
        pagerindicator = (TitleIndicator) findViewById(R.id.pagerindicator);
        pagerindicator.setMCallback(new TitleIndicator.IndicatorCallbackC() {
            @Override
            public void theResult(int index) {
                setVisibility(index);
            }
        });
    }
    public void setVisibility(int index){
        if(index==0){
            current=0;
            type="1";
        }
        // Only indices 0 and 1 change state; any other index keeps the previous type and current.
        if(index==1){
            current=1;
            type="7";
        }
    }
}
