/*
 * Holds login screen state: a LiveData selection, a fixed empty result, and a success flag.
 */
package com.bellavan.store.ui.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class LoginViewModel : ViewModel() {
   val selected = MutableLiveData<String>()

    val result = ""

    var isLoginSuccess: Boolean = false

    fun getLoginSuccess(): Boolean {
        return isLoginSuccess
    }
}
