/*
 * Ignores its Int and disposes itself on the first value, error or completion, so it handles at
 * most one event.
 */
package com.selnerel.user.mind.architecture

import io.reactivex.observers.DisposableObserver

class ThisDatabaseUpdateSettingDateTimeValueOnSettingDateTimeUpdatedClosure: DisposableObserver<Int>() {
    override fun onNext(value: Int) {
        dispose()
    }

    override fun onError(e: Throwable) {
        dispose()
    }

    override fun onComplete() {
        dispose()
    }
}
