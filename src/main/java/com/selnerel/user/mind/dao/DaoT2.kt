/*
 * Room DAO for T2 that runs caller-built SupportSQLiteQuery objects, each returning a Maybe:
 * load_all yields T2 rows, getInteger one Int, and execQuery T2 rows.
 */
package com.selnerel.user.mind.dao

import androidx.room.Dao
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery

import com.selnerel.user.mind.entity.T2

import io.reactivex.Maybe

@Dao
interface DaoT2 {
    @RawQuery(observedEntities = [T2::class])
    fun load_all(query: SupportSQLiteQuery): Maybe<List<T2>>

    @RawQuery
    fun getInteger(query: SupportSQLiteQuery): Maybe<Int>

    @RawQuery
    fun execQuery(query: SupportSQLiteQuery): Maybe<List<T2>>
}
