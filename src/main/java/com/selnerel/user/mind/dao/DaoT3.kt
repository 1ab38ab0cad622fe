/*
 * Room DAO for T3 that runs caller-built SupportSQLiteQuery objects, each returning a Maybe:
 * load_all yields T3 rows, getInteger one Int, and execQuery T3 rows.
 */
package com.selnerel.user.mind.dao

import androidx.room.Dao
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery

import com.selnerel.user.mind.entity.T3

import io.reactivex.Maybe

@Dao
interface DaoT3 {
    @RawQuery(observedEntities = [T3::class])
    fun load_all(query: SupportSQLiteQuery): Maybe<List<T3>>

    @RawQuery
    fun getInteger(query: SupportSQLiteQuery): Maybe<Int>

    @RawQuery
    fun execQuery(query: SupportSQLiteQuery): Maybe<List<T3>>
}
