package app.cloud.project

import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudProjectBean
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import cyvevia.json.NumberJsonAdapter

/**
 * The cloud project meta's JSON adapter, with the number adapters the import reads it with
 * (ImportedProjectDatasource), so a written meta reads back the same.
 */
internal object MoshiHolder {
    val adapter: JsonAdapter<CloudProjectBean> = Moshi.Builder()
        .add(NumberJsonAdapter(8))
        .add(NumberJsonAdapter(4))
        .add(NumberJsonAdapter(5))
        .add(NumberJsonAdapter(6))
        .add(NumberJsonAdapter(7))
        .add(NumberJsonAdapter(3))
        .add(NumberJsonAdapter(1))
        .build()
        .adapter(CloudProjectBean::class.java)
}

/** This project as meta JSON. */
internal fun CloudProjectBean.json(): String = MoshiHolder.adapter.toJson(this)
