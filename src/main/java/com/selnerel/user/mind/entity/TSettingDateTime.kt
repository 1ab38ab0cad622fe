package com.selnerel.user.mind.entity

import java.util.Date

data class TSettingDateTime(var i0:Int = 0, var name:String = "", var dt1:java.util.Date = Date())

// the row of table T_SETTING_DATE_TIME under the name that AppDatabase lists
typealias TSETTING_DATETIME = TSettingDateTime
