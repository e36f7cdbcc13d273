/*
 * Runs a ZEGO Express network speed test in both directions and keeps a running average of each
 * direction's samples. startNetworkSpeedTest creates the engine, registers a handler that feeds
 * each quality update into the matching result, and then starts the test. stopNetworkSpeedTest
 * ends it on the same engine. Each result is created on its first sample, so its getter returns
 * null until a sample for that direction arrives. Results are never reset, so averages carry over
 * from earlier tests.
 */
package com.galnovo.common.zego

import com.galnovo.common.CommonAppContext
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.constants.ZegoNetworkSpeedTestType
import im.zego.zegoexpress.constants.ZegoScenario
import im.zego.zegoexpress.entity.ZegoNetworkSpeedTestConfig
import im.zego.zegoexpress.entity.ZegoNetworkSpeedTestQuality

class LiveNetworkSpeedTestManager {

    private var mEngine: ZegoExpressEngine? = null

    private var mUpTestResult: NetworkSpeedTestResult? = null
    private var mDownTestResult: NetworkSpeedTestResult? = null

    fun getCurrentUpNetworkSpeedTestResult(): NetworkSpeedTestResult? {
        return mUpTestResult
    }

    fun getCurrentDownNetworkSpeedTestResult(): NetworkSpeedTestResult? {
        return mDownTestResult
    }

    fun startNetworkSpeedTest() {
        val appID: Long = 0L // YOUR_APP_ID
        val appSign = "YOUR_APP_SIGN"
        val isTestEnv = false
        val scenario = ZegoScenario.LIVE
        mEngine = ZegoExpressEngine.createEngine(
            appID,
            appSign,
            isTestEnv,
            scenario,
            CommonAppContext.sInstance,
            null
        )
        if (null != mEngine) {
            mEngine?.setEventHandler(object : IZegoEventHandler() {
                // Errors are ignored; stored results keep their last averages.
                override fun onNetworkSpeedTestError(
                    errorCode: Int,
                    type: ZegoNetworkSpeedTestType
                ) {
                }

                override fun onNetworkSpeedTestQualityUpdate(
                    quality: ZegoNetworkSpeedTestQuality,
                    type: ZegoNetworkSpeedTestType
                ) {
                    val connectCost = quality.connectCost
                    var item: NetworkSpeedTestResult? = null
                    when (type) {
                        ZegoNetworkSpeedTestType.UPLINK -> {
                            if (null == mUpTestResult) mUpTestResult =
                                NetworkSpeedTestResult()
                            item = mUpTestResult
                        }
                        ZegoNetworkSpeedTestType.DOWNLINK -> {
                            if (null == mDownTestResult) mDownTestResult =
                                NetworkSpeedTestResult()
                            item = mDownTestResult
                        }
                        else -> {}
                    }
                    // For any type other than UPLINK or DOWNLINK, item stays null and the sample
                    // is dropped.
                    item?.update(quality.connectCost, quality.rtt, quality.packetLostRate)
                }
            })
        }

        if (null == mEngine) return
        val config = ZegoNetworkSpeedTestConfig()
        config.testUplink = true
        // Both directions take their expected bitrate from the engine's current video config
        // bitrate.
        config.expectedUplinkBitrate = ZegoExpressEngine.getEngine().videoConfig.bitrate
        config.testDownlink = true
        config.expectedDownlinkBitrate = ZegoExpressEngine.getEngine().videoConfig.bitrate
        mEngine?.startNetworkSpeedTest(config)
    }

    fun stopNetworkSpeedTest() {
        mEngine?.stopNetworkSpeedTest()
    }

    companion object {
        const val TAG = "LiveNetworkSpeedTestManager"
    }

    class NetworkSpeedTestResult {
        var mConnectCost = 0
        var mRtt = 0
        var mPacketLostRate = 0.0
        /**
         * Counts the samples already averaged; at 0 the first update stores the sample unchanged.
         */
        private var times = 0

        // Running average over all samples received so far
        fun update(connectCost: Int, rtt: Int, packetLostRate: Double) {
            // Integer division truncates: an average of 100 over 2 samples plus a new 103 gives
            // (200+103)/3 = 101, where the true mean is 101.
            mConnectCost = (mConnectCost * times + connectCost) / (times + 1)
            mRtt = (mRtt * times + rtt) / (times + 1)
            mPacketLostRate = (mPacketLostRate * times + packetLostRate) / (times + 1)
            times++
        }

    }
}
