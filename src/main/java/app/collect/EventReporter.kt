/*
 * Collects analytics events and hands them to a shared log queue for writing and upload. Callers
 * set the identity fields, then call upload or start, which launches the writer and upload jobs,
 * sends a base event and schedules periodic collection. recordEvent and recordJson wrap each event
 * with the session id and send it on the IO dispatcher. Events that arrive before config and appId
 * are set wait in cache and are replayed at the end of upload. The report, track and custom action
 * methods forward to these or to CommonHelpers.
 */
package app.collect

import app.cache.CacheQueue
import cyvevia.json.NumberJsonAdapter
import app.logging.LogEvent
import app.logging.LogWriterTask
import app.logging.MessageSender
import app.logging.RawJsonEvent
import app.network.device.DeviceInfo
import app.queue.LogCollectQueue
import app.sync.CacheUploadJob
import app.sync.UploadCache
import app.util.CommonHelpers
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import us.renbenix.pgcollect.config.StrategyArgs
import us.renbenix.pgcollect.config.UploadStrategy
import us.renbenix.pgcollect.data.EventBase
import us.renbenix.pgcollect.data.UserVipStatus

object EventReporter {

    /** Rounds [drawable]'s corners by [dp] density-independent pixels (the album panel's background). */
    fun setCornerRadius(dp: Int, drawable: android.graphics.drawable.GradientDrawable) {
        drawable.cornerRadius = com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPxFloat(dp)
    }
    /**
     * Default strategy used by start; upload reads its size, time interval, startup flag and
     * startup delay.
     */
    var strategy = UploadStrategy("default", StrategyArgs(5, 100), true, 5, true, "fifo")
    /**
     * Both factories are added with addLast, so NumberJsonAdapter is consulted before the Kotlin
     * reflection factory.
     */
    val moshi: Moshi = Moshi.Builder().addLast(NumberJsonAdapter(0)).addLast(KotlinJsonAdapterFactory()).build()
    /** Writes an event with its data by the data's own class. */
    private val eventAdapter by lazy { moshi.adapter<EventBase<Any>>(Types.newParameterizedType(EventBase::class.java, Any::class.java)) }
    /**
     * Single queue shared by the writer task, every MessageSender and periodicTask.
     */
    val queue = LogCollectQueue()
    /**
     * appId, deviceId, config and vipStatus must be set before upload or getSessionId, whose !!
     * would otherwise throw NullPointerException.
     */
    var deviceId: String? = null
    var userId: String? = null
    var config: DeviceInfo? = null
    var channel: String? = null
    var appId: String? = null
    var vipStatus: UserVipStatus? = null
    /**
     * Holds the session id; each upload call replaces it, so the session id can change from one
     * upload to the next.
     */
    var eventBase: EventBase<*>? = null
    /**
     * Created on the first event recorded before config and appId are set.
     */
    var cache: CacheQueue? = null


    @JvmStatic
    suspend fun upload(token: String, strategy: UploadStrategy) {
        val uploadCache = UploadCache(token)
        // Points the queue's next step at this call's UploadCache, replacing any earlier one.
        queue.next = uploadCache::enqueueReadyFile
        val size = strategy.strategyArgs.size
        // getAndSet returns the previous flag, so the writer is launched only when the flag was
        // clear; a later call finds it true and skips the launch.
        if (!queue.writerRunning.getAndSet(true)) {
            GlobalScope.launch(Dispatchers.IO) {
                LogWriterTask(queue, token, size).invoke(this)
            }
        }
        if (!uploadCache.running.getAndSet(true)) {
            GlobalScope.launch(Dispatchers.IO) {
                CacheUploadJob(uploadCache).run()
            }
        }
        // Each !! throws if its field is still null, and this happens before the base event is
        // sent.
        val base = EventBase.newInstance(
            appId!!,
            deviceId!!,
            config!!,
            channel,
            userId,
            vipStatus!!
        )
        eventBase = base
        val json = eventAdapter.toJson(base as EventBase<Any>)
        GlobalScope.launch(Dispatchers.IO) {
            MessageSender(json, queue).invoke(this)
        }
        // Without startup collection, the first collect waits one full interval. Otherwise this
        // call suspends for onStartUpDelay seconds (5 gives 5000 ms), collects once, then starts
        // the periodic loop.
        if (!strategy.onStartUp) {
            GlobalScope.launch {
                periodicTask(strategy.strategyArgs.timeInterval)
            }
        } else {
            delay(1000L * strategy.onStartUpDelay)
            queue.startCollector()
            GlobalScope.launch {
                periodicTask(strategy.strategyArgs.timeInterval)
            }
        }
        // Replay the events recorded before the reporter was initialized
        cache?.let { c ->
            val items = c.cache
            val size = items.size
            items.forEach {
                when (it) {
                    is RawJsonEvent -> {
                        // config and appId passed the !! checks above, so replayed events are sent
                        // rather than cached again.
                        recordJson(it.json)
                    }
                    is LogEvent -> {
                        recordEvent(it.data, it.eventId)
                    }
                }
            }
            // Clearing after the loop keeps the replayed events from being sent twice by a later
            // upload.
            items.clear()
        }
    }

    /** Starts collecting into [dir] with the current upload strategy (see [upload]). */
    suspend fun start(dir: String) = upload(dir, strategy)

    /**
     * Builds the base event lazily with the same required fields as upload, so the id stays the
     * same until upload replaces eventBase.
     */
    @JvmStatic
    fun getSessionId(): Long {
        if (eventBase == null) {
            eventBase = EventBase.newInstance(appId!!, deviceId!!, config!!, channel, userId, vipStatus!!)
        }
        return eventBase!!.sessionId
    }

    @JvmStatic
    fun recordEvent(data: Any, eventId: String) {
        if (config == null || appId == null) {
            // Not initialized yet: keep the event, dropping the oldest once 100 are held
            val c = cache ?: CacheQueue()
            cache = c
            val items = c.cache
            if (items.size >= 100) {
                items.poll()
            }
            items.add(LogEvent(eventId, data))
            return
        }
        // Wraps the data with the session id, the event id and the current time, then sends it off
        // the caller's thread.
        val sendMsg = EventBase(getSessionId(), eventId, System.currentTimeMillis(), data)
        val json = eventAdapter.toJson(sendMsg)
        GlobalScope.launch(Dispatchers.IO) {
            MessageSender(json, queue).invoke(this)
        }
    }

    /** Records an event (see [recordEvent]), as the screens call it. */
    @JvmStatic
    fun report(data: Any, eventId: String) = recordEvent(data, eventId)

    /** Records the time spent on a page (see [CommonHelpers.sendPageCost]); most pages have no sub page. */
    @JvmStatic
    fun sendPageCost(page: String, subPage: String? = null, startTime: String, cost: String, eventId: String = "page_cost") =
        CommonHelpers.sendPageCost(page, subPage, startTime, cost, eventId)

    /** Records a custom action event: its name, sub element, content and action ids. */
    @JvmStatic
    fun report(name: String, subElementId: String?, contentId: String?, action: String, eventId: String) =
        CommonHelpers.sendCustomAction(name, subElementId, contentId, action, eventId)

    /** [report] under the names other screens call it by. */
    @JvmStatic
    fun reportEvent(name: String, subElementId: String?, contentId: String?, action: String, eventId: String) =
        report(name, subElementId, contentId, action, eventId)

    /**
     * Same as report and reportEvent; all three reach CommonHelpers.sendCustomAction.
     */
    @JvmStatic
    fun sendCustomAction(name: String, subElementId: String?, contentId: String?, action: String, eventId: String) =
        report(name, subElementId, contentId, action, eventId)

    /** Records an event (see [recordEvent]), as the preset tabs call it. */
    @JvmStatic
    fun track(data: Any, eventId: String) = recordEvent(data, eventId)

    @JvmStatic
    fun recordJson(json: String) {
        if (config == null || appId == null) {
            // Not initialized yet: keep the event, dropping the oldest once 100 are held
            val c = cache ?: CacheQueue()
            cache = c
            val items = c.cache
            if (items.size >= 100) {
                items.poll()
            }
            items.add(RawJsonEvent(json))
            return
        }
        // Cached raw JSON is first parsed here at replay, so malformed input makes JSONObject
        // throw at that point.
        val tJson = JSONObject(json)
        val evtId = tJson.optString("event_id")
        // optString returns an empty string for a missing event_id, so such an event is dropped.
        if (evtId.isNotEmpty()) {
            val sessionId = getSessionId()
            tJson.remove("event_id")
            val data = tJson.toString()
            val ts = System.currentTimeMillis()
            // For {"event_id":"open","x":1} this gives {"session_id": 7,"evt_id": "open","ts":
            // current time,"data": {"x":1}}, and quote escapes the id.
            val sendMsg = """{"session_id": $sessionId,"evt_id": ${JSONObject.quote(evtId)},"ts": $ts,"data": $data}"""
            GlobalScope.launch(Dispatchers.IO) {
                MessageSender(sendMsg, queue).invoke(this)
            }
        }
    }
}
