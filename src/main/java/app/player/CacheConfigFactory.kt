package app.player

import com.aliyun.player.IPlayer
import com.aliyun.player.nativeclass.CacheConfig

/** Readies a player for a cached video: sets how it fills its view and gives a cache setting to fill in. */
object CacheConfigFactory {
    @JvmStatic
    fun create(player: IPlayer, scaleMode: IPlayer.ScaleMode): CacheConfig {
        player.setScaleMode(scaleMode)
        return CacheConfig()
    }
}
