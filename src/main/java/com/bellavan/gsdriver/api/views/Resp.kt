package com.bellavan.gsdriver.api.views

/**
 * The backend's answer wrapper: code 0 ok, 500 message, 501 needs login, 502 needs registration.
 */
class Resp {
    var code: Int = 0
    var message: String = ""
    var data: Any? = null
}
