/*
 * Shows a list screen titled with the messages label whose ListView is filled with the five
 * strings "0" to "4" through MyAdapter. onCreate builds the list and hands it to the adapter. Each
 * row is inflated from layout_information_item, with a ViewHolder kept in the row's tag for reuse.
 */
package rxh.shol.activity.vmovie.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import rxh.shol.activity.R;
import rxh.shol.activity.common.BaseHotFormActivity;

public class InformationActivity extends BaseHotFormActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        setFormTitle("消 息");

        ListView listView = (ListView) findViewById(R.id.listView);

        List<String> list = new ArrayList<String>();
        for(int i = 0;i<5;i++){
            list.add(i+"");
        }

        // The adapter keeps the application context and uses it only to get a LayoutInflater for
        // new rows.
        MyAdapter myadapter = new MyAdapter(getApplication());
        listView.setAdapter(myadapter);
        myadapter.upDateList(list);
        myadapter.notifyDataSetChanged();
    }

    private class MyAdapter extends BaseAdapter {

        List<String> lists;
        private Context context;


        public MyAdapter(Context c) {
            this.context = c;
        }

        /**
         * Stores the caller's list reference rather than a copy, so later changes to that list
         * show up on the next redraw.
         */
        public void upDateList(List<String> lists) {
            this.lists = lists;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Returns 0 while no list has been set or while it is empty, so the ListView draws no
            // rows before upDateList runs.
            return lists != null && lists.size() > 0 ? lists.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Gives null instead of indexing when no rows exist.
            return lists != null && lists.size() > 0 ? lists.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A null convertView means no recycled row is offered; the new row carries its holder
            // in the tag, so a later reuse skips inflation and only reads the tag back.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_information_item, null);
                viewHolder = new ViewHolder();

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }


            return convertView;

        }
        class ViewHolder {
            ImageView miv_dis_icon;  //封面图

            TextView mtv_distitle;
            TextView mtv_address;
        }
    }

}
