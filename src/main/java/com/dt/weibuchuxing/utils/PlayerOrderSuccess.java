/*
 * Plays an order-confirmation announcement in five spoken parts: fixed clips interleaved with a
 * start-location clip and a destination clip. The two location clips are looked up by name in a
 * shared template map. success() creates all five players up front, then chains them through
 * completion listeners so that each clip starts when the previous one ends. Subclasses learn the
 * outcome through playerEnd or playException.
 */
package com.dt.weibuchuxing.utils;

import android.content.Context;
import android.media.MediaPlayer;

import com.dt.weibuchuxing.R;

/**
 * 播放语音
 */
public abstract class PlayerOrderSuccess {
    /**
     * Used only to create the MediaPlayer instances.
     */
    private Context context;

    /**
     * 出发地
     */
    private String sLocationName;
    /**
     * 目的地
     */
    private String eLocationName;

    /**
     * The two location names must be keys in the template map, because success() uses them to find
     * their sound resources.
     */
    public PlayerOrderSuccess(Context context, String sLocationName, String eLocationName) {
        this.context = context;
        this.sLocationName = sLocationName;
        this.eLocationName = eLocationName;

    }

    /**
     * 依次播放下单成功语音、出发地、目的地
     */
    public void success() {
        try {
            // All five players are built before any sound starts. An exception while building them
            // or starting the first lands in the catch below, and no clip plays.
            final MediaPlayer mp = MediaPlayer.create(context, R.raw.order_success_1);
            final MediaPlayer mp_sLocationName = MediaPlayer.create(context, com.dt.weibuchuxing.dtsdk.content.Context.template.get(sLocationName));
            final MediaPlayer mp_3 = MediaPlayer.create(context, R.raw.order_success_3);
            final MediaPlayer mp_eLocationName = MediaPlayer.create(context, com.dt.weibuchuxing.dtsdk.content.Context.template.get(eLocationName));
            final MediaPlayer mp_5 = MediaPlayer.create(context, R.raw.order_success_5);
            // Each completion listener starts the next player, giving the order order_success_1,
            // start location, order_success_3, destination, order_success_5. playerEnd runs only
            // after the last clip finishes. Each player is released when its clip ends.
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer arg0) {
                    // Releasing the finished player before the next one starts keeps at most one
                    // player alive at a time.
                    arg0.release();
                    // Each next player's listener is attached only inside the previous callback,
                    // just before that player starts.
                    mp_sLocationName.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer arg1) {
                            arg1.release();
                            mp_3.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer arg2) {
                                    arg2.release();
                                    mp_eLocationName.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer arg3) {
                                            arg3.release();
                                            mp_5.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                @Override
                                                public void onCompletion(MediaPlayer arg4) {
                                                    arg4.release();
                                                    playerEnd();
                                                }
                                            });
                                            // The last clip's listener was set just above, so
                                            // playerEnd fires after order_success_5 ends.
                                            mp_5.start();
                                        }
                                    });
                                    mp_eLocationName.start();
                                }
                            });
                            mp_3.start();
                        }
                    });
                    mp_sLocationName.start();
                }
            });
            // Only the first clip starts here and the rest start from callbacks, so success()
            // returns while audio is still playing.
            mp.start();
        } catch (Exception e) {
            e.printStackTrace();
            // Runs instead of playerEnd for exceptions thrown synchronously inside success().
            playException();
        }
    }

    /**
     * 播放语音成功
     */
    public abstract void playerEnd();

    /**
     * 播放语音遇到异常
     */
    public abstract void playException();
}
