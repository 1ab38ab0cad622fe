/*
 * A list of TLANGUAGE entries with positional shortcuts and a lookup by name; every constructor
 * copies the given elements into a fresh list.
 */
package com.selnerel.user.mind.entity

import java.util.ArrayList

class LanguageNodeCollection : ArrayList<TLANGUAGE> {
    constructor() : super()

    constructor(data: LanguageNodeCollection) {
        this.addAll(data)
    }

    constructor(data: ArrayList<TLANGUAGE>) {
        this.addAll(data)
    }

    constructor(data: List<TLANGUAGE>) {
        this.addAll(data)
    }

    fun first(): TLANGUAGE = this[0]
    fun first_0(): TLANGUAGE = this[0 + 0]
    fun first_1(): TLANGUAGE = this[0 + 1]

    fun last(): TLANGUAGE = this[this.size - 1]
    fun last_0(): TLANGUAGE = this[this.size - 1 + 0]
    fun last_1(): TLANGUAGE = this[this.size - 1 - 1]

    /**
     * Scans from index 0 and returns the first entry whose name equals theName, so with duplicate
     * names the earliest wins; returns null on no match or an empty list.
     */
    fun getItem(theName: String): TLANGUAGE? {
        val s = this.size
        for (i in 0..s - 1) {
            val t = this[i]
            if (t.name == theName) return t
        }
        return null
    }
}
