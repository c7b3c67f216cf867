package com.google.zxing

import android.content.Context
import com.dormelia.cyvevia.datasource.local.project.imported.model.ExtraInfoBean
import com.squareup.moshi.Moshi

/**
 * A bundle of collaborators that the DI graph builds under this name (so it keeps the name its
 * callers import); its readers cast [b], [c] and [d_2] to the types they were built with: the
 * album's caches (FileCache in b, MediaCache in c, which AlbumActivity clears), the shape content
 * pair (ComponentDelegate, ProjectManageRepository), the share use case's project repository and
 * dispatcher, the frame loader of the cloud repository (context, frame retriever manager, cloud
 * repository), the project loader of a share page (ProjectManageRepository in b). [id] tells the
 * forms built with a number apart.
 */
class a_2 {

    @JvmField
    var id: Int = -1

    @JvmField
    var b: Any? = null

    @JvmField
    var c: Any? = null

    @JvmField
    var d_2: Any? = null

    constructor(b: Any?) {
        this.b = b
    }

    constructor(b: Any?, c: Any?) {
        this.b = b
        this.c = c
    }

    constructor(b: Any?, c: Any?, d_2: Any?) {
        this.b = b
        this.c = c
        this.d_2 = d_2
    }

    /** A form picked by [id], whose collaborators are [c] and [d_2]. */
    constructor(id: Int, c: Any?, d_2: Any?) {
        this.id = id
        this.c = c
        this.d_2 = d_2
    }

    /**
     * The context with what form [id] reads beside it: 19 is the cloud resource loader's, which
     * reads a project's imported extra-info file, so [c] is the JSON adapter of ExtraInfoBean.
     */
    constructor(context: Context, id: Int) {
        this.id = id
        this.b = context
        if (id == 19) {
            this.c = Moshi.Builder().build().adapter(ExtraInfoBean::class.java)
        }
    }
}
