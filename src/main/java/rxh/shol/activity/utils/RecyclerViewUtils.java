/*
 * Provides a generic adapter base class. The framework's create and bind calls are forwarded to
 * the subclass's onCreateMyViewHolder and onBindMyViewHolder, and the item count comes from the
 * list passed to the constructor.
 */
package rxh.shol.activity.utils;

import java.util.List;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * RecyclerView 帮助类
 */
public class RecyclerViewUtils {

    /**
     * 数据为 List 的 RecyclerView 适配器：子类只需创建和绑定 ViewHolder，列表项个数即 mList 的大小。
     */
    public abstract static class RecyclerViewAdapterHelper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        protected LayoutInflater mInflater;
        /**
         * The list is kept by reference, not copied. After changing it, the caller must notify the
         * adapter.
         */
        protected List<T> mList;

        public RecyclerViewAdapterHelper(Context context, List<T> list) {
            mInflater = LayoutInflater.from(context);
            mList = list;
        }

        public abstract RecyclerView.ViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindMyViewHolder(RecyclerView.ViewHolder holder, int position);

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return onCreateMyViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            onBindMyViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            // A null list gives an empty adapter rather than an exception.
            return mList == null ? 0 : mList.size();
        }
    }
}
