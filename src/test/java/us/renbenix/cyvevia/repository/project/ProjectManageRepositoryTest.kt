/*
 * Runs ProjectManageRepositoryImpl on an in-memory project DAO and a file datasource proxy whose
 * every call answers true. The first test creates a project, reads it back, then changes its name
 * and version and finally removes it. Each step is checked through createProjectByType or
 * getProjectSnapshot. The second test shows that updates apply to the open project, while an
 * update for another id leaves it as it was.
 */
package us.renbenix.cyvevia.repository.project

import androidx.room.Room
import app.timeline2.NativeProject
import com.dormelia.cyvevia.datasource.local.project.imported.LocalImportProjectDatasource
import com.renbenix.cyvevia.model.ProjectVersion
import com.renbenix.cyvevia.model.domain.AspectRatio
import com.renbenix.cyvevia.model.domain.FrameRate
import com.renbenix.cyvevia.model.domain.ProjectConfig
import com.renbenix.cyvevia.model.domain.ProjectOriginType
import com.renbenix.cyvevia.model.domain.ProjectOwner
import com.renbenix.cyvevia.model.domain.ProjectType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import us.renbenix.cyvevia.database.CyveviaDatabase
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class ProjectManageRepositoryTest {
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), CyveviaDatabase::class.java)
        .allowMainThreadQueries().build()
    /**
     * Every method of this proxy returns true, so each file step reports success.
     */
    private val files = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LocalImportProjectDatasource::class.java)) { _, _, _ -> true } as LocalImportProjectDatasource
    private val repository: ProjectManageRepository = ProjectManageRepositoryImpl(db.projectDao, files, Dispatchers.IO)
    /**
     * The id is left empty, and the tests take the created project's id from the result.
     */
    private val config = ProjectConfig(
        id = "", name = "Trip", nameSerial = 2, version = ProjectVersion.V100.code, ratio = AspectRatio.LANDSCAPE,
        resolutionWidth = 1920, resolutionHeight = 1080, fps = FrameRate.FPS30, cover = "c.png", isShowGrid = false,
        previewLevel = 1f, origin = ProjectOriginType.LOCAL, sourceProjectId = ""
    )

    @After
    fun close() = db.close()

    @Test
    fun createdProjectReadsBackAndDeletes() = runBlocking {
        // createProject returns a flow, and its first value must be a non-null project.
        val created = repository.createProject(config, ProjectOwner("u1", "Ann")).first()!!
        val id = created.id
        assertEquals(created, repository.createProjectByType(id, ProjectType.NATIVE))
        assertEquals(listOf(id to "Trip"), repository.observeProjectList().first().map { it.id to it.name })
        // For this project, getProjectSnapshot returns the stored version code.
        assertEquals(ProjectVersion.V100.code, repository.getProjectSnapshot(id))

        // As the assertion after it shows, this call changes the stored name from "Trip" to
        // "Beach".
        repository.createProjectWithPath(id, ProjectType.NATIVE, "Beach")
        repository.updateProjectVersionInfo(id, ProjectVersion.V181)
        val read = repository.createProjectByType(id, ProjectType.NATIVE) as NativeProject
        assertEquals("Beach", read.config.name)
        assertEquals(ProjectVersion.V181.code, repository.getProjectSnapshot(id))

        // After this call, reading the project by type gives null.
        repository.createProjectOfType(id, ProjectType.NATIVE)
        assertNull(repository.createProjectByType(id, ProjectType.NATIVE))
    }

    @Test
    fun updatesReachTheOpenProjectOnly() = runBlocking {
        val created = repository.createProject(config, ProjectOwner("u1", "Ann")).first()!!
        // The open-project state checked below starts from this config.
        repository.updateConfig(created.config)
        // This call changes nameSerial from 2 to 3 both in the config state and in the stored row.
        repository.updateProjectIdInt(3, created.id)
        // The id "another" is not the open project, so isShowGrid stays false.
        repository.updateShowGrid("another", true)
        assertEquals(3, repository.projectConfigState().flow.value.nameSerial)
        assertEquals(false, repository.observeCurrentProject().state.value.isShowGrid)
        val stored = repository.createProjectByType(created.id, ProjectType.NATIVE) as NativeProject
        assertEquals(3, stored.config.nameSerial)
    }
}
