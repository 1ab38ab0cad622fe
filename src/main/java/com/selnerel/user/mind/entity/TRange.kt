/*
 * Pairs a LinkAddress with an integer nMax. A TRange can be built with an empty address, from both
 * values, or from another TRange, and it reports its address size or its parent address.
 */
package com.selnerel.user.mind.entity

open class TRange {
    var address: LinkAddress? = null
    var nMax: Int = 0
    /**
     * Создает пустой элемент
     */
    constructor() {
        address = LinkAddress()
    }

    /**
     * Создает элемент с заданными параметрами
     */
    constructor(addr: LinkAddress?, aMax: Int) {
        address = addr
        nMax = aMax
    }

    /**
     * Копирует элемент
     */
    constructor(n: TRange) {
        address = n.address
        nMax = n.nMax
    }

    /**
     * Gives 0 when address is null, for example when the two-argument constructor received null.
     */
    fun addressSize(): Int {
        return if (address != null) address!!.size else 0
    }

    fun upperAddress(): LinkAddress? {
        if (address != null) {
            val upperaddress = LinkAddress(address!!)
            upperaddress.removeLast()
            return upperaddress
        }
        return null
    }


    override fun toString(): String {
        return "$address $nMax"
    }
}
