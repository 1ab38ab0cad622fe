/*
 * Room DAO for T_SETTING: load_all and load_value stream rows ordered by i0, with load_value
 * keeping only rows whose name matches exactly. The other reads run caller-built SQL and emit at
 * most once as a Maybe.
 */
package com.selnerel.user.mind.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Update
import androidx.sqlite.db.SupportSQLiteQuery

import com.selnerel.user.mind.entity.TSETTING

import io.reactivex.Flowable
import io.reactivex.Maybe

@Dao
interface DaoTSetting {
    @Query("SELECT * FROM T_SETTING ORDER BY i0 ASC")
    fun load_all(): Flowable<List<TSETTING>>

    @Query("SELECT * FROM T_SETTING WHERE name = :name ORDER BY i0 ASC")
    fun load_value(name: String): Flowable<List<TSETTING>>

    @RawQuery(observedEntities = [TSETTING::class])
    fun execQuery(query: SupportSQLiteQuery): Maybe<List<TSETTING>>

    @RawQuery(observedEntities = [TSETTING::class])
    fun execQuery1(query: SupportSQLiteQuery): Maybe<TSETTING>

    @RawQuery
    fun getInteger(query: SupportSQLiteQuery): Maybe<Int>

    /**
     * Room matches the row by primary key and returns how many rows changed, zero when none
     * matched.
     */
    @Update
    fun updateSetting(data: TSETTING): Int //所有変更行の数
}
