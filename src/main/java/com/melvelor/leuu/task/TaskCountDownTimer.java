/*
 * Shows a countdown in three text views as two-digit hours, minutes and seconds, refreshed by the
 * Android CountDownTimer on each interval.
 */
package com.melvelor.leuu.task;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.text.DecimalFormat;

public class TaskCountDownTimer extends CountDownTimer {
    private TextView hourView;
    private TextView minuteView;
    private TextView secondView;

    public TaskCountDownTimer(TextView hourView, TextView minuteView,
                              TextView secondView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.hourView = hourView;
        this.minuteView = minuteView;
        this.secondView = secondView;
    }

    @Override
    public void onFinish() {
        // The last tick can land above zero, so the finish callback forces all three fields to
        // "00".
        hourView.setText("00");
        minuteView.setText("00");
        secondView.setText("00");

    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Example: 3,725,000 ms gives 1 hour and a remainder of 125,000 ms, then 2 minutes and 5
        // seconds, shown as "01", "02", "05"; sub-second remainders are dropped.
        long hour = millisUntilFinished / (3600 * 1000);
        long leaveMillisExceptHour = millisUntilFinished % (3600 * 1000);
        long minute = leaveMillisExceptHour / (60 * 1000);
        long second = (leaveMillisExceptHour % (60 * 1000)) / 1000;

        // The "00" pattern pads to at least two digits; 100 or more hours print every digit.
        DecimalFormat formatter = new DecimalFormat("00");
        hourView.setText(formatter.format(hour));
        minuteView.setText(formatter.format(minute));
        secondView.setText(formatter.format(second));

    }

}
