// Stand-in for the GSYVideoPlayer library (not served here): base activity for a screen with one player.
package com.shuyu.gsyvideoplayer;

import androidx.appcompat.app.AppCompatActivity;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 子类给出播放器和选项；initVideoBuilderMode 把选项装到播放器上；页面销毁时释放播放器。
 */
public abstract class GSYBaseActivityDetail<T extends StandardGSYVideoPlayer> extends AppCompatActivity {

    public abstract T getGSYVideoPlayer();

    public abstract GSYVideoOptionBuilder getGSYVideoOptionBuilder();

    /** 全屏按钮的处理（这里的播放器没有全屏按钮，不会被调用） */
    public abstract void clickForFullScreen();

    /** 是否随设备旋转（这里不做旋转） */
    public abstract boolean getDetailOrientationRotateAuto();

    public void initVideoBuilderMode() {
        getGSYVideoOptionBuilder().build(getGSYVideoPlayer());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getGSYVideoPlayer() != null) getGSYVideoPlayer().release();
    }
}
