/*
 * Runs the app's deferred start-up as one suspend sequence and then hands control to the splash
 * screen. It starts Firebase and tags Crashlytics with the time zone and device keys. The shared
 * PgNetwork client is built only if none exists yet, from a Moshi converter, a sorted default
 * header map and three interceptors. It then registers the region backup strategy, connects the
 * ops cache to its DataStore, configures and fetches Remote Config, and starts the event collector
 * and the VIP detector. Shared state lives in PgNetwork, VipStatusDetector and onInitialized,
 * which SplashLaunchTask clears after running it on the main thread.
 */
package app.dialog

import ai.cyvevia.video.App
import ai.cyvevia.video.AppFlowCollectLambda
import ai.cyvevia.video.CollectEventsLambda
import ai.cyvevia.video.network.region.RegionType
import ai.cyvevia.video.settings.AppVersionUtils
import android.os.Build
import baseurl.BaseUrlConfig
import app.baseurl.BaseUrlInterceptor
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.setCustomKeys
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.squareup.moshi.Moshi
import app.network.HeaderInterceptor
import hosts.ServerHosts
import cyvevia.json.NumberJsonAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.LoggingInterceptorFactory
import app.ops.material.MaterialApi
import app.network.device.DeviceInfo
import app.network.device.PgNetwork
import okhttp3.OkHttpClient
import app.region.RegionBackupUrlStrategy
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import configdefaults.ConfigDefaults
import us.renbenix.pgnetwork.calladapter.flow.FlowCallAdapterFactory
import us.renbenix.pgnetwork.interceptor.pgheader.PGDataEnv
import us.renbenix.pgnetwork.interceptor.pgheader.PGHeader
import us.renbenix.pgops.cache.DataStoreReader
import app.user.AccountFlowObserver
import app.user.VipStatusDetector
import java.util.TreeMap
import app.ops.material.OpsMaterialResultAdapter

/**
 * Singleton, so every caller shares one scope and one pending onInitialized callback.
 */
object AppInitTask {

    /** Where the start-up after consent runs; its last step needs the main thread. */
    val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /** What to do once the start-up is done; SplashLaunchTask runs it (see PrivacyDisagreeCallback). */
    @Volatile
    var onInitialized: (() -> Unit)? = null

    /** The start-up that App.onCreate skips until the user agreement is accepted. */
    suspend fun initialize() {
        // Adds no guard of its own, so each call repeats every step that is not protected by the
        // retrofit null check or the VipStatusDetector.scheduled flag.
        run()
    }

    suspend fun run() {
        // 1. Firebase App
        FirebaseApp.initializeApp(App.instance)
        val app = App.instance

        // 2. Crashlytics custom keys
        val tz = java.util.TimeZone.getDefault()
        // The short, non-daylight name is used even in summer; for America/Los_Angeles it gives
        // "PST". The same value also seeds the region strategy below.
        val tzId = tz.getDisplayName(false, java.util.TimeZone.SHORT)
        FirebaseCrashlytics.getInstance().setCustomKeys {
            key("tz", tzId)
        }

        val appId = Build.MODEL
        // Logs a non-fatal exception marked ns=false and carries on; start-up is not stopped.
        if (!app.nsApproved) {
            FirebaseCrashlytics.getInstance()
                .recordException(Exception("ns=false"))
        }

        // Adapters are registered before build(), and this instance is used only by the Retrofit
        // converter below.
        val moshi = Moshi.Builder().apply {
            add(NumberJsonAdapter())
            add(OpsMaterialResultAdapter.FACTORY)
        }.build()

        // Keeps the part before the first hyphen, so "2.3.1-beta" becomes "2.3.1" and an empty
        // name stays "".
        val appVersion = AppVersionUtils.getAppVersionName(app)
            .split("-").firstOrNull()

        // 3. Network engine + region
        val regionStrategy = RegionBackupUrlStrategy(RegionType.UNKNOWN, tzId)
        // Map plus: on a duplicate key the entry from overrides wins.
        val hostMap = ServerHosts.defaults + ServerHosts.overrides
        val converterFactory = MoshiConverterFactory.create(moshi)
        // The client is built once per process. Later runs skip the context, host, device info and
        // header setup, but the region strategy is still re-registered below.
        if (PgNetwork.retrofit == null) {
            PgNetwork.context = app.applicationContext
            PgNetwork.hostMap = hostMap
            // Set before getDeviceInfo() is read two lines down and again for the internal device
            // check.
            PgNetwork.cachedDeviceInfo = DeviceInfo(app)
            val headers = PgNetwork.headers
            val deviceInfo = PgNetwork.getDeviceInfo()
            // TreeMap keeps the headers in the natural order of PGHeader.
            val defaultHeaders = TreeMap<PGHeader, String>()
            // Time is captured once, in milliseconds, when this map is built. ScreenSize becomes,
            // for example, "1080*2340".
            defaultHeaders.putAll(
                mapOf(
                    PGHeader.AppID to "VideoBeats",
                    PGHeader.Channel to "huawei",
                    PGHeader.Platform to "Android",
                    PGHeader.Time to System.currentTimeMillis().toString(),
                    PGHeader.AppVersion to (appVersion ?: deviceInfo.versionName),
                    PGHeader.OSVersion to deviceInfo.osVersion,
                    PGHeader.Model to deviceInfo.model,
                    PGHeader.EID to deviceInfo.androidId,
                    PGHeader.InitStamp to deviceInfo.installTime.toString(),
                    PGHeader.UpgradeStamp to deviceInfo.updateTime.toString(),
                    PGHeader.ScreenSize to "${deviceInfo.screenWidth}*${deviceInfo.screenHeight}",
                    PGHeader.Language to deviceInfo.language,
                    PGHeader.UtcOffset to deviceInfo.timeZoneOffset.toString(),
                    PGHeader.Locale to deviceInfo.locale,
                    PGHeader.ENCH to "0",
                    PGHeader.ENCB to "0",
                )
            )
            // putAll overwrites keys that already exist in the shared map and leaves every other
            // key in place.
            headers.putAll(defaultHeaders)
            // Written after putAll, so DataEnv is always prod when the client is first built.
            headers[PGHeader.DataEnv] = PGDataEnv.prod.name
            // Gets the shared PgNetwork.headers map itself, not the defaultHeaders copy.
            val headerInterceptor = HeaderInterceptor(app.applicationContext, headers)

            val retrofitBuilder = Retrofit.Builder()
            // Default base URL; BaseUrlInterceptor may redirect requests using the backup URL map.
            retrofitBuilder.baseUrl(BaseUrlConfig.defaultBaseUrl)
            retrofitBuilder.addCallAdapterFactory(FlowCallAdapterFactory.create())
            retrofitBuilder.addConverterFactory(converterFactory)

            val clientBuilder = OkHttpClient.Builder()
            // OkHttp runs application interceptors in the order they are added, so the logging
            // interceptor receives each request before the header interceptor has added its
            // headers.
            clientBuilder.addInterceptor(BaseUrlInterceptor(PgNetwork.backupUrlMap))
            clientBuilder.addInterceptor(LoggingInterceptorFactory())
            clientBuilder.addInterceptor(headerInterceptor)
            // Timeouts in seconds: connect, read and write 10 each, the whole call 30
            clientBuilder.connectTimeout(10L, java.util.concurrent.TimeUnit.SECONDS)
            clientBuilder.readTimeout(10L, java.util.concurrent.TimeUnit.SECONDS)
            clientBuilder.writeTimeout(10L, java.util.concurrent.TimeUnit.SECONDS)
            // Covers the whole call, so three slow 10-second reads can hit the 30-second limit
            // together.
            clientBuilder.callTimeout(30L, java.util.concurrent.TimeUnit.SECONDS)
            retrofitBuilder.client(clientBuilder.build())
            // Setting this makes later runs skip the build block.
            PgNetwork.retrofit = retrofitBuilder.build()
        }
        // Replaces any earlier strategy under this key on every run, even when the client already
        // existed.
        PgNetwork.backupUrlMap.strategies["https://api.example/"] = regionStrategy
        // Started in the app scope and not awaited, so it runs alongside the rest of start-up.
        app.appScope.launch { AppFlowCollectLambda(app, regionStrategy)() }

        // 4. Internal device check
        val deviceId = PgNetwork.getDeviceInfo().androidId

        // Ops cache store
        val opsHolder = MaterialApi.opsClient
        // An unchecked cast; any other target type throws ClassCastException and aborts the rest
        // of run().
        val opsManager = opsHolder.target as us.renbenix.pgops.cache.OpsCacheManager
        val cacheStore = opsManager.localStore
        // with(cacheStore) lets the dataStore extension declared in the store's type resolve on
        // the application Context.
        cacheStore.dataStore = with(cacheStore) { app.applicationContext.dataStore }
        // Launched only after dataStore is assigned, because the reader uses that store.
        opsManager.scope.launch { DataStoreReader(opsManager).read() }

        // Maps an Android ID to a label; several labels appear under more than one ID.
        val internalDevices = mapOf(
            "d5c2524ff65bdd1f" to "AB-Mi9",
            "1e9e03e401029f34" to "AB-MiPad",
            "77af4d66e9f7eda3" to "CD-MiPad",
            "3f70f7414d00a9c1" to "EF-OXP-AN00",
            "7d5dd1b881c87f5c" to "DEV-0274",
            "08c92f713aac4327" to "DEV-0226",
            "6d9ef3b7ce7c90be" to "DEV-0280",
            "187832a66fb7f34b" to "DEV-0210",
            "f1f57ddd22cdc1d7" to "DEV-0281",
            "0d62a0a56699dea9" to "DEV-0271",
            "56f18a9c00a1cfd2" to "DEV-0201",
            "b2c35d993dbf3f43" to "DEV-0279",
            "9ed5f4fc1350b554" to "DEV-0248",
            "e82889b1cee2900d" to "DEV-0246",
            "6b2bdbe4fd1c90d8" to "DEV-0290",
            "16f136ff25b930f9" to "DEV-0275",
            "619976bffcdb6974" to "DEV-0273",
            "fb5d61b3f2cfa89d" to "DEV-0272",
            "b585ed5e1da202e4" to "DEV-0253",
            "7686a2d5847a2483" to "DEV-0247",
            "833bcfe81b4f5c8a" to "DEV-0234",
            "6f2447fd1812f41e" to "DEV-0225",
            "578010e14215cf8c" to "DEV-0219",
            "0c0ee6d2e0657741" to "DEV-0220",
            "1421d3d248ef6e81" to "DEV-0209",
            "80cb1cc60bb19acb" to "DEV-0208",
            "afc07452db7bca34" to "AB-Mi9",
            "9f4e740b413b7cb0" to "AB-MiPad",
            "8d1028af9d0cb2e0" to "CD-MiPad",
            "0419a403191b1a4b" to "EF-OXP-AN00",
            "27f7e8f357360c8f" to "DEV-0274",
            "4f9dbd3b1bf15431" to "DEV-0226",
            "02648bb6e36ce632" to "DEV-0280",
            "21e9bf180c3a4167" to "DEV-0210",
            "9bcc1219b1cc7340" to "DEV-0281",
            "cda355e50337b2dc" to "DEV-0271",
            "3e3898959a68e210" to "DEV-0201",
            "cca4e6ec42cda234" to "DEV-0279",
            "11096b4b7cd5fb5c" to "DEV-0248",
            "83cf2225bcd701d9" to "DEV-0246",
            "0e04816a33504ab3" to "DEV-0290",
            "1f98ad62e53631e7" to "DEV-0275",
            "52e8bedd0cb1fb03" to "DEV-0273",
            "7450476a0d64a93a" to "DEV-0272",
            "139fc661054c2e53" to "DEV-0253",
            "108973cb81a82635" to "DEV-0247",
            "db456ab92970a179" to "DEV-0234",
            "b4627089e4da44a1" to "DEV-0225",
            "22ce3016427c5a0b" to "DEV-0219",
            "bee748ff26c5e82d" to "DEV-0220",
            "a3fe03db3d6bce8f" to "DEV-0209",
            "b099dcf3d76200b5" to "DEV-0208",
            "7578b8832a386693" to "AB-Mi9",
            "0f0ab7fe06ef6be7" to "AB-MiPad",
            "a2f22fe0dd31b49a" to "CD-MiPad",
            "734549d60bc47220" to "EF-OXP-AN00",
            "7b5a36f3f116b38a" to "DEV-0274",
            "1ebb2a6ba9dbf737" to "DEV-0226",
            "ee681f75533a31f4" to "DEV-0280",
            "7da825905782ec39" to "DEV-0210",
            "81554274c05cbac0" to "DEV-0281",
            "7d9d8143b394bcd1" to "DEV-0271",
            "0b293a37d5e3e032" to "DEV-0201",
            "017cb6421083124d" to "DEV-0279",
            "436aeb99030c3c21" to "DEV-0248",
            "4c8e8cf4789bd316" to "DEV-0246",
            "79338c04de1e7f82" to "DEV-0290",
            "a95c4b115a845205" to "DEV-0275",
            "1df1927df8e9537f" to "DEV-0273",
            "9c8fbfd361cb3a90" to "DEV-0272",
            "e6e9603fa7fcd5e1" to "DEV-0253",
            "264816e34049c53a" to "DEV-0247",
            "8675f538c0b8ff33" to "DEV-0234",
            "2f9cd2ae7d6e9a05" to "DEV-0225",
            "089208656fbac3e7" to "DEV-0219",
            "eac2a82d8ff8575a" to "DEV-0220",
            "58ba249d4f8fbc67" to "DEV-0209",
            "485d6491cf9b2f26" to "DEV-0208",
        )
        // Null when this device's ID is not in the table.
        val internalId = internalDevices[deviceId]
        val crashlytics = FirebaseCrashlytics.getInstance()
        // aid and isInternalDevice are set on every run; internalId is set only when the lookup
        // finds a match, so otherwise the key is absent.
        crashlytics.setCustomKey("aid", deviceId)
        crashlytics.setCustomKey("isInternalDevice", internalId != null)
        if (internalId != null) crashlytics.setCustomKey("internalId", internalId)

        // 5. Firebase Remote Config
        ConfigDefaults.load()
        // Minimum fetch interval of 7200 seconds, or two hours; fetches inside that window use the
        // cached values.
        val settings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(7200L)
            .build()
        // The returned task is not awaited, and fetchAndActivate is issued straight after it.
        FirebaseRemoteConfig.getInstance().setConfigSettingsAsync(settings)
        // The empty listener ignores the result, and run() does not wait for the fetch.
        FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnCompleteListener { }

        // 6. Event collection
        app.appScope.launch { CollectEventsLambda(app)() }

        // 7. VIP status detection (background, started once)
        if (!VipStatusDetector.scheduled) {
            // The flag is set before the launch, so a later run() skips starting a second
            // observer.
            VipStatusDetector.scheduled = true
            // AccountFlowObserver is passed as the coroutine body and runs in the detector's own
            // scope.
            VipStatusDetector.scope.launch(block = AccountFlowObserver())
        }

        // 8. Open the main screen on the main thread.
        withContext(Dispatchers.Main) {
            // run() suspends until SplashLaunchTask returns, and that task runs onInitialized at
            // most once.
            SplashLaunchTask.run()
        }
    }
}
