package com.aliyun.player.bean;

// Stand-in for the Aliyun video player (not served here), written from the app's calls only: what went wrong.
public class ErrorInfo {
    public enum ErrorCode {
        ERROR_UNKNOWN(0x20000000);

        private final int value;

        ErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private final ErrorCode code;
    private final String msg;

    public ErrorInfo(ErrorCode code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public ErrorCode getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getExtra() {
        return "";
    }
}
