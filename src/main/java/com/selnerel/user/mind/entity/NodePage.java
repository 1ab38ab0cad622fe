/*
 * Wraps a TN that carries an address, a number and data, together with a NodeCollection of TN
 * children. The wrapped TN stays the same object for the life of the instance, because setNNode
 * and setNode overwrite its fields from a source. Children are copied into the instance's own
 * collection by replaceChildren instead of being shared. All address queries, equals and hashCode
 * read the wrapped TN's address, so data and children play no part in equality.
 */
package com.selnerel.user.mind.entity;

import com.selnerel.user.mind.util.Some;

public class NodePage {

	TN node = new TN();

	NodeCollection children = new NodeCollection();

	public NodePage() {

	}

	/**
	 * Copies the fields of n's TN into this object's TN and refills its own children collection
	 * from n's.
	 */
	public NodePage(NodePage n) {

		setNNode(n.getNNode());

		setChildren(n.children);
	}

	public NodePage(TN aNode, NodeCollection nc) {

		setNNode(aNode);

		setChildren(nc);
	}

	public void setAddress(LinkAddress addr) {
		this.node.setAddress(addr);
	}

	public String getAllDataString() {
		return node.getData().getAllDataString();
	}

	/**
	 * Overwrites address, number and data on the existing node object, so a reference obtained
	 * earlier from getNNode reflects the new values.
	 */
	public void setNNode(TN d) {

		this.node.setAddress(d.getAddress());

		this.node.setNumber(d.getNumber());

		this.node.setData(d.getData());
	}

	/**
	 * Copies both the TN fields and the children of another NodePage into this one.
	 */
	public void setNode(NodePage n) {

		setNNode(n.getNNode());

		setChildren(n.getChildren());
	}

	public TN getNNode() {
		return this.node;
	}

	public DataNodeCollection getData() {

		return this.node.getData();
	}

	public Integer getNumber() {
		return this.node.getNumber();
	}

	public DataNode getData(int idx) {
		return this.node.getData().get(idx);
	}

	public int getIndex() {

		return this.node.getAddress().last();
	}

	public LinkAddress getAddress() {
		return this.node.getAddress();
	}

	public LinkAddress getParentAddress() {
		return this.node.getAddress().parentAddress();
	}

	public int getAddressSize() {
		return this.node.getAddress().size();
	}

	public String getAllDataStringButTarget(int target) {
		return node.getData().getAllDataStringButTarget(target);
	}

	public void setChildren(NodeCollection aChildren) {
		replaceChildren(aChildren);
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
	 * Returns a separate NodeCollection built from the children, while getChildren exposes the
	 * live field that the clear and replace methods modify.
	 */
	public NodeCollection getChildrenCollection() {
		return new NodeCollection(this.children);
	}

	public void clearChildren() {
		this.children.clear();
	}

	/**
	 * Indexes from 0; an index at or past the size, or below 0, gives null, so getLastChild on an
	 * empty page also gets null.
	 */
	public TN getChild(final int idx) {

		if (children.size() <= idx)
			return null;
		if (idx < 0)
			return null;

		return this.children.get(idx);
	}

	/**
	 * Returns null when there are no children.
	 */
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

	public TN getLastChild() {

		return getChild(getChildSize() - 1);
	}

	public void addChildren(final NodeCollection aChildren) {

		this.children.addAll(aChildren);
	}

	/**
	 * If the caller passes this object's own collection, clearing would wipe the source before the
	 * add, so the call returns early instead.
	 */
	public void replaceChildren(final NodeCollection newChildren) {
		if (newChildren == this.children) return;

		clearChildren();

		addChildren(newChildren);
	}

	@Override
	public String toString() {

		return "{ " + this.node.getAddress().toString() + " ( " + this.children.size() + " ) } ";
	}

	@Override
	public boolean equals(Object obj) {

		if (obj == null)
			return false;

		if (obj instanceof NodePage) {

			NodePage o = (NodePage) obj;

			if (this.node.getAddress().equals(o.getAddress())) {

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

		return getAddress().hashCode();
	}

	@Override
	protected void finalize() throws Throwable {

		if (getAddress() != null) {
			this.node.setAddress(null);
		}

		if (this.children != null) {

			this.children.clear();

			this.children = null;
		}

		super.finalize();
	}

}
