/*
 * Maybe observer that writes its Int result into database.widthOfTree at index data1 and passes it
 * to setTerminalTableCount. Every callback disposes the handle saved in onSubscribe.
 */
package com.selnerel.user.mind.architecture

import io.reactivex.disposables.Disposable

class ThisDatabaseRequestTerminalTableCountOnQueryResultClosure(data1: Int, database: ThisDatabase): MaybeObserver_1<Int, Int>(data1) {
    private val database = database
    override fun onSuccess(nValue: Int) {
        val nDepthOfTree = data1
        val list = database.widthOfTree
        // For example, with data1 3 and a result of 12, widthOfTree[3] becomes 12.
        list[nDepthOfTree] = nValue
        database.oneBranchTree.setTerminalTableCount(nValue)
        mDisposable.dispose()
    }
    override fun onSubscribe(d: Disposable) {
        mDisposable = d
    }
    override fun onError(e: Throwable) {
        mDisposable.dispose()
    }
    override fun onComplete() {
        mDisposable.dispose()
    }
}
