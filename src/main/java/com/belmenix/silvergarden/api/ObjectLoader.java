/*
 * Base for API loaders. It schedules Rx observables between io and main threads, converts a bean
 * to a Gson JsonObject, and joins a map into a query-style string.
 */
package com.belmenix.silvergarden.api;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Set;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 业务API
 */
public class ObjectLoader {

    //io线程执行，主线程回调
    protected <T> Observable<T> observe(Observable<T> observable) {
        // Subscribing and unsubscribing happen on the io scheduler, while results come back on the
        // Android main thread, so subscribers can update views.
        return observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    //javabean转JsonObj
    public JsonObject toJsonObj(Object bean){
        if(bean!=null){
            // Round-trips through a JSON string; getAsJsonObject throws if the bean serializes to
            // something other than a JSON object, such as a plain String.
            return new JsonParser().parse(new Gson().toJson(bean)).getAsJsonObject();
        }
        return null;
    }



    /**
     * HashMap<String, Object> params = new HashMap<>();
     * params.put("userid", "1_1");
     * params.put("planid", 2);
     * @param params
     * @return
     */
    public  String toPathString(HashMap<String, Object> params){

        String retStr = "";
        try {
            Set<String> ks = params.keySet();

            for (String k:
                    ks) {
                // Every entry gets a leading "&", so {userid=1_1, planid=2} yields
                // "&userid=1_1&planid=2" or the reverse, following HashMap order; values are not
                // URL-encoded.
                retStr += "&"+k+"="+params.get(k);
            }

        }catch (Exception e){
            // A null map throws inside the try and ends here, so the caller gets null.
            return null;
        }finally {
            System.gc();
        }


        return  retStr;
    }
}
