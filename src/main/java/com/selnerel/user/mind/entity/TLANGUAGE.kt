/*
 * Plain data row holding an integer i0, a name and a lang string.
 */
package com.selnerel.user.mind.entity

data class TLANGUAGE(var i0: Int = 0, var name: String = "", var lang: String = "")
