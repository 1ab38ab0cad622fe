/*
 * Holds two mutable integers, with generated equals, hashCode and copy.
 */
package com.selnerel.user.mind.entity

data class T0(
     var i0: Int = 0,
     var number1: Int = 0
)
