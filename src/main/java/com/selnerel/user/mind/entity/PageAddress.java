/*
 * Holds a LinkAddress and a NodeCollection of TN children, with index-checked child lookup.
 * Equality and hashing use only the address, so pages with the same address but different children
 * are equal. The address is stored by reference through setAddress, while children are copied into
 * the instance's own collection by replaceChildren.
 */
package com.selnerel.user.mind.entity;

import com.selnerel.user.mind.util.Some;

public class PageAddress {

	LinkAddress address = new LinkAddress();

	NodeCollection children = new NodeCollection();

	public PageAddress() {

	}

	public PageAddress(LinkAddress aAddress, NodeCollection nc) {

		setAddress(aAddress);

		setChildren(nc);
	}

	/**
	 * Shares n's address reference and refills this object's own children collection from n's.
	 */
	public PageAddress(PageAddress n) {

		setAddress(n.address);

		setChildren(n.children);
	}

	public void setAddress(LinkAddress addr) {
		this.address = addr;
	}

	public void setChildren(NodeCollection aChildren) {
		replaceChildren(aChildren);
	}

	public int getIndex() {

		return this.address.last();
	}

	public LinkAddress getAddress() {
		return this.address;
	}

	public LinkAddress getParentAddress() {
		return this.address.parentAddress();
	}

	public int getAddressSize() {
		return this.address.size();
	}

	public String getAllDataString() {
		return children.getAllDataString();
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

	public NodeCollection getChildren() {
		return this.children;
	}

	/**
	 * Returns a separate NodeCollection built from the children; getChildren instead returns the
	 * live field.
	 */
	public NodeCollection getChildrenCollection() {
		return new NodeCollection(this.children);
	}

	public void clearChildren() {
		this.children.clear();
	}

	/**
	 * Indexes outside 0 to size minus 1 return null rather than throwing.
	 */
	public TN getChild(final int idx) {

		if (children.size() <= idx)
			return null;
		if (idx < 0)
			return null;

		return this.children.get(idx);
	}

	public TN getRandomChild() {

		if (children.size() <= 0)
			return null;

		final int s = getChildSize();

		final int ridx = Some.mRandom.nextInt(s);

		if (s <= ridx) {
			return null;
		}

		return this.children.get(ridx);
	}

	public TN getFirstChild() {

		return getChild(0);
	}

	/**
	 * On an empty collection this passes -1, which getChild turns into null.
	 */
	public TN getLastChild() {

		return getChild(getChildSize() - 1);
	}

	public void addChildren(final NodeCollection aChildren) {

		this.children.addAll(aChildren);
	}

	public void replaceChildren(final NodeCollection newChildren) {
		// Needed because clearing the object's own collection before adding it back would drop
		// every child.
		if (newChildren == this.children) return;

		clearChildren();

		addChildren(newChildren);
	}

	@Override
	public String toString() {

		return "{ " + this.address.toString() + " ( " + this.children.size() + " ) } ";
	}

	@Override
	public boolean equals(Object obj) {

		if (obj == null)
			return false;

		if (obj instanceof PageAddress) {

			PageAddress o = (PageAddress) obj;

			if (this.address.equals(o.address)) {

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

		return this.address.hashCode();
	}

	@Override
	protected void finalize() throws Throwable {

		if (this.address != null) {
			this.address = null;
		}

		if (this.children != null) {

			this.children.clear();

			this.children = null;
		}

		super.finalize();
	}

}
