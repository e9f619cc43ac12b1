/*
 * Adds item clicks to a RecyclerView. addTo returns the instance kept in the view's tag and
 * creates one on the first call. The constructor registers a listener that sets one shared click
 * listener on each child view as it is attached. On a click the shared listener maps the view to
 * its holder's adapter position and passes it to the OnItemClickListener set through
 * setOnItemClickListener, if one is set.
 */
package com.callerix.cloudclassroom.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.callerix.cloudclassroom.R;

/**
 * RecyclerView 的列表项点击。每个 RecyclerView 只挂一个，记在它的 tag（R.id.item_click_support）中。
 */
public class ItemClickSupport {

    private final RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;

    /**
     * One listener instance is shared by every row; the row is identified from the clicked view,
     * not captured.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(v);
                int position = holder.getAdapterPosition();
                // NO_POSITION covers an item already removed or not yet laid out; such clicks are
                // dropped.
                if (position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClicked(mRecyclerView, position, v);
                }
            }
        }
    };

    private final RecyclerView.OnChildAttachStateChangeListener mAttachListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    // Reset on each attach because recycled views come back; this replaces any
                    // click listener the adapter put on the row view itself.
                    view.setOnClickListener(mOnClickListener);
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                }
            };

    private ItemClickSupport(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        // Storing itself in the tag lets a second addTo on the same view return this object
        // instead of registering the attach listener twice.
        mRecyclerView.setTag(R.id.item_click_support, this);
        mRecyclerView.addOnChildAttachStateChangeListener(mAttachListener);
    }

    public static ItemClickSupport addTo(RecyclerView view) {
        ItemClickSupport support = (ItemClickSupport) view.getTag(R.id.item_click_support);
        if (support == null) {
            support = new ItemClickSupport(view);
        }
        return support;
    }

    /**
     * Returns this for chaining; passing null turns callbacks off without removing the attach
     * listener.
     */
    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }
}
