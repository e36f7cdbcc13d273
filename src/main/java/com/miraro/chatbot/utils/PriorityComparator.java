/*
 * Sorts gifts by version in ascending order, lowest first; an object that is not a RemoteGift
 * throws ClassCastException.
 */
package com.miraro.chatbot.utils;

import app.gift.model.GiftBase;
import app.gift.model.RemoteGift;

import java.util.Comparator;

public final class PriorityComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        GiftBase p1 = (RemoteGift) o1;
        GiftBase p2 = (RemoteGift) o2;
        return p1.version > p2.version ? 1 : (p1.version == p2.version ? 0 : -1);
    }
}
