/*
 * Builds a device registration request and returns the API call as a Single. Device details go
 * into one JSON object, which is wrapped in a one-element array and stored under "data" next to
 * the default request parameters.
 */
package com.velvania.shopper.app_modules.app_opening;

import com.velvania.shopper.DeviceInfo;
import com.velvania.shopper.RequestBuilder;
import com.velvania.shopper.model.GetRegisterResponse;
import com.velvania.shopper.network.ApiClient;

import io.reactivex.Single;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DeviceRegistrar {
    public final Single<GetRegisterResponse> registerDevice() {
        JSONObject dataObj = new JSONObject();
        HashMap<String, Object> params = RequestBuilder.INSTANCE.getDefaultParams();
        try {
            DeviceInfo deviceInfo = DeviceInfo.INSTANCE;
            dataObj.put("registrationId", deviceInfo.getRegistrationId());
            dataObj.put("devicePlatform", "android");
            dataObj.put("deviceLanguage", deviceInfo.getDeviceLanguage());
            dataObj.put("email", deviceInfo.getEmail());

        } catch (Exception e) {
            // A failing put leaves the object with only the fields added before it, and the
            // request is still sent with them.
            e.printStackTrace();
        }
        JSONArray array = new JSONArray();
        array.put(dataObj);
        params.put("data", array);
        return ApiClient.INSTANCE.getApi().registerDevice(params);
    }
}
