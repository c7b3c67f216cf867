package us.renbenix.cyvevia.repository.project

/** The local data source that DirectoryCopier's copies run for: the local media store (its DirectoryDeleter takes the same). */
typealias LocalDataSource = app.media.LocalMediaDatasourceImpl
