/*
 * Uploads a file as a multipart form POST using OkHttp's asynchronous enqueue. The result is
 * reported through optional callbacks: onSuccess gets the response body, and onFailure gets an
 * error text.
 */
package com.pritetec.utils

import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

object OKHttpUtils {

    /**
     * The getter builds a fresh OkHttpClient whenever the backing field is null.
     */
    private var instance: OkHttpClient? = null
        get() {
            return if (field == null) {
                OkHttpClient()
            } else field
        }

    /**
     * Each entry in params becomes a text form field, and the file is sent under field
     * "fair_patch" as application/zip. Callbacks from enqueue run on OkHttp's threads rather than
     * the caller's. Exceptions thrown while building the request reach onFailure synchronously.
     */
    fun uploadZipFile(
        file: File, url: String, params: Map<String, String>,
        onSuccess: ((response: String) -> Unit)?, onFailure: ((msg: String) -> Unit)?
    ) {
        try {
            val okHttpClient = instance!!
            val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
            println("params:${params}")
            if (params.isNotEmpty()) {
                for ((key, value) in params) {
                    builder.addFormDataPart(key, value)
                }
            }
            builder.addFormDataPart(
                "fair_patch", file.name, RequestBody.create(
                    MediaType.parse("application/zip"), file
                )
            )

            val body = builder.build()
            val request = Request.Builder().url(url).post(body).build()
            val call = okHttpClient.newCall(request)
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    onFailure?.invoke(e.localizedMessage)
                }

                override fun onResponse(call: Call, response: Response) {
                    // use closes the response after the callback runs. A non-2xx response is
                    // reported as code and message, for example "404 Not Found".
                    response.use {
                        if (response.isSuccessful) {
                            onSuccess?.invoke(response.body()!!.string())
                        } else {
                            onFailure?.invoke("${response.code()} ${response.message()}")
                        }
                    }
                }
            })
        } catch (e: Exception) {
            onFailure?.invoke(e.localizedMessage)
        }
    }
}
