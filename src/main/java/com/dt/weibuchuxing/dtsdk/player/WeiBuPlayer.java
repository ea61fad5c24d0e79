package com.dt.weibuchuxing.dtsdk.player;

import static com.dt.weibuchuxing.dtsdk.content.Context.thisRunPlayer;

import android.content.Context;
import android.media.MediaPlayer;

import com.dt.weibuchuxing.dtsdk.WBLog;

public class WeiBuPlayer {

    private Context context;
    private int palyId;

    public WeiBuPlayer(Context context, int palyId) {
        this.context = context;
        this.palyId = palyId;
    }

    /**
     * Only one clip plays at a time: the shared thisRunPlayer is stopped before a new one replaces
     * it.
     */
    public void play() {
        if (thisRunPlayer != null) {
            try {
                // Stop failures are logged, not thrown, so the new clip still starts; the old
                // player is released once stopped.
                thisRunPlayer.stop();
                thisRunPlayer.release();
            } catch (Exception e) {
                WBLog.e("停止播放：" + palyId);
            }
        }
        thisRunPlayer = MediaPlayer.create(context, palyId);
        thisRunPlayer.start();
    }

}
