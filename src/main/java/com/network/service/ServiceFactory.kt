package com.network.service

import com.bc.wallpaper.jinhong.R
import com.common.utils.Utils
import com.model.bean.SubListResponse
import com.model.bean.VideoListResponse
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface VideoService {
    @GET("video/sub")
    suspend fun getVideoSub(@QueryMap map: HashMap<String?, Any?>): SubListResponse

    @GET("video/list")
    suspend fun getVideoList(@QueryMap map: HashMap<String?, Any?>): VideoListResponse
}

/** Builds the video service's client; [type] names the service (4: call-show videos, the only one). */
class ServiceFactory(val type: Int) {
    val service: VideoService = Retrofit.Builder()
        .baseUrl(baseUrl ?: Utils.app.getString(R.string.video_service_url))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(VideoService::class.java)

    companion object {
        /** Overrides the R.string.video_service_url setting when set. */
        var baseUrl: String? = null
    }
}
