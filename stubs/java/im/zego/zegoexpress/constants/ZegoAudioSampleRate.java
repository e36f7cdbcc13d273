package im.zego.zegoexpress.constants;

// Stand-in for the Zego Express SDK (not served here): constant set, written from the app's calls only.
public enum ZegoAudioSampleRate {
    UNKNOWN(0),
    ZEGO_AUDIO_SAMPLE_RATE_8K(8000),
    ZEGO_AUDIO_SAMPLE_RATE_16K(16000),
    ZEGO_AUDIO_SAMPLE_RATE_32K(32000),
    ZEGO_AUDIO_SAMPLE_RATE_44K(44100),
    ZEGO_AUDIO_SAMPLE_RATE_48K(48000);

    private final int value;

    ZegoAudioSampleRate(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static ZegoAudioSampleRate getZegoAudioSampleRate(int value) {
        for (ZegoAudioSampleRate r : values()) {
            if (r.value == value) return r;
        }
        return UNKNOWN;
    }
}
