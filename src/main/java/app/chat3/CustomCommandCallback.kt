/*
 * Retries a Zego custom command after a failed send. A non-zero errorCode resends accept (mode 0),
 * time charge (mode 1) or hang-up (any other mode).
 */
package app.chat3

import im.zego.zegoexpress.callback.IZegoIMSendCustomCommandCallback

class CustomCommandCallback(
    val host: BasePlayAndPushFragment,
    val mode: Int
) : IZegoIMSendCustomCommandCallback {

    override fun onIMSendCustomCommandResult(errorCode: Int) {
        when (mode) {
            0 -> if (errorCode != 0) host.sendCallAccept()
            1 -> if (errorCode != 0) host.sendTimeCharge()
            else -> if (errorCode != 0) host.sendCallHang()
        }
    }
}
