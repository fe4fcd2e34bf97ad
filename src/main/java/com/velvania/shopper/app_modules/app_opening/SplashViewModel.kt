/*
 * Backs the splash screen by reading and updating notifications through the DAO and registering
 * the device, with the result exposed as read-only LiveData. register sets the base class's
 * loading flag around an Rx call that both runs and delivers on the io scheduler, so values are
 * posted rather than set.
 */
package com.velvania.shopper.app_modules.app_opening

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velvania.shopper.VelvaniaApplication
import com.velvania.shopper.base.ui.BaseViewModel
import com.velvania.shopper.db.AppDataBase
import com.velvania.shopper.db.notification.Notification
import com.velvania.shopper.db.notification.NotificationDao
import com.velvania.shopper.model.GetRegisterResponse
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SplashViewModel : BaseViewModel() {

    private val dao: NotificationDao

    private val repository: DeviceRegistrar

    private val registerResponse = MutableLiveData<GetRegisterResponse>()

    val registerResponseLiveData: LiveData<GetRegisterResponse>
        get() = registerResponse

    init {
        dao = AppDataBase.getInstance(VelvaniaApplication.getAppContext()).notificationDao()
        repository = DeviceRegistrar()
    }

    fun getNotification(id: Int): LiveData<Notification> {
        return dao.getById(id)
    }

    /**
     * GlobalScope is not tied to this view model, so the update keeps running after the view model
     * is cleared.
     */
    fun updateNotification(notification: Notification) {
        GlobalScope.launch {
            dao.update(notification)
        }
    }

    fun register() {
        getLoading().postValue(true)

        addDisposable(repository.registerDevice()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({ t ->
                    getLoading().postValue(false)
                    registerResponse.postValue(t)
                }, { t ->
                    getLoading().postValue(false)
                    // On error, observers still receive a response built with empty lists and
                    // zero, so a value always arrives.
                    registerResponse.postValue(GetRegisterResponse(emptyList(), emptyList(), 0, ""))
                }))
    }
}
