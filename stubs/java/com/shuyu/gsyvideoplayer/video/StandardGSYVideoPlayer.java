// Stand-in for the GSYVideoPlayer library (not served here): a player view (cover, title, back, start) on android.media.MediaPlayer.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 未播放时显示封面和标题；点开始键把地址交给 MediaPlayer（prepareAsync，准备好后播放并收起封面），
 * 播放中再点为暂停。
 */
public class StandardGSYVideoPlayer extends FrameLayout {

    private final SurfaceView surface;
    private final FrameLayout thumb;
    private final TextView title;
    private final ImageView back;
    private final ImageView start;
    private String url;
    private MediaPlayer player;
    private boolean prepared;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        surface = new SurfaceView(context);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (player != null) player.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (player != null) player.setDisplay(null);
            }
        });
        thumb = new FrameLayout(context);
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Only back, title and start controls exist, while the library's standard player also
        // shows a seek bar, play times and a full-screen button.
        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        back = new ImageView(context);
        back.setImageResource(android.R.drawable.ic_menu_revert);
        top.addView(back);
        title = new TextView(context);
        top.addView(title);
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        start = new ImageView(context);
        start.setImageResource(android.R.drawable.ic_media_play);
        start.setOnClickListener(v -> clickStart());
        addView(start, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** 由 GSYVideoOptionBuilder.build 调用 */
    public void setUp(String url, String videoTitle, View thumbView) {
        this.url = url;
        title.setText(videoTitle);
        thumb.removeAllViews();
        if (thumbView != null) {
            thumb.addView(thumbView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        thumb.setVisibility(VISIBLE);
    }

    public TextView getTitleTextView() {
        return title;
    }

    public ImageView getBackButton() {
        return back;
    }

    public View getStartButton() {
        return start;
    }

    private void clickStart() {
        if (player == null) {
            // Each view creates its own android.media.MediaPlayer, whereas the library's player
            // plays through its shared GSYVideoManager with an IjkPlayer core by default.
            player = new MediaPlayer();
            try {
                player.setDataSource(url);
                Surface shown = surface.getHolder().getSurface();
                if (shown != null && shown.isValid()) player.setDisplay(surface.getHolder());
                player.setOnPreparedListener(mp -> {
                    prepared = true;
                    mp.start();
                    thumb.setVisibility(GONE);
                    start.setImageResource(android.R.drawable.ic_media_pause);
                });
                player.setOnCompletionListener(mp -> start.setImageResource(android.R.drawable.ic_media_play));
                player.prepareAsync();
            } catch (Exception e) {
                Log.w("StandardGSYVideoPlayer", "cannot play " + url, e);
                release();
            }
        } else if (!prepared) {
            // 还在准备中
        } else if (player.isPlaying()) {
            player.pause();
            start.setImageResource(android.R.drawable.ic_media_play);
        } else {
            player.start();
            start.setImageResource(android.R.drawable.ic_media_pause);
        }
    }

    /** 停止并释放 MediaPlayer */
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        thumb.setVisibility(VISIBLE);
        start.setImageResource(android.R.drawable.ic_media_play);
    }
}
