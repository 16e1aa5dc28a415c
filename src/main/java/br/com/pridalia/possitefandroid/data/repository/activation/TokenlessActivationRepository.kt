/*
 * Treats the stored tokenless activation as one record: saving clears the table before inserting,
 * and reads use the first row the DAO returns.
 */
package br.com.pridalia.possitefandroid.data.repository.activation

import br.com.pridalia.possitefandroid.data.dao.activation.TokenlessActivationDAO
import br.com.pridalia.possitefandroid.data.entity.activation.TokenlessActivation
import br.com.pridalia.possitefandroid.data.enums.CountryStringCode
import br.com.pridalia.possitefandroid.data.repository.BaseRepository

/**
 * Repository for Tokenless Activation data
 */
class TokenlessActivationRepository(private val dao: TokenlessActivationDAO) : BaseRepository<TokenlessActivation>(dao) {

    suspend fun getAllCursor() = dao.getAllCursor()

    /**
     * Falls back to the Brazil code when the DAO returns null, no rows or a null country.
     */
    suspend fun getActivationCountry() = dao.getAll()?.firstOrNull()?.country ?: CountryStringCode.BRASIL.code

    suspend fun getActivationData() = dao.getAll()?.firstOrNull()

    suspend fun saveSingleData(tokenlessActivation: TokenlessActivation) {
        // Clearing first leaves only the new row for firstOrNull reads.
        deleteAll()
        insertOrUpdate(tokenlessActivation)
    }

    suspend fun deleteAll() {
        dao.deleteAll()
    }
}
