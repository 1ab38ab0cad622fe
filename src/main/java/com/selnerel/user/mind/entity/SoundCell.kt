/*
 * Holds one piece of text with a language string and an integer type.
 */
package com.selnerel.user.mind.entity

open class SoundCell {
    var text: String = ""
    var language: String = ""
    var type: Int = 0

    /**
     * 构造函数
     */
    constructor()

    internal constructor(strLanguage: String, strType: String, strText: String) {
        language = strLanguage
        // Throws NumberFormatException if strType is not a decimal integer.
        type = strType.toInt()
        text = strText

    }
    /**
     * 构造函数 Copy Constructor
     *
     * @param dataNode      数据节点
     */
    internal constructor(dataNode: SoundCell) {
        language = dataNode.language
        type = dataNode.type
        text = dataNode.text
    }

    /**
     * 判断两个 SoundCell 的文字是否相同
     * @param other  与本对象比较的对象
     */
    override
    fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }

        val dataNode = other as? SoundCell ?: return false
        // Equality looks at text alone; two cells with different language or type but equal text
        // compare equal.
        return if (text != dataNode.text) {
            false
        } else true

    }

    override fun hashCode(): Int {
        return text.hashCode()
    }

    /**
     * Only the text is shown; language and type are left out.
     */
    override fun toString(): String {
        return text
    }
}
