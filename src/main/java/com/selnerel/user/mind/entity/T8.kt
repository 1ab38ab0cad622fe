/*
 * A row of table T_8: its place in the book (i0 the row number, i1 … i8 the path) and its cells.
 */
package com.selnerel.user.mind.entity

data class T8(
    var i0: Int = 0,
    var i1: Int = 0,
    var i2: Int = 0,
    var i3: Int = 0,
    var i4: Int = 0,
    var i5: Int = 0,
    var i6: Int = 0,
    var i7: Int = 0,
    var i8: Int = 0,
    var data: String = "[]"
) {
    fun get_t_n(): TN {
        return TN(LinkAddress(i0, i1, i2, i3, i4, i5, i6, i7, i8), data)
    }
}
