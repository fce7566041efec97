package com.melvelor.leuu.main;

import android.view.animation.Animation;

class AwardDialog$2
    implements android.view.animation.Animation.AnimationListener
{

    final AwardDialog dialog;

    AwardDialog$2(AwardDialog dialog)
    {
        this.dialog = dialog;
    }

    /**
     * Shows the hidden parts once the first animation ends; 0 is View.VISIBLE.
     */
    public void onAnimationEnd(Animation animation)
    {
        dialog.bottomImage.setVisibility(0);
        dialog.awardText.setVisibility(0);
        // For example, awardId 20 gives "+ 20" followed by the suffix.
        dialog.awardText.setText((new StringBuilder("+ ")).append(String.valueOf(dialog.awardId)).append("\u79EF\u5206").toString());
        dialog.awardText.startAnimation(dialog.scaleAnim);
        dialog.topImage.setVisibility(0);
        dialog.topImage.startAnimation(dialog.animSet);
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
    }
}
