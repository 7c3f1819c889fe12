/*
 * Builds, once per process, the Retrofit ApiService that every request goes through, on an OkHttp
 * client with a 100 MiB disk cache, 15 second timeouts and a chain of interceptors. getService
 * creates the instance under a class lock, and the constructor, not the caller, stores the result
 * in the static field. For each request, the header interceptor adds authorization, platform,
 * timestamp, language and sign headers, and it redirects the request when a different server
 * address has been stored. The cache interceptor falls back to cached responses when the device is
 * offline.
 */
package com.torvotix.container.http.api;

import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.torvotix.container.base.MyApplication;
import com.torvotix.container.utils.LogUtils;
import com.torvotix.container.utils.MD5;
import com.torvotix.container.utils.NetWorkUtils;
import com.torvotix.container.utils.SPUtils;
import com.torvotix.container.utils.language.LangSPUtils;
import com.torvotix.container.utils.language.LocalManageUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * api策略(实现不同环境的api的动态切换)
 * Class: ApiStrategy
 */
public class ApiStrategy {

  /**
   * Volatile so that the unlocked first check in getService sees a fully built service.
   */
  public static volatile ApiService apiService;

  //平时状态的服务器地址
  String baseUrl = ((String)SPUtils.getValue("ServicePath","https://api.service.example/api/"));

  private ApiStrategy() {

    HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
    // Full request and response bodies are logged only when the app is built debuggable; otherwise
    // nothing is logged.
    interceptor.setLevel((MyApplication.getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
        ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

    File cacheFile = new File(MyApplication.getAppContext().getCacheDir(), "cache");
    // 1024 * 1024 * 100 = 104,857,600 bytes, which is 100 MiB under the app's cache directory.
    Cache cache = new Cache(cacheFile, 1024 * 1024 * 100);

    //头部拦截器
    Interceptor headerInterceptor = new Interceptor() {
      @Override
      public Response intercept(Chain chain) throws IOException {
        // The token and the server address are read again for every request, so a new login or
        // server choice takes effect without rebuilding the client.
        String authorization = (String) SPUtils.getValue("token","");
        String servicePath = ((String)SPUtils.getValue("ServicePath","https://api.service.example/api/"));

        HttpUrl newUrl = null;
        // baseUrl was captured when this instance was built. Only the scheme, host and port come
        // from the newly stored address, and the request keeps its path. For example, an https
        // request to host A becomes an http request to host B on port 8080 with the same path.
        if(!servicePath.equals(baseUrl)){

          LogUtils.log("不相同的服务器地址 新的"+servicePath);
          newUrl = HttpUrl.parse(servicePath);
          HttpUrl.Builder builder = chain.request().url().newBuilder();
          builder.scheme(newUrl.scheme());
          builder.host(newUrl.host());
          builder.port(newUrl.port());
          newUrl = builder.build();
        }

        // One timestamp feeds both the signed map and the header, so the map and the headers below
        // carry identical values.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String lang = getLangCode();
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", authorization);
        headers.put("platform", "android");
        headers.put("timestamp", timestamp);
        headers.put("channel", "android");
        headers.put("version", "1.0");
        headers.put("lang", lang);
        String sign = MD5.signParams(headers);

        Request.Builder builder = chain.request()
            .newBuilder()
            .addHeader("Content-Name", "application/json;charset=UTF-8");
        builder.addHeader("Authorization", authorization);
        builder.addHeader("platform", "android");
        builder.addHeader("timestamp", timestamp);
        builder.addHeader("channel", "android");
        builder.addHeader("version", "1.0");
        builder.addHeader("lang", lang);
        builder.addHeader("sign", sign);
        if(newUrl != null){
          LogUtils.log("修改服务器地址");
          builder.url(newUrl);
        }
        Request newRequest = builder.build();
        return chain.proceed(newRequest);
      }
    };

    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    builder.readTimeout(15 * 1000, TimeUnit.MILLISECONDS);
    builder.connectTimeout(15 * 1000, TimeUnit.MILLISECONDS);
    // Field initializers run before the constructor body, so cacheInterceptor is already set here.
    // It is added both as an application interceptor and as a network interceptor. Application
    // interceptors run in the order they were added, so the logger sees the added headers.
    builder.addInterceptor(cacheInterceptor);
    builder.addNetworkInterceptor(cacheInterceptor);
    builder.addInterceptor(headerInterceptor);
    builder.addInterceptor(interceptor);
    //设置Okhttp的缓存
    builder.cache(cache);
    OkHttpClient client = builder.build();
    LogUtils.log("服务器地址:"+((String)SPUtils.getValue("ServicePath","https://api.service.example/api/")));
    apiService = new Retrofit.Builder()
        .client(client)
        .baseUrl(((String)SPUtils.getValue("ServicePath","https://api.service.example/api/")))
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(ApiService.class);
  }

  private final Interceptor cacheInterceptor = new Interceptor() {
    @Override
    public Response intercept(Chain chain) throws IOException {
      Request request = chain.request();
      // An empty string means the request set no Cache-Control.
      String cacheControl = request.cacheControl().toString();
      if (!NetWorkUtils.isNetworkAvailable(MyApplication.getAppContext())) {
        // 无网络时重设缓存策略
        Request.Builder builder = request.newBuilder();
        // Offline, a request without a cache policy is forced to the network, and one with a
        // policy is forced to the cache.
        builder.cacheControl(TextUtils.isEmpty(cacheControl) ? CacheControl.FORCE_NETWORK : CacheControl.FORCE_CACHE);
        request = builder.build();
      }

      Response response = chain.proceed(request);
      Response.Builder builder;
      // Connectivity is checked again after the response, so the header choice reflects the state
      // at that moment.
      if (NetWorkUtils.isNetworkAvailable(MyApplication.getAppContext())) {
        // 有网络，沿用请求的缓存设置
        builder = response.newBuilder();
        builder.header("Cache-Control", cacheControl);
      } else {
        // 无网络，可使用过期48小时内的缓存
        builder = response.newBuilder();
        // 1 * 60 * 60 * 48 = 172,800 seconds, so cached responses up to 48 hours stale are
        // accepted.
        builder.header("Cache-Control", "public, only-if-cached, max-stale=" + 1 * 60 * 60 * 48);
      }
      builder.removeHeader("Pragma");
      return builder.build();
    }
  };

  public static ApiService getService() {
    if (null == apiService) {
      synchronized (ApiStrategy.class) {
        if (null == apiService) {
          // The constructor assigns apiService itself, and the client's header interceptor keeps
          // this instance reachable, since it reads baseUrl.
          new ApiStrategy();
        }
      }
    }
    return apiService;
  }

  /**
   * 获取app语言类型
   */
  private String getLangCode() {
    // A value of 0 follows the app locale, 1 forces zh_CN, and any other value gives en. For
    // example, 0 with a locale whose country is TW returns en.
    int langSelect = LangSPUtils.getInstance(MyApplication.getAppContext()).getLanguageSelect();
    if (langSelect == 0) {
      Locale appLocale = LocalManageUtil.getLocale(MyApplication.getAppContext());
      if ( null != appLocale && "CN".equals(appLocale.getCountry())) {
        return "zh_CN";
      }
      return "en";
    }
    if (langSelect == 1) {
      return "zh_CN";
    }
    return "en";
  }

}
