/*
 * Prepares PgNetwork for tests and must run before any api call. It starts the stub server, then
 * gives PgNetwork its context, per-host secrets, device info and default headers. It builds one
 * Retrofit instance whose OkHttp client rewrites base URLs and adds headers, and stores it on
 * PgNetwork for later installs to reuse. The returned server lets a test inspect or change what is
 * served.
 */
package app.network

import android.content.Context
import android.provider.Settings
import app.baseurl.BaseUrlInterceptor
import app.network.device.DeviceInfo
import app.network.device.PgNetwork
import baseurl.BaseUrlConfig
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import stubs.server.StubServer
import us.renbenix.pgnetwork.calladapter.flow.FlowCallAdapterFactory
import us.renbenix.pgnetwork.interceptor.pgheader.PGHeader

/** Starts the server replacement and wires PgNetwork's client to it, as the start's network step does. */
object TestNetwork {
    /**
     * The one secret that every host in hostMap maps to.
     */
    const val SECRET = "loopback-secret"

    fun install(context: Context): StubServer {
        val server = StubServer.start()
        PgNetwork.context = context
        // associateWith pairs each listed host with the same SECRET value.
        PgNetwork.hostMap = listOf("api.example", "backend.example", "collect.example", "ops-api.example", "video-beats-api.dormelia.com").associateWith { SECRET }
        // A device always has an ANDROID_ID; Robolectric's starts empty.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "a18device")
        // Created after the ANDROID_ID write above; the EID header below takes info.androidId from
        // this device info.
        PgNetwork.cachedDeviceInfo = DeviceInfo(context)
        val info = PgNetwork.getDeviceInfo()
        // putAll adds or replaces only these keys and leaves any other header already in the map
        // in place.
        PgNetwork.headers.putAll(
            mapOf(
                PGHeader.AppID to "VideoBeats",
                PGHeader.Channel to "huawei",
                PGHeader.Platform to "Android",
                PGHeader.EID to info.androidId,
                PGHeader.Locale to info.locale,
            )
        )
        // Only the first install in a process builds the client; every later install keeps the
        // existing Retrofit and its interceptors.
        if (PgNetwork.retrofit == null) {
            // OkHttp runs application interceptors in the order they are added, so the base URL
            // rewrite happens before the header step sees the request.
            val client = OkHttpClient.Builder()
                .addInterceptor(BaseUrlInterceptor(PgNetwork.backupUrlMap))
                .addInterceptor(HeaderInterceptor(context, PgNetwork.headers))
                .build()
            // FlowCallAdapterFactory lets api methods return Flows, such as the login call that
            // signIn in TestAccounts reads with first().
            PgNetwork.retrofit = Retrofit.Builder()
                .baseUrl(BaseUrlConfig.defaultBaseUrl)
                .addCallAdapterFactory(FlowCallAdapterFactory.create())
                // As the start builds it: ops details decode by their field code.
                .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(app.ops.material.OpsMaterialResultAdapter.FACTORY).build()))
                .client(client)
                .build()
        }
        return server
    }
}
