/*
 * Room DAO that reads sections, mostly joined with their section_role rows into UkPointSection for
 * maps, lists, the dashboard and bottom navigation. Most reads return LiveData, which Room re-runs
 * whenever an observed table changes. The raw-query variants take SQL built by the caller, whose
 * columns must match UkPointSection. The inner join means a section without any role row never
 * appears in the joined results.
 */
package cz.taldatix.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.sqlite.db.SupportSQLiteQuery
import cz.jalmevel.et_importer.data.dao.IUpdatableBaseDao
import cz.taldatix.model.Section
import cz.taldatix.pojo.UkPointSection

@Dao
abstract class SectionDao : IUpdatableBaseDao<Section>() {
    /**
     * observedEntities tells Room which tables invalidate the LiveData, since it cannot read them
     * from caller-built SQL.
     */
    @RawQuery(observedEntities = [SectionFull::class, Section::class])
    abstract fun loadByGuidForMap(query: SupportSQLiteQuery): LiveData<List<UkPointSection>>

    @RawQuery(observedEntities = [SectionFull::class, Section::class])
    abstract fun loadBySearchText2(query: SupportSQLiteQuery): LiveData<List<UkPointSection>>

    @Transaction
    @Query("SELECT * from section WHERE guid = :guid")
    abstract fun load(guid: Long): LiveData<Section?>

    @Query("SELECT title from section WHERE guid = :guid")
    abstract fun loadTitle(guid: Long): String?

    @Query(
        "SELECT s.*, sr.role, sr.deposit, sr.title_viewed FROM section s INNER JOIN section_role sr ON s.guid=sr.section_guid WHERE sr.section_guid=:guid GROUP BY section_guid ORDER BY section_guid DESC"
    )
    /**
     * If a section has several role rows, GROUP BY keeps one row, and SQLite does not define which
     * role row supplies role, deposit and title_viewed.
     */
    abstract fun loadUkPointSection(guid: Long): LiveData<UkPointSection>

    @Query(
        "SELECT s.*, sr.role, sr.deposit, sr.title_viewed FROM section s INNER JOIN section_role sr ON s.guid=sr.section_guid WHERE sr.section_guid=:guid ORDER BY section_guid DESC"
    )
    /**
     * Without GROUP BY, a section with two role rows yields two items, one per role.
     */
    abstract fun loadUkPointSectionAsList(guid: Long): LiveData<List<UkPointSection>>

    @Transaction
    @Query(
        "SELECT s.*, sr.role, sr.deposit, sr.title_viewed FROM section s INNER JOIN section_role sr ON s.guid=sr.section_guid WHERE sr.role_guid IN (:guids) AND s.single_activity=1 GROUP BY section_guid ORDER BY section_guid DESC"
    )
    /**
     * Keeps only single_activity sections reachable through any of the given role guids, one row
     * per section, highest guid first; an empty list yields nothing.
     */
    abstract fun loadUkPointSectionAsList(guids: List<Long>): LiveData<List<UkPointSection>>

    @Transaction
    @Query(
        "SELECT s.*, sr.role, sr.deposit, sr.title_viewed FROM section s INNER JOIN section_role sr ON s.guid=sr.section_guid WHERE sr.role_guid IN (:guids) AND s.single_activity=1 GROUP BY section_guid ORDER BY section_guid DESC"
    )
    abstract fun loadUkPointSectionAsListNoLieData(guids: List<Long>): List<UkPointSection>

    @Transaction
    @Query(
        "SELECT s.*, sr.role, sr.deposit, sr.title_viewed FROM section s INNER JOIN section_role sr ON s.guid=sr.section_guid WHERE sr.section_guid=:guid ORDER BY section_guid DESC"
    )
    abstract fun loadUkPointSectionFroMap(guid: Long): LiveData<List<UkPointSection>>

    /**
     * role DESC sorts the role text backwards, so helper comes before editor, which comes before
     * admin; a section appears once per role row.
     */
    @Query("SELECT s.*, sr.role FROM section s INNER JOIN section_role sr ON s.guid=sr.section_guid WHERE section_guid IN (SELECT guid from section) ORDER BY role DESC, section_guid DESC")
    abstract fun loadDashboardAsLiveData(): LiveData<List<Section>>

    @Query("SELECT s.*, sr.role FROM section s INNER JOIN section_role sr ON s.guid=sr.section_guid WHERE role in ('helper', 'editor', 'admin') ORDER BY role DESC, section_guid DESC")
    abstract fun loadBottomNavigationAsLiveData(): LiveData<List<Section>?>

    @RawQuery(observedEntities = [SectionFull::class, Section::class])
    abstract fun loadForMap(query: SupportSQLiteQuery): LiveData<List<UkPointSection>>

    @Query("SELECT * FROM Section WHERE guid IN (:guids)")
    abstract fun loadAll(guids: List<Long>): List<Section>

    override fun getList(guids: List<Long>) = loadAll(guids)
}
