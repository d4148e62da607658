/*
 * Shows a list of ten blank IntellIgenceEntity rows in a ListView, each drawn with the
 * layout_disportnews_fitem row layout. onCreateView only inflates the fragment layout.
 * onActivityCreated then runs init, findViews and setListeners in that order, because findViews
 * needs the context set by init and finds the list through the host activity.
 */
package rxh.shol.activity.news.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import rxh.shol.activity.R;
import rxh.shol.activity.homepage.heatlive.fragment.MyFragment;
import rxh.shol.activity.homepage.heatlive.intelligence.entity.IntellIgenceEntity;
import rxh.shol.activity.widght.adapter.CommonAdapter;
import rxh.shol.activity.widght.adapter.ViewHolder;

public class DisportNewsFragment extends MyFragment {

    private Context context;

    /**
     * Bound to a CommonAdapter over intellIgenceEntities in findViews.
     */
    private ListView intelligence_listview;//列表

    /**
     * Created once per fragment instance, so each later findViews call adds ten more entities to
     * the same list.
     */
    private List<IntellIgenceEntity> intellIgenceEntities = new ArrayList<IntellIgenceEntity>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_disportnews, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        findViews();
        setListeners();
    }

    private void init() {
        context = getActivity();
    }

    private void findViews() {

        // 填充占位数据
        for (int i = 0; i < 10; i++) {
            intellIgenceEntities.add(new IntellIgenceEntity());
        }
        // Looked up on the activity rather than on the inflated fragment view, so the fragment's
        // view must already be attached to the activity's hierarchy.
        intelligence_listview = (ListView)getActivity().findViewById(R.id.fragment_disportnews_listview);
        intelligence_listview.setAdapter(new CommonAdapter(context,intellIgenceEntities,R.layout.layout_disportnews_fitem) {
            @Override
            public void convert(ViewHolder helper, Object item, int position) {

            }
        });
    }

    private void setListeners() {
    }
}
