/*
 * Declares the partner endpoints as Retrofit suspend calls, each wrapped in the server's
 * BaseApiResponse: the partner's standing, the invite link, a withdrawal and the bonus prediction.
 */
package api.remote.service.partner

import com.ys.peaswalk.data.BonusPredictionEntity
import com.ys.peaswalk.data.PartnerInfoEntity

import data.BaseApiResponse

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface PartnerApi {

    @GET("partner/info")
    suspend fun getPartnerInfo(): BaseApiResponse<PartnerInfoEntity>

    @GET("partner/invite_url")
    suspend fun getInviteUrl(): BaseApiResponse<String>

    /**
     * The body is sent as given, so its content and media type come from the caller.
     */
    @POST("partner/withdraw")
    suspend fun withdraw(@Body body: RequestBody): BaseApiResponse<Any>

    @GET("partner/bonus_prediction")
    suspend fun getBonusPrediction(): BaseApiResponse<BonusPredictionEntity>
}
