/*
 * Fetches student data from the SIS client, switching to a test-user endpoint whenever
 * AppPrefs.testUser is not blank. Timetable, exams, login and JWT login use NetworkOnlyResource,
 * so callers get the response directly and nothing is stored. timetable2 and info use
 * NetworkBoundResource: saveCallResult writes the response into the SIS database, and callers
 * observe rows read back by loadFromDb. shouldFetch forces a network call every time. AppPrefs is
 * read inside each createCall, at the moment the resource invokes it, so a changed test user takes
 * effect on the next call.
 */
package cz.taldatix.repository

import androidx.lifecycle.LiveData
import cz.jalmevel.et_kutils.network.api.ApiResponse
import cz.jalmevel.et_kutils.network.repository.NetworkBoundResource
import cz.jalmevel.et_kutils.network.repository.NetworkOnlyResource
import cz.jalmevel.et_kutils.network.util.AbsentLiveData
import cz.jalmevel.et_kutils.network.vo.Resource
import cz.taldatix.AppPrefs
import cz.taldatix.data.getDbSis
import cz.taldatix.network.DataUcitelCrossRef
import cz.taldatix.network.EternalClient
import cz.taldatix.network.InfoResponse
import cz.taldatix.network.ExamsResponse
import cz.taldatix.network.JWTRes
import cz.taldatix.network.LoginRes
import cz.taldatix.network.Student
import cz.taldatix.network.TimetableFull
import cz.taldatix.network.TimetableResponse

object SisRepository {

    fun timetable(): LiveData<Resource<TimetableResponse>> =
            object : NetworkOnlyResource<TimetableResponse>() {
                override fun createCall(): LiveData<ApiResponse<TimetableResponse>> {
                    // A null or blank testUser selects the normal endpoint, and any other value
                    // selects the TestUser variant. That variant takes no argument, so the id
                    // itself is not sent from here.
                    var testUserId = AppPrefs.testUser
                    if (testUserId.isNullOrBlank()) {
                        return EternalClient.instanceSis.timetable()
                    } else {
                        return EternalClient.instanceSis.timetableTestUser()
                    }
                }

            }.asLiveData()

    fun exams(): LiveData<Resource<ExamsResponse>> =
            object : NetworkOnlyResource<ExamsResponse>() {
                override fun createCall(): LiveData<ApiResponse<ExamsResponse>> {
                    var testUserId = AppPrefs.testUser
                    if (testUserId.isNullOrBlank()) {
                        return EternalClient.instanceSis.exams()
                    } else {
                        return EternalClient.instanceSis.examsTestUser()
                    }
                }
            }.asLiveData()

    fun login(): LiveData<Resource<LoginRes>> = object : NetworkOnlyResource<LoginRes>() {
        override fun createCall(): LiveData<ApiResponse<LoginRes>> {
            // The stored OneSignal id is sent along with the login request.
            return EternalClient.instanceSis.login(AppPrefs.oneSignalId)
        }
    }.asLiveData()

    fun loginJWT(url: String): LiveData<Resource<JWTRes>> = object : NetworkOnlyResource<JWTRes>() {
        override fun createCall(): LiveData<ApiResponse<JWTRes>> {
            return EternalClient.instanceSis.loginJWT(url)
        }
    }.asLiveData()

    /**
     * Uses the same endpoint choice as timetable, but the response is flattened into the SIS
     * database. Callers then receive TimetableFull rows loaded back from it.
     */
    fun timetable2(): LiveData<Resource<List<TimetableFull>>> =
            object : NetworkBoundResource<List<TimetableFull>, TimetableResponse>() {
                override fun createCall(): LiveData<ApiResponse<TimetableResponse>> {
                    var testUserId = AppPrefs.testUser
                    if (testUserId.isNullOrBlank()) {
                        return EternalClient.instanceSis.timetable()
                    } else {
                        return EternalClient.instanceSis.timetableTestUser()
                    }
                }

                // Each successful fetch clears the data and timetable rows before inserting, so
                // the stored timetable matches the latest response instead of accumulating. If
                // getDbSis() is null, nothing is saved.
                override fun saveCallResult(item: TimetableResponse) {
                    getDbSis()?.let { db ->
                        item.student?.let { std ->
                            db.studentDao().insert(std)
                        }
                        db.dataDao().deleteAll()
                        db.timetableDao().deleteAll()
                        // A null timetables list leaves the just-cleared tables empty.
                        item.timetables?.forEach { timetable ->
                            timetable.studiumId = timetable.studium?.id
                            // The id returned by this insert becomes the timetableCreatorId of
                            // each data row below. That is why the timetable is inserted before
                            // its data.
                            var timetableId = db.timetableDao().insertTimetable(timetable)
                            // This item is a data row of the timetable. It shadows the
                            // TimetableResponse parameter of the same name.
                            timetable.data?.forEach { item ->
                                item.timetableCreatorId = timetableId
                                // The room is inserted, and its kod is copied into mistnostKod,
                                // before the data row is inserted, so the row holds the room's
                                // code.
                                item.mistnost?.let {
                                    db.mistnostDao().insert(it)
                                }
                                item.mistnostKod = item.mistnost?.kod
                                // The dataId from this insert and each teacher's ucitelId form a
                                // DataUcitelCrossRef row, which links one data row to many
                                // teachers. Each teacher is inserted before its link.
                                var dataId = db.dataDao().insertData(item)
                                item.ucitele?.forEach { ucitel ->
                                    db.ucitelDao().insert(ucitel)
                                    db.dataUcitelDao().insert(DataUcitelCrossRef(dataId, ucitel.ucitelId))
                                }
                            }
                            // Each nested code object is inserted into its own table and its kod
                            // is copied onto the studium. Only then is the studium itself
                            // inserted, so its row carries those codes. A null nested object
                            // leaves its code field as it was.
                            timetable.studium?.also { studio ->
                                studio.druhStudia?.let { ds ->
                                    studio.druhStudiaKod = ds.kod
                                    db.druhStudiaDao().insert(ds)
                                }
                                studio.obor?.let { o ->
                                    studio.oborKod = o.kod
                                    db.oborDao().insert(o)
                                }
                                studio.studijniPredmet?.let { sp ->
                                    studio.studijniPredmetKod = sp.kod
                                    db.studijniPredmetDao().insert(sp)
                                }
                                studio.fakulta?.let { f ->
                                    studio.fakultaKod = f.kod
                                    db.fakultaDao().insert(f)
                                }
                                studio.formaStudia?.let { fs ->
                                    studio.formaStudiaKod = fs.kod
                                    db.formaStudiaDao().insert(fs)
                                }
                                db.studiomDao().insert(studio)
                            }
                        }
                    }
                }

                // Without a database, this falls back to AbsentLiveData instead of a table query.
                override fun loadFromDb(): LiveData<List<TimetableFull>?> =
                        getDbSis()?.timetableDao()?.loadAll()
                                ?: AbsentLiveData.create()

                override fun shouldFetch(data: List<TimetableFull>?): Boolean {
                    // Always refresh from the network
                    return true
                }

            }.asLiveData()

    /**
     * Stores only the student from the response and emits the student row read back from the
     * database. A response without a student writes nothing, so the previously stored student is
     * what gets loaded.
     */
    fun info(): LiveData<Resource<Student>> =
            object : NetworkBoundResource<Student, InfoResponse>() {
                override fun createCall(): LiveData<ApiResponse<InfoResponse>> {
                    var testUserId = AppPrefs.testUser
                    if (testUserId.isNullOrBlank()) {
                        return EternalClient.instanceSis.info()
                    } else {
                        return EternalClient.instanceSis.infoTestUser()
                    }
                }

                override fun saveCallResult(item: InfoResponse) {
                    getDbSis()?.let { db ->
                        item.student?.let { std ->
                            db.studentDao().insert(std)
                        }
                    }
                }

                override fun loadFromDb(): LiveData<Student?> =
                        getDbSis()?.studentDao()?.load()
                                ?: AbsentLiveData.create()

                override fun shouldFetch(data: Student?): Boolean {
                    // Always refresh from the network
                    return true
                }

            }.asLiveData()


}
