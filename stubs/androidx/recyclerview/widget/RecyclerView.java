package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Stand-in for androidx RecyclerView (served only as an AAR Maven can't resolve): a LinearLayout
 * that shows every item of its adapter, one child each, and rebuilds them all when the adapter
 * changes.
 */
public class RecyclerView extends LinearLayout {

    private Adapter<?> adapter;
    private boolean reverseLayout;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setLayoutManager(LayoutManager layout) {
        // Only a LinearLayoutManager works here: this cast throws for any other type, while
        // androidx accepts any LayoutManager.
        LinearLayoutManager linear = (LinearLayoutManager) layout;
        setOrientation(linear.orientation);
        reverseLayout = linear.reverseLayout;
    }

    public void setAdapter(Adapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        this.adapter = adapter;
        adapter.recyclerView = this;
        build(adapter);
    }

    private <VH extends ViewHolder> void build(Adapter<VH> adapter) {
        removeAllViews();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            // Every item is created and bound at once with view type 0, unlike androidx, which
            // binds only visible rows and asks getItemViewType.
            VH holder = adapter.onCreateViewHolder(this, 0);
            holder.layoutPosition = position;
            adapter.onBindViewHolder(holder, position);
            addView(holder.itemView, reverseLayout ? 0 : getChildCount());
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.build(this);
            }
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;
        int layoutPosition = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getLayoutPosition() {
            return layoutPosition;
        }
    }

    public abstract static class LayoutManager {
    }
}
