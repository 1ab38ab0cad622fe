/*
 * A mutable record of three strings whose equality, hash and printed form all rest on letterName
 * alone; the other two fields never affect comparison.
 */
package com.selnerel.user.mind.entity

open class LanguageVoiceItem {
    var letterName: String
    var letterFieldName: String
    var languageVoice: String

    constructor() {
        letterName = ""
        letterFieldName = ""
        languageVoice = ""
    }

    constructor(aLetterName: String, aLetterFieldName: String, aLanguageVoice: String) {
        letterName = aLetterName
        letterFieldName = aLetterFieldName
        languageVoice = aLanguageVoice
    }

    constructor(dataNode: LanguageVoiceItem) {
        letterName = dataNode.letterName
        letterFieldName = dataNode.letterFieldName
        languageVoice = dataNode.languageVoice
    }


    /**
     * Two items with the same letterName are equal even when letterFieldName or languageVoice
     * differ, so a set or map key keeps only one of them.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        val dst = other as? LanguageVoiceItem ?: return false
        if (this.letterName != dst.letterName) return false
        return true
    }

    override fun hashCode(): Int {
        return letterName.hashCode()
    }


    override fun toString(): String {
        return this.letterName
    }
}
