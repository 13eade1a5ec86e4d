/*
 * Builds, once in a static block, the single OkHttpClient and Retrofit instance that every API
 * interface is created from. Requests pass CustomRequestInterceptor first, then the redirect
 * interceptor, then a logging interceptor set to NONE. A Stetho network interceptor is added when
 * one is available. Responses go through a Gson instance whose BaseResp deserializer chooses how
 * to fill data from the type argument the API method declares.
 */
package com.dalretec.modellib.net;

import com.zenrilin.baselibs.utils.StethoUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.dalretec.modellib.net.resp.BaseResp;
import com.dalretec.modellib.net.resp.RespClassHelper;
import com.dalretec.modellib.net.resp.VoidObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiGenerator {

    private static final String BASE_URL = "https://\u6a21\u5757\u540d.app-host.example/init.php/";
    private static final Gson HELPER_GSON = new Gson();
    /**
     * Set only by the static block; createApi reads it.
     */
    private static Retrofit retrofit;

    static {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor().setLevel(
                HttpLoggingInterceptor.Level.NONE);

        // A scheduled pool with three core threads runs the dispatcher's asynchronous calls.
        Dispatcher dispatcher = new Dispatcher(Executors.newScheduledThreadPool(3));

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(1, TimeUnit.MINUTES)
                .writeTimeout(1, TimeUnit.MINUTES)
                .dispatcher(dispatcher)
                .addInterceptor(new CustomRequestInterceptor())
                .addInterceptor(new com.zenrilin.baselibs.utils.interceptor.BackendRedirectInterceptor())
                .addInterceptor(logging);

        Interceptor stethoInterceptor = StethoUtils.getInterceptor();
        if (stethoInterceptor != null) {
            builder.addNetworkInterceptor(stethoInterceptor);
        }

        OkHttpClient client = builder.build();

        // typeOfT must be parameterized, as in BaseResp<User>. The cast runs outside the try, so a
        // raw BaseResp throws here.
        Gson gson = new GsonBuilder().registerTypeAdapter(BaseResp.class, new JsonDeserializer<BaseResp>() {

            @Override
            public BaseResp deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                Type[] actualTypeArguments = ((ParameterizedType) typeOfT).getActualTypeArguments();
                Type type = actualTypeArguments[0];   //获取实际类型

                // For BaseResp<List<Foo>>, type is List<Foo> and clz becomes List.
                Class clz = type instanceof Class ? (Class) type : (Class) ((ParameterizedType) type).getRawType();

                BaseResp baseResp = null;

                try {
                    // Lists and only-data-key classes parse the whole JSON against the full
                    // generic type in one step.
                    if (clz == List.class || RespClassHelper.isOnlyDataKeyClass(clz)) {
                        baseResp = HELPER_GSON.fromJson(json, typeOfT);
                    } else {
                        // Other classes first read the envelope as a raw BaseResp.
                        baseResp = HELPER_GSON.fromJson(json, BaseResp.class);

                        if (clz == VoidObject.class) {
                            baseResp.data = VoidObject.getInstance();
                        } else {
                            // When data is absent, or the class is flagged as not only the data
                            // key, the whole JSON object, envelope included, is parsed as clz.
                            if (baseResp.data == null || RespClassHelper.isNotOnlyDataKeyClass(clz)) {
                                baseResp.data = HELPER_GSON.fromJson(json, clz);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure above yields a BaseResp with code 0 whose data is the whole JSON
                    // parsed as clz. An error in this second parse is not caught.
                    baseResp = new BaseResp<>();
                    baseResp.code = 0;
                    baseResp.data = HELPER_GSON.fromJson(json, clz);
                }
                return baseResp;
            }
        }).create();

        retrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(new NullOnEmptyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }


    /**
     * Returns the proxy Retrofit generates for the interface. All proxies share the client built
     * above.
     */
    public static <S> S createApi(Class<S> serviceClass) {
        return retrofit.create(serviceClass);
    }

}
