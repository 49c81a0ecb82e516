/*
 * Builds one OkHttp client and one Retrofit instance, and creates three API service proxies from
 * them, held by a lazily made singleton. init must run before api, teacherApi or thirdApi is first
 * read. When the system property xiaohui.server parses as a URL, toServer redirects each request
 * to that host, and Glide is switched to the same client.
 */
package com.zx.xiaohui.base

import android.content.Context
import android.content.pm.ApplicationInfo

import com.bumptech.glide.Glide
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl

import com.localebro.okhttpprofiler.OkHttpProfilerInterceptor
import com.zx.xiaohui.api.ApiInterface
import com.zx.xiaohui.api.OtherInterface
import com.zx.xiaohui.api.TeacherApiInterface

import java.io.InputStream
import java.util.concurrent.TimeUnit

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class ApiClient private constructor() {
    private val BASE_URL = APP.APIURL

    lateinit var service: ApiInterface
    lateinit var serviceOther: OtherInterface
    lateinit var serviceTeacher: TeacherApiInterface

    fun init(mContext: Context) {
        // A missing or unparsable property yields null, which leaves requests on BASE_URL and
        // Glide's loader unchanged.
        val server = System.getProperty("xiaohui.server")?.toHttpUrlOrNull()
        val client = OkHttpClient.Builder()
                // The profiler logs whole requests and responses, tokens too: a debuggable build only.
                .apply { if (mContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) addInterceptor(OkHttpProfilerInterceptor()) }
                .apply { server?.let { addInterceptor(toServer(it)) } }
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build()
        // Gson decodes bodies and the RxJava2 adapter lets the interfaces return Observables; all
        // three services share this client, with its timeouts and interceptors.
        val retrofit = Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(BASE_URL)
                .client(client)
                .build()
        service = retrofit.create(ApiInterface::class.java)
        serviceTeacher = retrofit.create(TeacherApiInterface::class.java)
        serviceOther = retrofit.create(OtherInterface::class.java)
        // Under the setting, Glide's picture loads go through the same client.
        if (server != null) Glide.get(mContext).registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(client))
    }

    /**
     * Holder's INSTANCE is created on first access, and only once, through JVM class
     * initialisation.
     */
    private object Holder {
        val INSTANCE = ApiClient()
    }

    companion object {
        /**
         * Each lazy caches its first value. Reading api, teacherApi or thirdApi before init throws
         * for the unset lateinit field, and calling init again does not replace a service that is
         * already cached.
         */
        val instance: ApiClient by lazy { Holder.INSTANCE }

        val api: ApiInterface by lazy { Holder.INSTANCE.service }

        val teacherApi: TeacherApiInterface by lazy { Holder.INSTANCE.serviceTeacher }

        val thirdApi: OtherInterface by lazy { Holder.INSTANCE.serviceOther }
    }
}

/**
 * The setting xiaohui.server ("http://127.0.0.1:PORT") sends every request to that server, keeping
 * path and query.
 */
private fun toServer(server: HttpUrl) = Interceptor { chain ->
    val url = chain.request().url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()
    chain.proceed(chain.request().newBuilder().url(url).build())
}
