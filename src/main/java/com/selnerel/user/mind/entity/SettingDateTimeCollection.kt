/*
 * Keeps an ordered, mutable list of TSettingDateTime entries with positional and name-based
 * lookup. Membership, index and removal members forward to ArrayList, so matching relies on
 * TSettingDateTime's equals. The copy constructors share element references with their source
 * instead of cloning. The first and last helpers index directly and throw
 * IndexOutOfBoundsException when too few entries exist. getItem is the only lookup here that
 * returns null instead of throwing.
 */
package com.selnerel.user.mind.entity

/**
 * 日期时间设置集组
 */
class SettingDateTimeCollection : ArrayList<TSettingDateTime> {
    /**
     * 运算符重载
     * @param settingDateTime 日期时间设置对象
     */
    override operator fun contains(settingDateTime: TSettingDateTime): Boolean {
        return super.contains(settingDateTime)
    }

    override val size: Int
        /**
         * 返回集组条目总数
         */
        get() = super.size

    /**
     * 返回日期时间设置的索引
     * @param settingDateTime 日期时间设置对象
     */
    override fun indexOf(settingDateTime: TSettingDateTime): Int {
        return super.indexOf(settingDateTime)
    }

    /**
     * 返回日期时间设置的最后索引
     * @param settingDateTime 日期时间设置对象
     */
    override fun lastIndexOf(settingDateTime: TSettingDateTime): Int {
        return super.lastIndexOf(settingDateTime)
    }

    /**
     * 当前对象中删除指定索引的日期时间设置
     * @param index 索引
     */
    override fun removeAt(index: Int): TSettingDateTime {
        return super.removeAt(index)
    }

    /**
     * 当前对象中删除日期时间设置
     * @param settingDateTime 日期时间设置对象
     */
    override fun remove(settingDateTime: TSettingDateTime): Boolean {
        return super.remove(settingDateTime)
    }

    /**
     * 集组构造函数
     */
    constructor()

    /**
     * 集组构造函数
     * @param settingDateTimeCollection 日期时间设置集组
     */
    internal constructor(settingDateTimeCollection: SettingDateTimeCollection) {
        addAll(settingDateTimeCollection)
    }

    /**
     * 集组构造函数
     * @param settingDateTimeArray  日期时间设置数组
     */
    internal constructor(settingDateTimeArray: ArrayList<TSettingDateTime>) {
        addAll(settingDateTimeArray)
    }

    /**
     * 集组构造函数
     * @param settingDateTimeArray  日期时间设置数组
     */
    internal constructor(settingDateTimeArray: List<TSettingDateTime>) {
        addAll(settingDateTimeArray)
    }

    /*
     * 返回集组第0个日期时间设置
     */
    fun first(): TSettingDateTime {
        // Identical to first_0; throws on an empty collection.
        return get(0)
    }

    /*
     * 返回集组第0个日期时间设置
     */
    fun first_0(): TSettingDateTime {
        return get(0)
    }

    /*
     * 返回集组第1个日期时间设置
     */
    fun first_1(): TSettingDateTime {
        // Requires at least two entries.
        return get(1)
    }

    /*
    * 返回集组最后一个日期时间设置
    */
    fun last(): TSettingDateTime {
        // With 4 entries i is 3; an empty collection yields -1 and get throws.
        val i = size - 1
        return get(i)
    }

    /*
     * 返回集组最后一个日期时间设置
     */
    fun last_0(): TSettingDateTime {
        val i = size - 1 - 0
        return get(i)
    }

    /*
     * 返回集组倒数第1个日期时间设置
     */
    fun last_1(): TSettingDateTime {
        // Second-to-last: with 4 entries i is 2; fewer than 2 entries throws.
        val i = size - 1 - 1
        return get(i)
    }

    /**
     * 根据名字查找
     */
    fun getItem(theName: String): TSettingDateTime? {
        // Linear scan from index 0, so with duplicate names the earliest entry wins; cost grows
        // with collection size.
        for (i in 0 until (size)) {
            val item = get(i)
            // Exact, case-sensitive string comparison of name.
            if (item.name == theName) {
                return item
            }
        }
        // Reached on an empty collection or when no name matches.
        return null
    }
}
