/*
 * Pairs Retrofit's HttpException with a parsed ErrorResponse; response must be non-null.
 */
package ai.video.cyvevia.api.user.data

import retrofit2.HttpException
import retrofit2.Response

class ProcessServerException(response: Response<*>?, val errorResponse: ErrorResponse?) :
    HttpException(response!!)
