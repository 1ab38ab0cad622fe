/*
 * Holds an ordered, mutable list of RangeNode entries and adds positional shortcuts on top of
 * ArrayList. The overridden membership, index and removal members only forward to ArrayList, so
 * equality follows RangeNode's own equals. The copy constructors add the same element references
 * rather than cloning them. first, last, their numbered variants and addressSize index directly,
 * so they throw IndexOutOfBoundsException when the list is too short. shffle reorders the entries
 * in place.
 */
package com.selnerel.user.mind.entity

import java.util.Collections

/**
 * 内容编号集组
 */
class RangeNodeCollection : ArrayList<RangeNode> {
    /**
     * 运算符重载
     * @param rangeNode 内容编号对象
     */
    override operator fun contains(rangeNode: RangeNode): Boolean {
        return super.contains(rangeNode)
    }

    override val size: Int
        /**
         * 返回内容编号集组条目总数
         */
        get() = super.size

    /**
     * 返回内容编号的索引
     * @param rangeNode 内容编号对象
     */
    override fun indexOf(rangeNode: RangeNode): Int {
        return super.indexOf(rangeNode)
    }

    /**
     * 返回内容编号的最后索引
     * @param rangeNode 内容编号对象
     */
    override fun lastIndexOf(rangeNode: RangeNode): Int {
        return super.lastIndexOf(rangeNode)
    }

    /**
     * 当前对象中删除指定编号索引的内容编号
     * @param index 内容编号索引
     */
    override fun removeAt(index: Int): RangeNode {
        return super.removeAt(index)
    }

    /**
     * 当前对象中删除的内容编号
     * @param rangeNode 内容编号对象
     */
    override fun remove(rangeNode: RangeNode): Boolean {
        return super.remove(rangeNode)
    }

    /**
     * 内容编号集组构造函数
     */
    constructor()

    /**
     * 内容编号集组构造函数
     * @param rangeNodeCollection 内容编号集组
     */
    internal constructor(rangeNodeCollection: RangeNodeCollection) {
        addAll(rangeNodeCollection)
    }

    /**
     * 内容编号集组构造函数
     * @param rangeNodeArray  内容编号数组
     */
    internal constructor(rangeNodeArray: ArrayList<RangeNode>) {
        addAll(rangeNodeArray)
    }

    /**
     * 内容编号集组构造函数
     * @param rangeNodeArray  内容编号数组
     */
    internal constructor(rangeNodeArray: List<RangeNode>) {
        addAll(rangeNodeArray)
    }

    /*
     * 返回内容编号集组第0个内容编号
     */
    fun first(): RangeNode {
        // Same as first_0; an empty collection makes get(0) throw.
        return get(0)
    }

    /*
     * 返回内容编号集组第0个内容编号
     */
    fun first_0(): RangeNode {
        return get(0)
    }

    /*
     * 返回内容编号集组第1个内容编号
     */
    fun first_1(): RangeNode {
        // Needs at least two entries, or get(1) throws.
        return get(1)
    }

    /*
    * 返回内容编号集组最后一个内容编号
    */
    fun last(): RangeNode {
        // For 3 entries i is 2; an empty collection gives -1 and get throws.
        val i = size - 1
        return get(i)
    }

    /*
     * 返回内容编号集组最后一个内容编号
     */
    fun last_0(): RangeNode {
        val i = size - 1 - 0
        return get(i)
    }

    /*
     * 返回内容编号集组倒数第1个内容编号
     */
    fun last_1(): RangeNode {
        // Second-to-last entry: with 3 entries i is 1; with fewer than 2 the index is negative and
        // get throws.
        val i = size - 1 - 1
        return get(i)
    }

    /**
     * 返回第一个内容编号的地址长度
     */
    fun addressSize(): Int {
        // The result depends only on the first entry, so callers must not call this on an empty
        // collection.
        val nodeFirst = first()
        return nodeFirst.addressSize
    }

    /**
     * 返回条目描述
     */
    override fun toString(): String {
        // Reports only the entry count, for example "{  ( 3 ) } " for three nodes; no node content
        // appears.
        return "{  ( $size ) } "
    }

    /**
     * 打乱
     */
    fun shffle() {
        // Shuffles with the default random source, so any index obtained earlier from indexOf no
        // longer points at the same node.
        Collections.shuffle(this)
    }
}
