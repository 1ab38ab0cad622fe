/*
 * A tree node over a TRange, which carries an address and a count nMax, with a parent pointer, a
 * list of child RangeNodes, a tag index and a check-answer flag. The address acts as a path whose
 * last element is the node's 1-based position under its parent, and the sibling and move methods
 * turn that into a 0-based list index. tryAddChild links a node only when its address with the
 * last element dropped equals this address. findChild, findChildLast and getRandomChildAddress
 * build addresses by appending a slot number between 1 and nMax.
 */
package com.selnerel.user.mind.entity;

import com.selnerel.user.mind.util.Some;

import java.util.ArrayList;

public class RangeNode {
	private RangeNode parent = null;
	private TRange node = new TRange();
	private ArrayList<RangeNode> children = new ArrayList<RangeNode>();
	private int nTagIndex = 0;
	private boolean b_check_answer = false;
	public RangeNode() {

	}
	public RangeNode(RangeNode n) {
		setNode(n);
	}
	public RangeNode(TRange d) {
		setNNode(d);
	}
	public void setNNode(TRange d) {

		this.node.setAddress(d.getAddress());
		this.node.setNMax(d.getNMax());
	}

	public int getTagIndex() {
		return this.nTagIndex;
	}
	public void setTagIndex(int n) {
		this.nTagIndex = n;
	}
	public boolean getCheckAnswer() {
		return this.b_check_answer;
	}
	public void setCheckAnswer(boolean b) {
		this.b_check_answer = b;
	}
	/**
	 * Copies the parent pointer, the range fields and the children into this node, but the copied
	 * children keep their parent pointers aimed at n.
	 */
	public void setNode(RangeNode n) {

		if (n == null) return;

		setParent(n.getParent());

		setNNode(n.getNNode());

		setChildren(n.getChildren());
	}
	public TRange getNNode() {
		return this.node;
	}
	public void setChildren(ArrayList<RangeNode> aChildren) {
		replaceChildren(aChildren);
	}
	public int getIndex() {
		return this.node.getAddress()
				.last();
	}
	/**
	 * Returns a new LinkAddress built from the range's address, which findChild and
	 * getRandomChildAddress then extend with add.
	 */
	public LinkAddress getAddress() {
		return new LinkAddress(this.node.getAddress());
	}
	public LinkAddress getParentAddress() {
		return new LinkAddress(this.node.getAddress()
				.parentAddress());
	}
	public int getAddressSize() {
		return this.node.getAddress()
				.size();
	}
	public int getChildSize() {
		return children.size();
	}
	public boolean hasChildren() {
		return getChildSize() > 0;
	}
	public boolean isTerminal() {
		return !hasChildren();
	}
	public void setParent(RangeNode p) {
		this.parent = p;
	}
	public RangeNode getParent() {
		return this.parent;
	}
	public ArrayList<RangeNode> getChildren() {
		return this.children;
	}
	/**
	 * Depth is address size minus 1, floored at 0: an address of size 3 gives 2, and an empty one
	 * gives 0.
	 */
	public int getLevelOfDepth() {
		int i = this.node.getAddress()
				.size();
		i -= 1;
		i = (i < 0) ? 0 : i;
		return i;
	}
	public int getNMax() {
		return this.node.getNMax();
	}
	public void clearChildren() {
		this.children.clear();
	}
	public RangeNode getChild(final int idx0base) {

		if (children.size() <= idx0base) return null;

		if (idx0base < 0) return null;

		return this.children.get(idx0base);
	}
	public RangeNode getRandomChildNode() {
		if (!hasChildren()) {

			return null;

		}
		final int s = getChildSize();
		final int ridx = Some.mRandom.nextInt(s);
		return this.children.get(ridx);
	}
	/**
	 * A node with children yields a random child's address. A leaf with nMax above 0 yields its
	 * own address plus a drawn slot: for example, address 1, 2 with nMax 5 and a draw of 3 gives
	 * 1, 2, 4. Otherwise the result is null.
	 */
	public LinkAddress getRandomChildAddress() {
		if (hasChildren()) {

			final RangeNode aNode = getRandomChildNode();

			if (aNode == null) return null;

			return aNode.getAddress();
		}
		else if (isTerminal()) {

			int nMax = getNMax();

			if (nMax > 0) {

				// Leaf range: pick a 1-based slot within nMax
				int _idx = Some.mRandom.nextInt(nMax);

				LinkAddress aAddress = getAddress();

				aAddress.add(_idx + 1);

				return aAddress;

			}
		}

		return null;
	}
	public RangeNode getFirstChild() {

		return getChild(0);
	}
	/**
	 * Counts back from the last child: with 4 children, 0 gives list index 3 and 1 gives index 2;
	 * out-of-range values give null.
	 */
	public RangeNode getLastChild(int idx_0_base) {

		return getChild((getChildSize() - 1) - idx_0_base);
	}
	/**
	 * Relies on aNode's stored parent pointer, compared by address through equals, unlike
	 * isParentAddress, which uses addresses only.
	 */
	public boolean isParent(RangeNode aNode) {

		if (aNode == null) return false;

		return this.equals(aNode.getParent());
	}
	public boolean isParentAddress(RangeNode newNode) {

		if (newNode == null) return false;

		LinkAddress parentAddress = newNode.getParentAddress();

		return this.getAddress()
				.equals(parentAddress);
	}
	public int differ_level(RangeNode aNode) {
		if (aNode == null) return -1;
		LinkAddress address = aNode.getAddress();
		return this.getAddress()
				.different_level(address);
	}
	public void addChildren(final ArrayList<RangeNode> aChildren) {
		this.children.addAll(aChildren);
	}
	public void replaceChildren(final ArrayList<RangeNode> newChildren) {
		if (newChildren == this.children) return;
		clearChildren();
		addChildren(newChildren);
	}
	public RangeNode getSibling(int idx_0_base) {

		if (this.parent == null) return null;

		return this.parent.getChild(idx_0_base);
	}
	/**
	 * getIndex is 1-based, so subtracting 1 gives this node's list index and subtracting another 1
	 * gives the previous one; index 3 looks up list index 1. This assumes the parent's list order
	 * matches the indexes, and tryAddChild appends in call order.
	 */
	public RangeNode getPreviousSibling() {
		if (this.parent == null) return null;

		return this.parent.getChild(getIndex() - 1 - 1);
	}
	public RangeNode getNextSibling() {

		if (this.parent == null) return null;

		return this.parent.getChild(getIndex() - 1 + 1);
	}
	/**
	 * Called on the parent. A distance of 0 or less is taken as 1, so for aNode at index 3 a
	 * distance of 2 returns list index 0.
	 */
	public RangeNode getPreviousSibling(final RangeNode aNode, int nDistance) {

		if (aNode == null) return null;

		if (!isParent(aNode)) return null;

		if (nDistance <= 0) {
			nDistance = 1;
		}

		return getChild(aNode.getIndex() - 1 - nDistance);
	}
	public RangeNode getNextSibling(final RangeNode aNode, int nDistance) {

		if (aNode == null) return null;

		if (!isParent(aNode)) return null;

		if (nDistance <= 0) {
			nDistance = 1;
		}

		return getChild(aNode.getIndex() - 1 + nDistance);
	}
	/**
	 * The parent's random pick can be this node itself.
	 */
	public RangeNode getRandomSibling() {
		if (this.parent == null) return null;
		return this.parent.getRandomChildNode();
	}
	public RangeNode moveUp() {

		return this.parent;
	}
	public RangeNode moveDown(int idx) {

		return getChild(idx);
	}
	public RangeNode movePrevious() {

		return getPreviousSibling();
	}
	public RangeNode moveNext() {

		return getNextSibling();
	}
	public RangeNode moveDownLast() {
		return getLastChild(0);
	}
	public RangeNode moveRandom() {
		return getRandomSibling();
	}
	public RangeNode moveDownRandom() {
		return getRandomChildNode();
	}
	public RangeNode moveUpNext() {
		if (this.parent == null) return null;
		return this.parent.moveNext();
	}
	/**
	 * Checks the slot only against nMax, not against the children list: with address 4 and nMax 6,
	 * slot 6 gives 4, 6, while 0 or 7 give null.
	 */
	public LinkAddress findChild(int nIdx1base) {

		if (nIdx1base <= 0) return null;

		int _sz = getNMax();

		if (_sz <= 0) return null;

		if (_sz < nIdx1base) return null;

		LinkAddress aAddress = getAddress();

		if (aAddress == null) return null;

		LinkAddress find_ret = new LinkAddress(aAddress);

		find_ret.add(nIdx1base);

		return find_ret;
	}
	/**
	 * Appends nMax itself, the highest slot that findChild accepts.
	 */
	public LinkAddress findChildLast() {

		int _sz = getNMax();

		if (_sz <= 0) return null;

		LinkAddress aAddress = getAddress();

		if (aAddress == null) return null;

		LinkAddress find_ret = new LinkAddress(aAddress);

		find_ret.add(_sz);

		return find_ret;
	}
	/**
	 * Sets the back pointer before appending; there is no duplicate check, so adding the same node
	 * twice lists it twice.
	 */
	public boolean tryAddChild(RangeNode newChild) {

		if (isParentAddress(newChild)) {

			newChild.setParent(this);
			this.children.add(newChild);
			return true;
		}
		return false;
	}

	@Override
	public String toString() {

		return "{ " + this.node.toString() + " ( " + this.children.size() + " ) } ";
	}

	@Override
	public boolean equals(Object obj) {

		if (obj == null) return false;
		if (obj instanceof RangeNode) {
			RangeNode o = (RangeNode) obj;
			if (this.node.getAddress()
					.equals(o.node.getAddress())) {

				return true;
			}
		}
		return false;
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {

		return super.clone();
	}

	@Override
	public int hashCode() {
		return (node.getAddress()
				.hashCode());
	}

	@Override
	protected void finalize() throws Throwable {

		if (this.parent != null) {
			this.parent = null;
		}

		if (this.node != null) {
			this.node = null;
		}

		if (this.children != null) {

			this.children.clear();

			this.children = null;
		}

		super.finalize();
	}
}
