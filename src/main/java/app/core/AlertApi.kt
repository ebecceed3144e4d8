/*
 * Declares Retrofit calls for three legacy alert endpoints. Two GET calls return Observables of
 * the template-location and alert-response DTOs. A form-encoded POST reports downloads and
 * completes without a body. Each call also takes a map of standard parameters, which is merged
 * with its named fields.
 */
package app.core

import com.dratatia.miratia.serveralerts.ServerAlertResponseDTO
import com.dratatia.miratia.serveralerts.ServerAlertTemplateLocationDTO
import retrofit2.http.GET
import io.reactivex.Completable
import retrofit2.http.POST
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.Query
import retrofit2.http.QueryMap
import io.reactivex.Observable

interface AlertApi {
    @GET("app/miratia_legacy/alerts/templates")
    fun fetchAlertTemplates(
        @Query("name") name: String,
        @Query("version") version: Int,
        @Query("platform") platform: String,
        @QueryMap standardParams: Map<String, String>,
    ): Observable<ServerAlertTemplateLocationDTO>

    @GET("app/miratia_legacy/alerts")
    fun fetchAlerts(
        @Query("UserID") userId: Int,
        @Query("signature") signature: String,
        @Query("existing_alert_identifiers") existingAlertIdentifiers: String,
        @QueryMap standardParams: Map<String, String>,
    ): Observable<ServerAlertResponseDTO>

    /**
     * FormUrlEncoded is required by the Field and FieldMap parameters below, which are sent in the
     * POST body rather than the URL.
     */
    @POST("app/miratia_legacy/alerts")
    @FormUrlEncoded
    fun reportDownloadedAlerts(
        @Field("UserID") userId: Int,
        @Field("signature") signature: String,
        @Field("downloaded_at") downloadedAt: String,
        @Field("alert_count") alertCount: Int,
        @FieldMap standardParams: Map<String, String>,
    ): Completable
}
