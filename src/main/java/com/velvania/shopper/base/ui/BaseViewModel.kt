package com.velvania.shopper.base.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** A view model with a loading flag; its subscriptions are disposed when it is cleared. */
open class BaseViewModel : ViewModel() {
    private val loading = MutableLiveData<Boolean>()
    private val disposables = CompositeDisposable()

    fun getLoading(): MutableLiveData<Boolean> = loading

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onCleared() {
        disposables.clear()
    }
}
