package com.velvania.shopper.app_modules.app_opening

import androidx.lifecycle.LiveData
import com.velvania.shopper.VelvaniaApplication
import com.velvania.shopper.base.ui.BaseViewModel
import com.velvania.shopper.db.AppDataBase
import com.velvania.shopper.db.notification.Notification
import com.velvania.shopper.db.notification.NotificationDao
import com.velvania.shopper.model.GetRegisterResponse
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SplashViewModel : BaseViewModel() {

    private val dao: NotificationDao

    private val repository: DeviceRegistrar

    private val registerResponse = androidx.lifecycle.o<GetRegisterResponse>()

    val registerResponseLiveData: LiveData<GetRegisterResponse>
        get() = registerResponse

    init {
        dao = AppDataBase.getInstance(VelvaniaApplication.getContext()).notificationDao()
        repository = DeviceRegistrar()
    }

    fun getNotification(id: Int): LiveData<Notification> {
        return dao.getById(id)
    }

    fun updateNotification(notification: Notification) {
        // Runs on GlobalScope, so the update is not cancelled when this view model is cleared.
        GlobalScope.launch {
            dao.update(notification)
        }
    }

    fun register() {
        // Loading is reset in both handlers below.
        getLoading().l(true)

        addDisposable(repository.setRegisterDevice()
                .n(e.d.f0.a.b())
                .h(e.d.f0.a.b())
                .l({ t ->
                    getLoading().l(false)
                    registerResponse.l(t)
                }, { t ->
                    getLoading().l(false)
                    // On error an empty response is posted, so observers get a value on either
                    // path; the throwable itself is dropped.
                    registerResponse.l(GetRegisterResponse(emptyList(), emptyList(), 0, ""))
                }))
    }
}
