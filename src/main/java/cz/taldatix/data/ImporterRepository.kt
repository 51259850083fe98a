/*
 * Plugs this app's endpoints into the generic PreparatorRepository: the import network call, an
 * update URL observed from the content table, and a default URL from Config. saveResponseToDB then
 * writes each entity group from a parsed import into its table.
 */
package cz.taldatix.data

import androidx.lifecycle.LiveData

import cz.jalmevel.et_importer.data.PreparatorRepository
import cz.jalmevel.et_kutils.network.api.ApiResponse
import cz.taldatix.Config
import cz.taldatix.DB
import cz.taldatix.model.PreparatorResponse

import pl.gumyns.retrofit_progress.ProgressListener

class ImporterRepository: PreparatorRepository<PreparatorResponse>() {

	override val importLiveDataCall: (String, ProgressListener?) -> LiveData<ApiResponse<PreparatorResponse>> =
		IAppClient.instance::import
	override val updateContentUrlLiveData: LiveData<String?> =
		DB.contentDao().getUpdateContentUrl()
	override val defaultUrl: String =
		Config.importerUrl


	/**
	 * A response with null entities writes nothing, and a null content is skipped. A single
	 * content is wrapped in a one-item list, while the other groups are passed as they are.
	 */
	override fun saveResponseToDB(response: PreparatorResponse) {
		        response.entities?.let{ entities ->
				with(DB){
					entities.content?.let{ contentDao().insertOrUpdate(listOf(it)) }
					uKPointItemDao().insertOrUpdate(entities.htmlItems)
					sectionDao().insertOrUpdate(entities.sections)
					controlDao().insertOrUpdate(entities.controls)
				}

		}
	}
}
