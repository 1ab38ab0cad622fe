/*
 * A list of integers used as a hierarchical address: the last element is the entry's own index,
 * the one before it the parent index, and dropping the last yields the parent address. Equality,
 * hashing and level counting skip element 0, while toInteger and toString include it.
 */
package com.selnerel.user.mind.entity

import java.util.ArrayList

open class LinkAddress : ArrayList<Int> {
    constructor() : super()

    constructor(addr: ArrayList<Int>) {
        this.addAll(addr)
    }

    constructor(addr: LinkAddress) {
        this.addAll(addr)
    }

    constructor(vararg nums: Int) {
        this.addAll(nums.toCollection(ArrayList<Int>()))
    }

    public fun first(): Int {
        return this[0]
    }

    fun last(): Int? {
        if (this.size < 1) return null
        return this[this.size - 1]
    }

    fun setLast(i: Int) {
        this[this.size - 1] = i
    }

    fun addLast(i: Int) {
        this.add(i)
    }

    fun getIndex(): Int? {
        return last()
    }

    fun replaceLast(i: Int) {
        this[this.size - 1] = i
    }

    fun getParentIndex(): Int? {
        if (this.size < 2) return null
        return this[this.size - 2]
    }

    /**
     * True only from three elements up, one more than getParentIndex needs.
     */
    fun exist_upper_level(): Boolean {
        return 2 < this.size
    }

    /**
     * Example: this [0, 2] and address [5, 2, 4] give parent [5, 2], which equals this because
     * element 0 is skipped; an empty address makes parentAddress throw.
     */
    fun isParentAddress(address: LinkAddress?): Boolean {
        if (address != null) {
            return this.equals(address.parentAddress())
        }
        return false
    }

    fun removeLast() {
        this.removeAt(this.size - 1)
    }

    /**
     * clone keeps the runtime class, so the cast holds; only the copy is shortened, and this
     * address is left unchanged.
     */
    fun parentAddress(): LinkAddress {
        val ret = this.clone() as LinkAddress
        ret.removeLast()
        return ret
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) return false

        val drc = other as? LinkAddress ?: return false

        if (this.size != drc.size) return false

        val sz = this.size

        // the first element is not compared
        for (i in 0..sz - 1) {
            if (i == 0) continue
            val idx = this[i]
            val jdx = drc[i]
            if (idx != jdx) return false
        }

        return true
    }

    override fun hashCode(): Int {
        var h = 1
        // the first element is not hashed, matching equals
        for (i in 1 until this.size) h = 31 * h + this[i]
        return h
    }

    /**
     * Example: [9, 1, 2, 3] against [7, 1, 5] shares one level after element 0, giving 4 - 1 = 3;
     * a null address gives -1.
     */
    fun different_level(address: LinkAddress?): Int {
        if (null == address) return -1
        val el = this.equals_level(address)
        return this.size - el
    }

    fun equals_level(address: LinkAddress?): Int {
        if (null == address) return 0
        var cnt = 0
        val sz = minOf(this.size, address.size)
        // counts matching elements after the first one, up to the first difference
        for (i in 0..sz - 1) {
            if (i == 0) continue
            val je = this[i]
            val my = address[i]
            if (je != my) return cnt
            cnt++
        }
        return cnt
    }


    /**
     * Returns null for len of 0 or less, this same instance when len exceeds size, and otherwise a
     * new address holding the first len elements.
     */
    fun getSubAddress(len: Int): LinkAddress? {
        var tmp = LinkAddress()

        if (len <= 0) return null

        if (this.size < len) return this

        for (i in 0..len - 1) {
            tmp.add(this[i])
        }

        return tmp
    }

    override fun toString(): String {
        var tmp: String = ""
        val sz = this.size
        if (sz <= 0) {
            return "[]"
        }
        tmp = "[ " + ""
        for (i in 0..sz - 1) {
            if (i > 0) tmp += ", "
            tmp += this[i]
        }
        tmp += " ]"

        return tmp
    }

    /**
     * Sums every element including element 0, e.g. [1, 2, 3] gives 6.
     */
    fun toInteger(): Int {
        var ret = 0
        val sz = this.size
        if (this.size <= 0) return 0
        for (i in 0..sz - 1) {
            ret += this[i]
        }
        return ret
    }

}
