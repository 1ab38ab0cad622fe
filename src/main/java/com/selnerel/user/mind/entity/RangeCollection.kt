/*
 * A list of TRange elements with positional shortcuts; addressSize takes the first element's value
 * as the whole list's and throws on an empty list.
 */
package com.selnerel.user.mind.entity

import java.util.ArrayList

class RangeCollection : ArrayList<TRange> {
    constructor() : super()

    constructor(data: RangeCollection) {
        this.addAll(data)
    }

    constructor(data: ArrayList<TRange>) {
        this.addAll(data)
    }

    constructor(data: List<TRange>) {
        this.addAll(data)
    }

    /**
     * These read index 0 and 1, or the last and second-to-last; shorter lists throw.
     */
    fun first(): TRange = this[0]
    fun first_0(): TRange = this[0 + 0]
    fun first_1(): TRange = this[0 + 1]

    fun last(): TRange = this[this.size - 1]
    fun last_0(): TRange = this[this.size - 1 + 0]
    fun last_1(): TRange = this[this.size - 1 - 1]

    fun addressSize(): Int {
        return this.first().addressSize()
    }

}
