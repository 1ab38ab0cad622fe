/*
 * Room DAO for T_SETTING_DATE_TIME: load_all and load_value stream rows ordered by i0, with
 * load_value binding name as a parameter and keeping only exact matches. The other reads run
 * caller-built SQL and emit at most once as a Maybe.
 */
package com.selnerel.user.mind.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Update
import androidx.sqlite.db.SupportSQLiteQuery

import com.selnerel.user.mind.entity.TSettingDateTime

import io.reactivex.Flowable
import io.reactivex.Maybe

@Dao
interface DaoTSettingDateTime {
    @Query("SELECT * FROM T_SETTING_DATE_TIME ORDER BY i0 ASC")
    fun load_all(): Flowable<List<TSettingDateTime>>

    @Query("SELECT * FROM T_SETTING_DATE_TIME WHERE name = :name ORDER BY i0 ASC")
    fun load_value(name: String): Flowable<List<TSettingDateTime>>

    @RawQuery(observedEntities = [TSettingDateTime::class])
    fun execQuery(query: SupportSQLiteQuery): Maybe<List<TSettingDateTime>>

    @RawQuery(observedEntities = [TSettingDateTime::class])
    fun execQuery1(query: SupportSQLiteQuery): Maybe<TSettingDateTime>

    @RawQuery
    fun getInteger(query: SupportSQLiteQuery): Maybe<Int>

    /**
     * Room matches the row by primary key and returns how many rows changed, so zero means no
     * stored row had that key.
     */
    @Update
    fun updateSettingDateTime(data: TSettingDateTime): Int //所有変更行の数
}
