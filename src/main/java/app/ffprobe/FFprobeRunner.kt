/*
 * Runs ffprobe through one shared FFmpegUtil on the IO dispatcher. runProbe builds the arguments
 * as ffprobe -i input, then the extra arguments, then -o output. It cancels a still-active earlier
 * job, awaits the new one, and returns the output path on exit code 0.
 */
package app.ffprobe

import ai.cyvevia.video.ffmpegkit.codec.CmdList
import ai.cyvevia.video.ffmpegkit.codec.FFmpegUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

object FFprobeRunner {

    private val ffprobe = lazy { FFmpegUtil() }

    /**
     * Keeps the last started probe so the next call can cancel it. A caller still awaiting a
     * cancelled job gets a CancellationException.
     */
    private var job: Deferred<Int>? = null

    private val scope = CoroutineScope(Dispatchers.IO)

    suspend fun runProbe(
        input: String,
        output: String,
        extraCmds: ArrayList<String>
    ): String? {
        val cmds = CmdList()
        cmds.append("ffprobe")
        cmds.append("-i")
        cmds.append(input)
        extraCmds.forEach {
            cmds.append(it)
        }
        cmds.append("-o")
        cmds.append(output)
        System.currentTimeMillis()
        val jobHandle = job
        if (jobHandle?.isActive == true) job?.cancel()
        val code = scope.async {
            ffprobe.value.executeFFprobeSyncCmd(cmds.toArray(arrayOf<String>()))
        }.also { job = it }.await()
        System.currentTimeMillis()
        return if (code == 0) output else null
    }
}
