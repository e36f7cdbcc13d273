// Stand-in for the Unity engine's player bridge (com.unity3d.player, not served): there is no Unity engine here,
// so a message to it goes nowhere.
package com.unity3d.player;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
    }
}
