/*
 * Three suspend extensions each wrap the given collector in a different collector type and collect
 * the receiving flow into it, suspending until that flow completes.
 */
package us.renbenix.cyvevia.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

suspend fun Flow<Result<String>>.downloadResourceResults(collector: FlowCollector<Result<String>>) {
    collect(DownloadResultCollector(collector))
}

suspend fun Flow<Result<String>>.downloadResourceProgress(collector: FlowCollector<Result<String>>) {
    collect(DownloadProgressCollector(collector))
}

suspend fun Flow<Result<String>>.downloadResourcePackageResults(flowCollector: FlowCollector<Result<String>>) {
    collect(PackageDownloadResultCollector(flowCollector))
}
