/*
 * Sends the stored user name and password to the login endpoint and reports the outcome to the
 * listener that created the presenter. Retrofit's enqueue makes the call asynchronous, so login
 * returns at once and only the callbacks touch the view. On success it clears message history,
 * saves the first returned token and dismisses the view. Every other response logs the API message
 * and shows a fixed failure text.
 */
package com.velvania.shopper.app_modules.app_opening

import android.content.Context
import com.velvania.shopper.AppConfig
import com.velvania.shopper.model.response.ResponseItem
import com.velvania.shopper.DeviceInfo
import com.velvania.shopper.helper.MessageHistoryDatabaseHelper
import com.velvania.shopper.network.service.RestService
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.getApiMessage
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginPresenter(view: ActionListener) {
    val view: ActionListener
    private val context: Context
    private val TAG = LoginPresenter::class.java.simpleName

    init {
        this.view = view
        // The listener is also used as the Android Context, so callers must pass an object that is
        // both.
        context = view as Context
    }

    fun login() {
        //region Login işlemi
        val params = HashMap<String?, Any?>()
        params["pass"] = AppConfig.getInstance().getPass()
        val call: Call<ResponseItem> = RestService.create().login(AppConfig.getInstance().getUserName(),
                params)
        call.enqueue(object : Callback<ResponseItem> {
            override fun onResponse(call: Call<ResponseItem>, response: Response<ResponseItem>) {
                if (response.isSuccessful()) {
                    val login = response.body()
                    if (login != null) {
                        // Only a 2xx status whose body reports success counts as a login. A 2xx
                        // with success false falls through to the failure path below.
                        if (login.success) {
                            MessageHistoryDatabaseHelper.clearAll()
                            DeviceInfo.saveToken(login.data?.getOrNull(0)?.token ?: "")
                            view.dismiss()
                            return
                        }
                    }
                }
                val message = response.body()?.message?.let { getApiMessage(it) } ?: "mesaj alanı gelmiyor."
                Logger.error(TAG, "auth login false : $message")
                view.showMessage("Giriş Başarısız !")
            }

            override fun onFailure(call: Call<ResponseItem>, t: Throwable) {
                Logger.error(TAG, "auth login failure : " + t.message)
                view.showMessage(t.message ?: "Retrofit Failure")
            }
        })
        //endregion
    }
}
