package com.selnerel.user.mind.entity

import org.json.JSONArray

open class TN {
    var address: LinkAddress? = null
    var number = 0
    var data: DataNodeCollection = DataNodeCollection()
    /**
     * Создает пустой элемент
     */
    constructor() {
        address = LinkAddress()
        data = DataNodeCollection()
    }
    /**
     * Создает элемент с заданными параметрами
     */
    constructor(addr: LinkAddress?, aNumber: Int, aData: DataNodeCollection) {
        address = addr
        number = aNumber
        data = aData
    }
    /**
     * Builds the element of a book-table row: the cells come as a JSON array of objects
     * {"type", "vnode", "anode"}, where vnode and anode are the JSON arrays that DataNode reads
     */
    constructor(addr: LinkAddress, cells: String) {
        address = addr
        val array = JSONArray(cells)
        for (i in 0 until array.length()) {
            val cell = array.getJSONObject(i)
            data.add(DataNode(cell.getInt("type"), cell.getJSONArray("vnode").toString(), cell.getJSONArray("anode").toString()))
        }
        number = data.size
    }
    /**
     * Копирует элемент
     */
    constructor(n: TN) {
        address = n.address
        number = n.number
        data = n.data
    }
    /**
     * Размер адреса (количество содержимых узлов). 0, если не задано
     */
    fun addressSize(): Int {
        return if (address != null) address!!.size else 0
    }

    /**
     * Возвращает адрес родительского узла или null, если адрес не задан
     */
    fun upperAddress(): LinkAddress? {
        if (address != null) {
            val upperaddress = LinkAddress(address!!)
            upperaddress.removeLast()
            return upperaddress
        }
        return null
    }


    override fun toString(): String {
        return "$address $number $data"
    }

    val firstData: String
        get() = if (data.size > 0) {
            data[0].vnode
        } else {
            ""
        }

    fun getData(idx: Int): DataNode {
        return data[idx]
    }

    private var nTagIndex:Int = 0
    var tagIndex:Int
        get() = this.nTagIndex
        set(n:Int) {this.nTagIndex = n}

    private var b_check_answer:Boolean = false
    var checkAnswer:Boolean
        get() = this.b_check_answer
        set(b:Boolean) {this.b_check_answer = b}

    val index:Int? get() = address?.getIndex()
}
