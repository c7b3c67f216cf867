/*
 * Sets up process-wide state when the application starts. It publishes itself as the static
 * instance, starts file logging, stores which version code the install is treated as starting
 * from, and restores the account session. It goes further only when the stored user-agreement flag
 * is false. In that case it sets crash-report keys, builds the shared Retrofit client with default
 * headers and interceptors, and registers a region-aware URL strategy. It also primes the ops
 * cache, loads remote config, and starts event collection and VIP detection. Several of these
 * steps are launched as coroutines, so onCreate returns before they finish.
 */
package ai.cyvevia.video

import ai.cyvevia.video.editor.utils.AppPreferences
import ai.cyvevia.video.network.region.RegionType
import ai.cyvevia.video.ns.NSClass
import ai.cyvevia.video.settings.AppVersionUtils
import android.os.Build
import androidx.datastore.core.DataStore
import app.region.RegionBackupUrlStrategy
import baseurl.BaseUrlConfig
import app.baseurl.BaseUrlInterceptor
import com.elvishew.xlog.LogConfiguration
import com.elvishew.xlog.XLog
import com.elvishew.xlog.flattener.PatternFlattener
import com.elvishew.xlog.printer.file.FilePrinter
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.setCustomKeys
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import dagger.hilt.android.HiltAndroidApp
import app.network.HeaderInterceptor
import app.cyvevia.convert.CommonUtils
import configdefaults.ConfigDefaults
import cyvevia.json.NumberJsonAdapter
import hosts.ServerHosts
import logging.LoggingInterceptorFactory
import java.io.File
import java.util.Locale
import java.util.Objects
import java.util.TimeZone
import java.util.TreeMap
import java.util.concurrent.TimeUnit
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import app.ops.material.MaterialApi
import us.renbenix.pgops.cache.DataStoreReader
import app.network.device.DeviceInfo
import app.network.device.PgNetwork
import app.region2.RegionRepository
import retrofit2.Retrofit
import app.user.AccountFlowObserver
import app.user.AccountSession
import app.user.VipStatusDetector
import app.user.AccountCache
import app.user.VipStateCache
import app.util2.AppUtils
import tracking.AppTracker
import app.backup.url.BackupUrlRegistry
import us.renbenix.cyvevia.repository.font.FontRepository
import us.renbenix.pgnetwork.calladapter.flow.FlowCallAdapterFactory
import us.renbenix.pgnetwork.interceptor.pgheader.PGDataEnv
import us.renbenix.pgnetwork.interceptor.pgheader.PGHeader
import com.huawei.hms.activity.ActivityUtils
import app.ops.material.OpsMaterialResultAdapter

@HiltAndroidApp
class App : Hilt_App() {
    /**
     * Main-dispatcher scope for app-wide work such as the region fetch and event collection. The
     * SupervisorJob keeps one failed child from cancelling its siblings. The scope is cancelled in
     * onTerminate.
     */
    val appScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * Set once in onCreate before anything else reads it. It becomes the "ns" crash key, and when
     * it is false a non-fatal "ns=false" exception is also recorded.
     */
    var nsApproved = false

    companion object {
        const val AppId = "VideoBeats"
        const val CollectCacheDir = "collect"
        /**
         * Assigned on the first line of onCreate, so reading it or context before the application
         * is created throws UninitializedPropertyAccessException.
         */
        lateinit var instance: App

        /** The application as a context, for code that has no view or fragment at hand. */
        val context: android.content.Context get() = instance

        /**
         * Points PgNetwork and the strategy at a region, preferring the one cached for host. A
         * cached type other than UNKNOWN is applied at once and no request is made. Otherwise both
         * are first reset to no region and UNKNOWN, so nothing keeps a stale value during the
         * fetch, and are then set from the fetched result. If fetchRegion throws, the reset values
         * remain.
         */
        @JvmStatic
        suspend fun fetchRegion(app: App, host: String, strategy: RegionBackupUrlStrategy) {
            val cached = RegionRepository.getCachedRegion(host)
            val cachedType = cached.type
            if (cachedType != RegionType.UNKNOWN) {
                cached.toString()
                PgNetwork.setRegion(cached.value)
                strategy.regionType = cachedType
                return
            }
            PgNetwork.setRegion(null)
            strategy.regionType = RegionType.UNKNOWN
            val region = RegionRepository.fetchRegion(host)
            Objects.toString(region)
            PgNetwork.setRegion(region.value)
            strategy.regionType = region.type
        }
    }

    override fun onCreate() {
        // These static references are set before super.onCreate(), so code run during Hilt
        // injection there can already use them.
        instance = this
        ActivityUtils.appContext = applicationContext
        CommonUtils.context = applicationContext
        super.onCreate()

        nsApproved = NSClass().ns(this)

        ActivityUtils.setup()
        Objects.toString(Locale.getDefault())

        // Logs go to the xlog folder under the cache directory, which the system may clear.
        // AppUtils.storageDir is given the same folder.
        val logDir = File(applicationContext.cacheDir, "xlog").apply { AppUtils.storageDir = this }.absolutePath
        // The pattern's "{...}" parameters are d (the date, in the format after "d "), l (the
        // level), t (the tag) and m (the message); the flattener needs at least one known one.
        val pattern = "{d yyyy-MM-dd HH:mm:ss.SSS} {l}/{t}: {m}"
        // The file printer keeps xLog's defaults for the file name, backup, clean-up and writer.
        val filePrinter = FilePrinter.Builder(logDir)
            .flattener(PatternFlattener(pattern))
            .build()
        // A second initialization only logs a warning. It then proceeds and replaces the logger.
        XLog.init(LogConfiguration.Builder().build(), filePrinter)

        // Remember the version code the app was first installed with
        val savedPreferences = AppPreferences.preferences().all
        // A missing or empty preference map counts as a fresh install below, even when the install
        // and update times differ.
        val noSavedPreferences = savedPreferences == null || savedPreferences.isEmpty()
        var firstVersionCode = 0
        // A failed read, for example a non-int value under this key, leaves firstVersionCode at 0
        // and so sends it down the recompute path.
        try {
            firstVersionCode = AppPreferences.preferences().getInt("key_first_install_version_code", 0)
        } catch (_: Exception) {
        }
        // This block runs only until a non-zero code is stored; later starts read it back and skip
        // it. Example: equal firstInstallTime and lastUpdateTime, meaning the package was never
        // updated, gives 20651. An updated install that still has saved preferences gives 11000.
        if (firstVersionCode == 0) {
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            firstVersionCode = if (packageInfo.firstInstallTime == packageInfo.lastUpdateTime || noSavedPreferences) {
                20651
            } else {
                11000
            }
            AppPreferences.putInt(firstVersionCode, "key_first_install_version_code")
        }
        // FontRepository receives the stored code, whichever branch produced it.
        FontRepository.firstInstallVersionCode = firstVersionCode

        // Both caches are assigned before refresh is launched, so the refresh coroutine finds them
        // in place.
        AccountSession.accountCache = AccountCache(this)
        AccountSession.vipStateCache = VipStateCache(this)
        AccountSession.scope.launch {
            AccountSession.refresh()
        }

        // Runs only once the stored flag is false. With no stored value the default true skips the
        // block, so that start sets up none of the networking, crash keys or remote config.
        if (!AppPreferences.getBoolean("key_show_user_agreement", true)) {
            AppTracker.init(instance)
            val app = instance
            val displayName = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.setCustomKeys {
                key("timeZone", displayName)
                key("ns", app.nsApproved)
            }
            Build.MODEL
            if (!app.nsApproved) {
                crashlytics.recordException(Exception("ns=false"))
            }
            // Both adapters are added before build, so every response parsed through the converter
            // below can use them.
            val moshiBuilder = Moshi.Builder()
            moshiBuilder.add(NumberJsonAdapter())
            moshiBuilder.add(OpsMaterialResultAdapter.FACTORY)
            val moshi = moshiBuilder.build()
            // Keeps the text before the first hyphen, e.g. "2.3.1-beta" becomes "2.3.1". The
            // header falls back to the device versionName only when this is null.
            val appVersion = AppVersionUtils.versionName(app).split("-").firstOrNull()
            // Starts as UNKNOWN; fetchRegion fills in the type later, after the strategy is
            // registered below.
            val strategy = RegionBackupUrlStrategy(RegionType.UNKNOWN, displayName)
            // With map plus, an override entry replaces a default entry that has the same key.
            val hosts = ServerHosts.defaults + ServerHosts.overrides
            val dataEnv: PGDataEnv? = PGDataEnv.prod
            val converterFactory = retrofit2.converter.moshi.MoshiConverterFactory.create(moshi)
            // The client is built only while PgNetwork.retrofit is null. A later run of this block
            // keeps the first client and its headers.
            if (PgNetwork.retrofit == null) {
                PgNetwork.context = app.applicationContext
                PgNetwork.hostMap = hosts
                PgNetwork.cachedDeviceInfo = DeviceInfo(app)
                val headers = PgNetwork.headers
                val deviceInfo = PgNetwork.deviceInfo()
                // The TreeMap orders entries by PGHeader's ordering before they are copied. The
                // Time header is taken once here, at start-up.
                val defaultHeaders = TreeMap<PGHeader, String>()
                defaultHeaders.putAll(
                    mapOf(
                        PGHeader.AppID to AppId,
                        PGHeader.Channel to "huawei",
                        PGHeader.Platform to "Android",
                        PGHeader.Time to System.currentTimeMillis().toString(),
                        PGHeader.AppVersion to (appVersion ?: deviceInfo.versionName),
                        PGHeader.OSVersion to deviceInfo.osVersion,
                        PGHeader.Model to deviceInfo.model,
                        PGHeader.EID to deviceInfo.androidId,
                        PGHeader.InitStamp to deviceInfo.installTime.toString(),
                        PGHeader.UpgradeStamp to deviceInfo.updateTime.toString(),
                        PGHeader.ScreenSize to deviceInfo.screenWidth.toString() + "*" + deviceInfo.screenHeight,
                        PGHeader.Language to deviceInfo.language,
                        PGHeader.UtcOffset to deviceInfo.timeZoneOffset.toString(),
                        PGHeader.Locale to deviceInfo.locale,
                        PGHeader.ENCH to "0",
                        PGHeader.ENCB to "0",
                    )
                )
                // putAll overwrites any entry already in the shared map under the same key.
                // DataEnv is added only when an environment is set.
                headers.putAll(defaultHeaders)
                if (dataEnv != null) {
                    headers[PGHeader.DataEnv] = dataEnv.name
                }
                val headerInterceptor = HeaderInterceptor(app.applicationContext, headers)
                // The base URL is only a default. BaseUrlInterceptor gets PgNetwork.urlStrategies,
                // the same registry the strategy is added to below.
                val retrofitBuilder = Retrofit.Builder()
                    .baseUrl(BaseUrlConfig.defaultBaseUrl)
                    .addCallAdapterFactory(FlowCallAdapterFactory.create())
                    .addConverterFactory(converterFactory)
                // Application interceptors run in the order added: URL rewrite, then logging, then
                // headers. Logging therefore sees each request before the header interceptor adds
                // its headers. Connect, read and write each get 10 s, and a whole call, including
                // redirects and retries, is capped at 30 s.
                val httpClient = OkHttpClient.Builder()
                    .addInterceptor(BaseUrlInterceptor(PgNetwork.urlStrategies))
                    .addInterceptor(LoggingInterceptorFactory())
                    .addInterceptor(headerInterceptor)
                    .connectTimeout(10L, TimeUnit.SECONDS)
                    .readTimeout(10L, TimeUnit.SECONDS)
                    .writeTimeout(10L, TimeUnit.SECONDS)
                    .callTimeout(30L, TimeUnit.SECONDS)
                    .build()
                retrofitBuilder.client(httpClient)
                PgNetwork.retrofit = retrofitBuilder.build()
            }
            // Registration happens after the client is built. An earlier strategy under the same
            // key is replaced.
            val urlStrategies: BackupUrlRegistry = PgNetwork.urlStrategies
            urlStrategies.strategies["https://api.example/"] = strategy
            // The short time-zone name is passed as the host, so it is the key the region cache is
            // looked up by.
            app.appScope.launch {
                fetchRegion(app, displayName, strategy)
            }
            val aid = PgNetwork.deviceInfo().androidId

            val opsHolder = MaterialApi.opsClient
            // This cast throws ClassCastException if opsClient's target is any other type.
            val opsStore = opsHolder.target as us.renbenix.pgops.cache.OpsCacheManager
            val opsCache = opsStore.localStore
            // The dataStore is assigned before the reader is launched, so the read can use it.
            opsCache.dataStore = with(opsCache) { app.applicationContext.dataStore }
            opsStore.scope.launch { DataStoreReader(opsStore).read() }

            // Devices used for internal testing, keyed by their aid
            val internalDevices = mapOf(
                "d5c2524ff65bdd1f" to "QA-Mi9",
                "1e9e03e401029f34" to "QA-MiPad",
                "77af4d66e9f7eda3" to "QB-MiPad",
                "3f70f7414d00a9c1" to "QC-OXP-AN00",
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
                "afc07452db7bca34" to "QA-Mi9",
                "9f4e740b413b7cb0" to "QA-MiPad",
                "8d1028af9d0cb2e0" to "QB-MiPad",
                "0419a403191b1a4b" to "QC-OXP-AN00",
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
                "7578b8832a386693" to "QA-Mi9",
                "0f0ab7fe06ef6be7" to "QA-MiPad",
                "a2f22fe0dd31b49a" to "QB-MiPad",
                "734549d60bc47220" to "QC-OXP-AN00",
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
            // A miss leaves internalId null, so isInternalDevice is false and no internalId key is
            // set.
            val internalId = internalDevices[aid]
            val deviceCrashlytics = FirebaseCrashlytics.getInstance()
            deviceCrashlytics.setCustomKey("aid", aid)
            deviceCrashlytics.setCustomKey("isInternalDevice", internalId != null)
            if (internalId != null) {
                deviceCrashlytics.setCustomKey("internalId", internalId)
            }

            ConfigDefaults.load()
            // 7200 s is 2 hours between remote config fetches.
            val settings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(7200L)
                .build()
            // Both this call and the fetch are asynchronous; the fetch starts without waiting for
            // the settings task to finish.
            FirebaseRemoteConfig.getInstance().setConfigSettingsAsync(settings)
            // Fetch the remote config and activate it once fetched. The complete listener runs
            // whether the fetch succeeds or fails; the result is not used.
            FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnCompleteListener { }

            // Event collection: the device id first, then the app events that carry it.
            app.appScope.launch {
                // The lambda object is built and invoked inside the coroutine, so it runs on
                // appScope's main dispatcher and is cancelled with that scope.
                CollectEventsLambda(app)()
            }
            // The scheduled flag ensures the VIP status detection is launched only once per
            // process, even if this block runs again.
            if (!VipStatusDetector.scheduled) {
                VipStatusDetector.scheduled = true
                // AccountFlowObserver is passed as the coroutine body, so it runs in
                // VipStatusDetector's own scope rather than appScope.
                VipStatusDetector.scope.launch(block = AccountFlowObserver())
            }
        }
    }

    override fun onTerminate() {
        super.onTerminate()
        // Cancelling appScope stops any region fetch or event collection still running. Android
        // calls onTerminate only in emulated process environments, so on real devices this line
        // does not run.
        appScope.cancel()
    }
}
