/*
 * Plays one fixed school video in a detail player screen, starting it automatically. onCreate
 * hides the system navigation and the action bar before calling super.onCreate, then binds the
 * player and hides its title and back button. It applies the option builder, stops any player kept
 * in Context.thisRunPlayer, and presses the start button itself. The builder override supplies the
 * thumbnail, the address and the playback options.
 */
package com.dt.weibuchuxing.sysview;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dt.weibuchuxing.R;
import com.dt.weibuchuxing.dtsdk.content.Context;
import com.shuyu.gsyvideoplayer.GSYBaseActivityDetail;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class VIdeoActivity extends GSYBaseActivityDetail<StandardGSYVideoPlayer> {
    private StandardGSYVideoPlayer detailPlayer;
    private LinearLayout leftMenu;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 19 and above, the sticky immersive flag hides the navigation bar, and a swipe
        // shows it only for a short time.
        if (android.os.Build.VERSION.SDK_INT > 11 && android.os.Build.VERSION.SDK_INT < 19) {
            View view = getWindow().getDecorView();
            view.setSystemUiVisibility(View.GONE);
        } else if (android.os.Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        leftMenu = (LinearLayout)findViewById(R.id.ll_leftmenu);
        leftMenu.setOnClickListener(v -> VIdeoActivity.this.finish());
        detailPlayer = (StandardGSYVideoPlayer) findViewById(R.id.detail_player);

//隐藏title
        detailPlayer.getTitleTextView().setVisibility(View.GONE);

//隐藏返回键
        detailPlayer.getBackButton().setVisibility(View.GONE);

        // Runs the base class's builder setup before playback starts.
        initVideoBuilderMode();
        // Stops a player shared through Context, so two players don't play at once.
        if (Context.thisRunPlayer != null)
            Context.thisRunPlayer.stop();

        // Simulates a tap on start, so the video plays without user input.
        detailPlayer.getStartButton().callOnClick();
    }

    @Override
    public StandardGSYVideoPlayer getGSYVideoPlayer() {
        return detailPlayer;
    }
    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundResource(R.mipmap.school);
        // Caches the stream while it plays, allows touch gestures and auto-rotation, does not lock
        // landscape, and uses a seek ratio of 0.
        return new GSYVideoOptionBuilder()
                .setThumbImageView(imageView)
                .setUrl("https://app.example/os/v2/video/school.mp4")
                .setCacheWithPlay(true)
                .setVideoTitle(" ")
                .setIsTouchWiget(true)
                .setRotateViewAuto(true)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(0);
    }
    @Override
    public boolean getDetailOrientationRotateAuto() {
        // Returning true lets the detail view rotate with the device.
        return true;
    }
    @Override
    public void clickForFullScreen() {
    }
}
