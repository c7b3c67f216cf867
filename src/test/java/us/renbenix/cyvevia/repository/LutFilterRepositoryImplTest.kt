/*
 * Backs LutFilterRepositoryImpl with a new in-memory database and checks what is stored through
 * the repository's own reads. Adding a filter whose key already exists replaces that row instead
 * of adding a second one, and an unknown key finds nothing. Removing a filter leaves both the
 * lookup and the observed list empty.
 */
package us.renbenix.cyvevia.repository

import androidx.room.Room
import app.data.entity.LutFilterEntity
import com.renbenix.cyvevia.util.di.FileResourceFolderProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import us.renbenix.cyvevia.database.CyveviaDatabase

/** Imported LUT filters are kept in the database. */
@RunWith(RobolectricTestRunner::class)
class LutFilterRepositoryImplTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * JUnit creates a new instance for each test method, so each test gets its own empty database,
     * which it closes itself at the end.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, CyveviaDatabase::class.java).allowMainThreadQueries().build()
    private val repository = LutFilterRepositoryImpl(context, db.lutFilterDao, FileResourceFolderProvider(context))

    @Test
    fun savedFilterReplacesStoredRowOfItsKey() = runBlocking {
        // The first argument, "warm", is the key that findFilter looks up.
        val filter = LutFilterEntity("warm", "lut", "Warm", "/luts/warm.cube", "/luts/warm.png", 5L, "e1", "/luts/warm.jpg")
        // The row is inserted straight through the DAO, so the repository starts from data it did
        // not write.
        db.lutFilterDao.insertLutFilters(listOf(filter))
        // As LutFilterSaver does: the filter saved under a new name keeps its key.
        val renamed = filter.copy(name = "Sunset", importTime = 9L)
        // Adding a filter under an existing key must replace the stored row.
        repository.addFilter(renamed)
        assertEquals(renamed, repository.findFilter("warm"))
        // The observed list must hold only the renamed filter, which shows the old row was
        // replaced rather than kept beside it.
        assertEquals(listOf(renamed), repository.observeFilters().first())
        assertNull(repository.findFilter("cold"))
        db.close()
    }

    @Test
    fun removedFilterLeavesTheStore() = runBlocking {
        val filter = LutFilterEntity("warm", "lut", "Warm", "/luts/warm.cube", "/luts/warm.png", 5L, "e1", "/luts/warm.jpg")
        // Here the row is written only through the repository, so adding and removing both go
        // through the same path.
        repository.addFilter(filter)
        repository.removeFilter(filter)
        assertNull(repository.findFilter("warm"))
        assertEquals(emptyList<LutFilterEntity>(), repository.observeFilters().first())
        db.close()
    }
}
