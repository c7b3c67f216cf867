package ai.cyvevia.video.downloader

import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The download api on its own client: files are fetched from the url (or the path below
 * [baseUrl]) they are asked for, without the signed api headers.
 */
fun FileDownloadApi(moshi: Moshi, baseUrl: String): FileDownloadApi =
    Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .client(OkHttpClient())
        .build()
        .create(FileDownloadApi::class.java)
