// Stand-in for UMeng push's callback interfaces (push service results).
package com.umeng.message

interface IUmengCallback {
    fun onSuccess()
    fun onFailure(errCode: String?, errDescription: String?)
}

interface IUmengRegisterCallback {
    fun onSuccess(deviceToken: String)
    fun onFailure(errCode: String?, errDescription: String?)
}

class UTrack {
    fun interface ICallBack {
        fun onMessage(isSuccess: Boolean, message: String)
    }
}
