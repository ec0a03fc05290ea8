// Stand-in for the support library's android.support.v7.widget.RecyclerView: a LinearLayout with
// one row a item, each made by the adapter's onCreateViewHolder and bound by onBindViewHolder.
// Rows are not recycled: every item gets its own view.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {
    private Adapter<?> mAdapter;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Rows stack vertically even when no layout manager is set, whereas the library's
        // RecyclerView lays out no rows until a layout manager is attached.
        setOrientation(VERTICAL);
    }

    /** A LinearLayoutManager gives the rows' orientation. */
    public void setLayoutManager(LayoutManager layout) {
        if (layout instanceof LinearLayoutManager) {
            setOrientation(((LinearLayoutManager) layout).mOrientation);
        }
    }

    public void setAdapter(Adapter<?> adapter) {
        if (mAdapter != null) {
            mAdapter.mRecyclerView = null;
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mRecyclerView = this;
        }
        rebuild();
    }

    public Adapter<?> getAdapter() {
        return mAdapter;
    }

    private void rebuild() {
        removeAllViews();
        if (mAdapter != null) {
            addRows(mAdapter);
        }
    }

    private <VH extends ViewHolder> void addRows(Adapter<VH> adapter) {
        for (int position = 0; position < adapter.getItemCount(); position++) {
            VH holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(position));
            adapter.onBindViewHolder(holder, position);
            addView(holder.itemView);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private RecyclerView mRecyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        /** Makes and binds all rows again. */
        public final void notifyDataSetChanged() {
            if (mRecyclerView != null) {
                // Every row view is removed and created again, whereas the library's RecyclerView
                // rebinds the holders it already has and reuses their views.
                mRecyclerView.rebuild();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
    }
}
