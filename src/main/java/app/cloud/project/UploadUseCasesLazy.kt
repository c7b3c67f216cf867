/*
 * Holds four lazily provided, untyped handles for the upload and share use cases.
 */
package app.cloud.project

import dagger.Lazy

class UploadUseCasesLazy(
    val assembleUploadProjectInfoLazy: Lazy<*>,
    val uploadToCloudLazy: Lazy<*>,
    val shareCloudProjectLazy: Lazy<*>,
    val shareOthersLocalProjectLazy: Lazy<*>,
)
