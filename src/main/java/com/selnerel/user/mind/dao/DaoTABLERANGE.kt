/*
 * Room DAO for TABLERANGE that runs caller-built SupportSQLiteQuery objects, each returning a
 * Maybe: load_all yields TABLERANGE rows, getInteger one Int, and execQuery TABLERANGE rows, so
 * the SQL is checked only at run time.
 */
package com.selnerel.user.mind.dao

import androidx.room.Dao
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery

import com.selnerel.user.mind.entity.TABLERANGE

import io.reactivex.Maybe

@Dao
interface DaoTABLERANGE {
    @RawQuery(observedEntities = [TABLERANGE::class])
    fun load_all(query: SupportSQLiteQuery): Maybe<List<TABLERANGE>>

    @RawQuery
    fun getInteger(query: SupportSQLiteQuery): Maybe<Int>

    @RawQuery
    fun execQuery(query: SupportSQLiteQuery): Maybe<List<TABLERANGE>>
}
