/*
 * Room DAO for T12 that runs caller-built SupportSQLiteQuery objects, each returning a Maybe:
 * load_all yields T12 rows, getInteger one Int, and execQuery T12 rows.
 */
package com.selnerel.user.mind.dao

import androidx.room.Dao
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery

import com.selnerel.user.mind.entity.T12

import io.reactivex.Maybe

@Dao
interface DaoT12 {
    @RawQuery(observedEntities = [T12::class])
    fun load_all(query: SupportSQLiteQuery): Maybe<List<T12>>

    @RawQuery
    fun getInteger(query: SupportSQLiteQuery): Maybe<Int>

    @RawQuery
    fun execQuery(query: SupportSQLiteQuery): Maybe<List<T12>>
}
