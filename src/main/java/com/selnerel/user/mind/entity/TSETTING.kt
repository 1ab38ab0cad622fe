/*
 * Plain data row holding i0, a name, two Int values, a Float and a String.
 */
package com.selnerel.user.mind.entity

data class TSETTING(var i0:Int = 0, var name:String = "", var value0:Int = 0, var value1:Int = 0, var value2:Float = 0F, var value3:String = "")
