/*
 * Tells DiffUtil how two NodeCollection snapshots differ, matching items only by TN equality, so a
 * matched pair is always reported as unchanged.
 */
package com.selnerel.user.mind.ui.node_num_n;

import androidx.recyclerview.widget.DiffUtil;

import com.selnerel.user.mind.entity.NodeCollection;

public class TNDiffCallback extends DiffUtil.Callback {

    private final NodeCollection mOldNodeList;
    private final NodeCollection mNewNodeList;

    public TNDiffCallback(NodeCollection oldNodeList, NodeCollection newNodeList) {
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
        // Identity and content use the same equals test, so an item whose equality changes is
        // reported as a removal plus an insertion, never as a change.
        return (mOldNodeList.get(oldItemPosition).equals(mNewNodeList.get(newItemPosition)));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return mOldNodeList.get(oldItemPosition).equals(mNewNodeList.get(newItemPosition));
    }

    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // The base class returns null, so no partial payload is sent and matched items are rebound
        // in full.
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }
}
