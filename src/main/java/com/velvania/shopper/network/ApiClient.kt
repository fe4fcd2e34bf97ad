package com.velvania.shopper.network

import android.os.Handler
import android.os.Looper
import com.velvania.shopper.AppConfig
import com.velvania.shopper.model.GetRegisterResponse
import io.reactivex.Single
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The shop's REST server at the configured host, through one HTTP client for all calls. Callbacks
 * of enqueued calls run on the main looper, as on a device.
 */
object ApiClient {
    interface ApiService {
        @FormUrlEncoded
        @POST("device/register")
        fun registerDevice(@FieldMap params: HashMap<String, Any>): Single<GetRegisterResponse>
    }

    private val client = OkHttpClient()

    val retrofit: Retrofit
        get() = Retrofit.Builder()
                .baseUrl(AppConfig.getInstance().getHost() + "/")
                .client(client)
                .callbackExecutor(Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()

    val api: ApiService
        get() = retrofit.create(ApiService::class.java)
}
