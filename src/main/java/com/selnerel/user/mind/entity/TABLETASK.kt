/*
 * A row of table TABLE_TASK, which the database holds and nothing reads yet.
 */
package com.selnerel.user.mind.entity

data class TABLETASK(var i0: Int = 0, var name: String = "")
