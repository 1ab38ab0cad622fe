/*
 * A list of TN elements with positional shortcuts, an in-place shuffle, and twelve fromT… loaders
 * that each discard the current contents and refill the list from get_t_n() of every input element
 * in order. addressSize needs at least one element, while getAllDataString works on any size.
 */
package com.selnerel.user.mind.entity

import java.util.ArrayList
import java.util.Collections

class NodeCollection : ArrayList<TN> {
    constructor() : super()

    constructor(data: NodeCollection) {
        this.addAll(data)
    }

    constructor(data: ArrayList<TN>) {
        this.addAll(data)
    }

    constructor(data: List<TN>) {
        this.addAll(data)
    }

    /**
     * first and first_0 read index 0, first_1 index 1, and last_1 the second-to-last; a list too
     * short for the index throws IndexOutOfBoundsException.
     */
    fun first(): TN = this[0]
    fun first_0(): TN = this[0 + 0]
    fun first_1(): TN = this[0 + 1]

    fun last(): TN = this[this.size - 1]
    fun last_0(): TN = this[this.size - 1 + 0]
    fun last_1(): TN = this[this.size - 1 - 1]

    /**
     * Returns the removed element and shifts later ones left by one.
     */
    fun remove_2(index: Int): TN = this.removeAt(index)

    /**
     * Takes the first element's address size as the whole list's; an empty list throws.
     */
    fun addressSize(): Int {
        return this.first().addressSize()
    }

    /**
     * Reorders in place with Collections.shuffle's default random source, so the order differs
     * between calls.
     */
    fun shffle() {
        Collections.shuffle(this)
    }

    /**
     * Clears first, so the result holds exactly values.size elements; an empty input leaves the
     * collection empty.
     */
    fun fromT1(values: List<T1>) {
        this.clear()
        val s = values.size
        for (i in 0..s - 1) {
            this.add(values[i].get_t_n())
        }
    }

    fun fromT2(values: List<T2>) {
        this.clear()
        val s = values.size
        for (i in 0..s - 1) {
            this.add(values[i].get_t_n())
        }
    }

    fun fromT3(values: List<T3>) {
        this.clear()
        val s = values.size
        for (i in 0..s - 1) {
            this.add(values[i].get_t_n())
        }
    }

    fun fromT4(values: List<T4>) {
        this.clear()
        val s = values.size
        for (i in 0..s - 1) {
            this.add(values[i].get_t_n())
        }
    }

    fun fromT5(values: List<T5>) {
        this.clear()
        val s = values.size
        for (i in 0..s - 1) {
            this.add(values[i].get_t_n())
        }
    }

    fun fromT6(values: List<T6>) {
        this.clear()
        val s = values.size
        for (i in 0..s - 1) {
            this.add(values[i].get_t_n())
        }
    }

    fun fromT7(values: List<T7>) {
        this.clear()
        val s = values.size
        for (i in 0..s - 1) {
            this.add(values[i].get_t_n())
        }
    }

    fun fromT8(values: List<T8>) {
        this.clear()
        val s = values.size
        for (i in 0..s - 1) {
            this.add(values[i].get_t_n())
        }
    }

    fun fromT9(values: List<T9>) {
        this.clear()
        val s = values.size
        for (i in 0..s - 1) {
            this.add(values[i].get_t_n())
        }
    }

    fun fromT10(values: List<T10>) {
        this.clear()
        val s = values.size
        for (i in 0..s - 1) {
            this.add(values[i].get_t_n())
        }
    }

    fun fromT11(values: List<T11>) {
        this.clear()
        val s = values.size
        for (i in 0..s - 1) {
            this.add(values[i].get_t_n())
        }
    }

    fun fromT12(values: List<T12>) {
        this.clear()
        val s = values.size
        for (i in 0..s - 1) {
            this.add(values[i].get_t_n())
        }
    }

    /**
     * Prefixes every element's data with a space, so data a and b give " a b" and an empty list
     * gives an empty string.
     */
    fun getAllDataString(): String {
        var tmp = ""
        val s = this.size
        for (i in 0..s - 1) {
            val n = this[i]
            tmp += " " + n.data
        }
        return tmp
    }

}
