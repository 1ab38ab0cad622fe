/*
 * Tells DiffUtil how two NodeCollection snapshots differ using only each TN's tag index, so items
 * that share a tag index count as the same item whatever else they hold.
 */
package com.selnerel.user.mind.ui.node_num_n;

import androidx.recyclerview.widget.DiffUtil;

import com.selnerel.user.mind.entity.NodeCollection;
import com.selnerel.user.mind.entity.TN;

public class TNTagIndexDiffCallback extends DiffUtil.Callback {
    private final NodeCollection mOldNodeList;
    private final NodeCollection mNewNodeList;

    public TNTagIndexDiffCallback(NodeCollection oldNodeList, NodeCollection newNodeList) {
        this.mOldNodeList = oldNodeList;
        this.mNewNodeList = newNodeList;
    }

    @Override
    public int getOldListSize() {
        return mOldNodeList.size();
    }

    @Override
    public int getNewListSize() {
        return mNewNodeList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Items with equal tag indexes are treated as the same; if several items in a list share a
        // tag index, DiffUtil cannot tell them apart.
        return (mOldNodeList.get(oldItemPosition).getTagIndex() == (mNewNodeList.get(newItemPosition).getTagIndex()));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        TN old_item = mOldNodeList.get(oldItemPosition);
        TN new_item = mNewNodeList.get(newItemPosition);
        // Repeats the identity test, so every matched pair counts as unchanged, and changes to
        // fields other than the tag index send no change notice.
        return (old_item.getTagIndex() == new_item.getTagIndex());
    }

    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // The base class returns null, so no partial payload is passed to the adapter.
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }
}
