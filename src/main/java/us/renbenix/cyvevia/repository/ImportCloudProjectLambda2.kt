package us.renbenix.cyvevia.repository

class ImportCloudProjectLambda2(
    private val repository: CloudProjectRepositoryImpl,
    private val projectId: String
) {
    /**
     * Returns null when the local import datasource finds no project bean for projectId; otherwise
     * the bean's tracks, id, fps and extraInfo go to buildReplaceData.
     */
    suspend operator fun invoke(): ProjectReplaceDataBean? {
        val projectDao = repository.projectDao
        // The count is passed on as projectName in its string form.
        val projectName = projectDao.countProjectsByName(projectId)
        val result = repository.localImportDatasource
            .getProjectBean(projectId = projectId, projectName = projectName.toString())

        val replaceDataBean = if (result != null) {
            val tracks = result.tracks
            val id = result.id
            val fps = result.fps
            val extraInfo = result.extraInfo
            repository.buildReplaceData(projectId, id, tracks, fps, extraInfo)
        } else {
            null
        }
        return replaceDataBean
    }
}
