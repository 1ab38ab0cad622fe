/*
 * Keeps an ordered, mutable list of TSETTING entries whose overridden members only forward to
 * ArrayList. The copy constructors add the same element references. first, last and the numbered
 * variants throw IndexOutOfBoundsException on too few entries. getItem finds an entry by name and
 * returns null when none matches.
 */
package com.selnerel.user.mind.entity

/**
 * 设置集组
 */
class SettingNodeCollection : ArrayList<TSETTING> {
    override operator fun contains(element: TSETTING): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: TSETTING): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: TSETTING): Int {
        return super.lastIndexOf(element)
    }

    override fun removeAt(index: Int): TSETTING {
        return super.removeAt(index)
    }

    override fun remove(element: TSETTING): Boolean {
        return super.remove(element)
    }

    constructor()

    internal constructor(settingNodeCollection: SettingNodeCollection) {
        addAll(settingNodeCollection)
    }

    internal constructor(settingNodeArray: ArrayList<TSETTING>) {
        addAll(settingNodeArray)
    }

    internal constructor(settingNodeArray: List<TSETTING>) {
        addAll(settingNodeArray)
    }

    fun first(): TSETTING {
        return get(0)
    }

    fun first_0(): TSETTING {
        return get(0)
    }

    fun first_1(): TSETTING {
        // Needs two or more entries.
        return get(1)
    }

    fun last(): TSETTING {
        val i = size - 1
        return get(i)
    }

    fun last_0(): TSETTING {
        val i = size - 1 - 0
        return get(i)
    }

    fun last_1(): TSETTING {
        // With 5 entries i is 3; fewer than two entries throws.
        val i = size - 1 - 1
        return get(i)
    }
    fun getItem(theName: String): TSETTING? {
        // Scans in order and returns the first entry whose name equals theName exactly, so later
        // duplicates are never returned.
        for (i in 0 until (size)) {
            val item = get(i)
            if (item.name == theName) {
                return item
            }
        }
        return null
    }
}
