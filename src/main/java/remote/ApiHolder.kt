package remote

import ai.video.cyvevia.api.ops.OpsApi
import api.ApiHolder as Apis

/** The ops api (upload tokens) under the name the preset cover upload (Y0.UploadFileCoroutine) calls it by. */
object ApiHolder {
    val api: OpsApi get() = Apis.opsApi
}
