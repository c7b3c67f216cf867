package network

/** A downloaded body, read by the caller as bytes or a stream. */
typealias ConvertibleValue = okhttp3.ResponseBody
