/*
 * Retrofit interface with the single call to the reporting server.
 */
package api;

import model.DeviceReport;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Tag;

/**
 * The reporting server's API. The report goes as the JSON body of a plain POST; the answer is the
 * stored report with its record id.
 */
public interface ApiService {

    @POST("reports")
    Call<DeviceReport> sendReport(@Body DeviceReport report, @Tag Long tag);
}
