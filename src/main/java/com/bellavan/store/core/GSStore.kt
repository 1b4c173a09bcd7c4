package com.bellavan.store.core

import android.app.Application
import com.android.volley.toolbox.Volley
import com.bellavan.store.api.API

/**
 * The application: keeps its one instance and creates the request queue that every API call uses.
 */
class GSStore : Application() {

    companion object {
        private lateinit var instance: GSStore

        @JvmStatic
        fun getInstance(): GSStore = instance
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        API.mQueue = Volley.newRequestQueue(this)
    }
}
