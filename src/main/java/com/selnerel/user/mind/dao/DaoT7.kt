/*
 * Room DAO for T7 that runs caller-built SupportSQLiteQuery objects, each returning a Maybe:
 * load_all yields T7 rows, getInteger one Int, and execQuery T7 rows.
 */
package com.selnerel.user.mind.dao

import androidx.room.Dao
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery

import com.selnerel.user.mind.entity.T7

import io.reactivex.Maybe

@Dao
interface DaoT7 {
    @RawQuery(observedEntities = [T7::class])
    fun load_all(query: SupportSQLiteQuery): Maybe<List<T7>>

    @RawQuery
    fun getInteger(query: SupportSQLiteQuery): Maybe<Int>

    @RawQuery
    fun execQuery(query: SupportSQLiteQuery): Maybe<List<T7>>
}
