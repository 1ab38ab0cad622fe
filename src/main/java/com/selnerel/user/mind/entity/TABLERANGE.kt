/*
 * Holds thirteen address parts, a length and an upper value. It turns them into a LinkAddress and
 * then into a TRange.
 */
package com.selnerel.user.mind.entity

data class TABLERANGE(
    var i0: Int = 0,
    var alength: Int = 0,
    var i1: Int = 0,
    var i2: Int = 0,
    var i3: Int = 0,
    var i4: Int = 0,
    var i5: Int = 0,
    var i6: Int = 0,
    var i7: Int = 0,
    var i8: Int = 0,
    var i9: Int = 0,
    var i10: Int = 0,
    var i11: Int = 0,
    var i12: Int = 0,
    var nMax:Int=0
) {

    /**
     * Rebuilt on every read, so later changes to the fields show up the next time it is read.
     */
    val linkAddress: LinkAddress
        get() {
            val add00 = LinkAddress()
            // Parts are added in order i0 through i12; alength and nMax are not part of the
            // address.
            add00.add(i0)
            add00.add(i1)
            add00.add(i2)
            add00.add(i3)
            add00.add(i4)
            add00.add(i5)
            add00.add(i6)
            add00.add(i7)
            add00.add(i8)
            add00.add(i9)
            add00.add(i10)
            add00.add(i11)
            add00.add(i12)

            var subAdd = LinkAddress()
            // When alength is 0 or negative, the result is a newly constructed LinkAddress rather
            // than add00; otherwise getSubAddress receives alength + 1, for example 4 when alength
            // is 3.
            if (alength > 0) {
                subAdd = add00.getSubAddress(alength + 1)!!
            }
            return subAdd
        }

    fun get_t_range():TRange{
        // Pairs the computed address with nMax.
        return TRange(linkAddress,nMax)
    }
}
