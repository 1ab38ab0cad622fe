/*
 * Room DAO for T5 that runs caller-built SupportSQLiteQuery objects, each returning a Maybe:
 * load_all yields T5 rows, getInteger one Int, and execQuery T5 rows.
 */
package com.selnerel.user.mind.dao

import androidx.room.Dao
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery

import com.selnerel.user.mind.entity.T5

import io.reactivex.Maybe

@Dao
interface DaoT5 {
    @RawQuery(observedEntities = [T5::class])
    fun load_all(query: SupportSQLiteQuery): Maybe<List<T5>>

    @RawQuery
    fun getInteger(query: SupportSQLiteQuery): Maybe<Int>

    @RawQuery
    fun execQuery(query: SupportSQLiteQuery): Maybe<List<T5>>
}
