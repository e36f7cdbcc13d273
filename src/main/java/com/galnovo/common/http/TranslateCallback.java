package com.galnovo.common.http;

import java.util.List;

/**
 * Result of CommonHttpUtil.translateText: the translations in the order of the texts sent.
 */
public abstract class TranslateCallback {
    public abstract void onSuccess(List<String> list);

    public void onError(String errorMessage) {
    }
}
