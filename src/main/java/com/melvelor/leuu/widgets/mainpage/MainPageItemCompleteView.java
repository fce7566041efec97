/*
 * Progress tile that forwards its three text lines to an embedded MainPageItemAwardIntroView and
 * shows progress as "progress/final" in the second line. setProgress compares against
 * finalProgress, so setFinalProgress should be called first. When the two match, the icon plays a
 * flash animation; otherwise any animation on it is cleared. The child views come from
 * onFinishInflate.
 */
package com.melvelor.leuu.widgets.mainpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvelor.leuu.R;

public class MainPageItemCompleteView extends LinearLayout {

    private ImageView icon;
    private MainPageItemAwardIntroView awardIntro;
    private int finalProgress;
    private int progress;
    private Animation animation;

    public MainPageItemCompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private String formatProgress(int progress) {
        // %s on an int prints the same digits as %d, so progress 3 of 5 gives "3/5".
        return String.format("%s/%d", progress, finalProgress);
    }

    public void playAnimation() {
        if (animation == null) {
            // Loaded once on first use and reused on later calls.
            animation = AnimationUtils.loadAnimation(getContext(), R.anim.red_packet_flash);
        }

        icon.startAnimation(animation);
    }

    public void stopAnimation() {
        icon.clearAnimation();
    }

    public int getFinalProgress() {
        return finalProgress;
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        icon = (ImageView) findViewById(R.id.icon);
        awardIntro = (MainPageItemAwardIntroView) findViewById(R.id.awardIntro);
        awardIntro.setBackgroundResource(R.drawable.img_icon);
    }

    public void setFinalProgress(int finalProgress) {
        this.finalProgress = finalProgress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // This is an equality test only: a progress above finalProgress stops the animation, and
        // with both still at their default of 0 the animation plays.
        if (progress == finalProgress) {
            playAnimation();
        } else {
            stopAnimation();
        }
        setText2(formatProgress(progress));
    }

    public void setText1(String text) {
        awardIntro.setText1(text);
    }

    public void setText2(String text) {
        awardIntro.setText2(text);
    }

    public void setText3(String text) {
        awardIntro.setText3(text);
    }
}
