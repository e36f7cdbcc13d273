package com.aliyun.player;

// Stand-in for the Aliyun video player (not served here), written from the app's calls only: the player type the factory hands out.
public interface AliPlayer extends IPlayer {
}
