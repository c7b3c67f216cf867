/*
 * Signals an HTTP 404 from DownloadResultCollector, with a fixed message.
 */
package com.dormelia.cyvevia.datasource.remote.downloader

class ResourceNotFoundException : Exception("资源未找到404")
