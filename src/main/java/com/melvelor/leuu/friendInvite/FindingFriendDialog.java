/*
 * Popup that shows a spinning loading image and a status line whose trailing dots cycle every
 * second. createView inflates the layout onto an anchor view, picks a Handler, and starts the
 * animation and the timer. show then posts showNow after an 800 ms delay, and dismiss cancels
 * pending posts and the timer. A java.util.Timer ticks on its own thread and forwards each tick as
 * message 123 to tickHandler, which updates the TextView on the thread that built the dialog.
 */
package com.melvelor.leuu.friendInvite;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melvelor.leuu.R;
import com.melvelor.leuu.utils.Logger;
import com.melvelor.leuu.widgets.PopupDialog;

import java.util.Timer;
import java.util.TimerTask;

public class FindingFriendDialog extends PopupDialog {
    private AnimationDrawable spinner;
    private ImageView loadingImage;
    private Handler handler;
    Handler tickHandler;
    private Runnable dismissRunnable;
    private Runnable showRunnable;
    private Timer tickTimer;
    String[] dotSuffixes;
    int dotIndex;
    TextView statusText;

    public FindingFriendDialog() {
        dotSuffixes = new String[]{".", "..", "..."};
        dotIndex = 0;
        // Created without a Looper argument, so it binds to the constructing thread's Looper, and
        // the dialog must be built on a thread that has one.
        tickHandler = new Handler() {
            public void handleMessage(Message message) {
                if (message.what == 123) {
                    // dotIndex++ % 3 cycles the suffix: ticks 0, 1, 2 and 3 give ".", "..", "..."
                    // and "." again.
                    statusText.setText(
                            (new StringBuilder())
                                    .append("\u627e\u5440\u627e\u5440\u627e\u670b\u53CB")
                                    .append(dotSuffixes[dotIndex++ % 3])
                                    .toString());
                }
            }
        };
        dismissRunnable = new Runnable() {
            public void run() {
                FindingFriendDialog.this.dismiss();
            }
        };
    }

    final void showNow() {
        super.show();
        startTicking();
    }

    private void startTicking() {
        // The null check keeps a single timer even though createView and showNow both call this
        // method.
        if (tickTimer == null) {
            tickTimer = new Timer();
            tickTimer.schedule(new TimerTask() {
                public void run() {
                    tickHandler.sendEmptyMessage(123);
                }
            }, 1000L, 1000L);
        }
    }

    public void show() {
        // While the popup is already showing, this reschedules dismissRunnable to run 15 ms later.
        if (isShowing()) {
            if (handler != null) {
                handler.removeCallbacks(dismissRunnable);
                handler.postDelayed(dismissRunnable, 15L);
            }
        } else {
            if (handler != null) {
                handler.removeCallbacks(showRunnable);
            }
            showRunnable = new Runnable() {
                public void run() {
                    FindingFriendDialog.this.showNow();
                }
            };
            // With no handler, which only createView sets, nothing is scheduled.
            if (handler != null) {
                handler.postDelayed(showRunnable, 800L);
            }
        }
    }

    public void createView(View view) {
        Logger.debug("roy create Finding friend");
        dismiss();
        showWithLayout(view, R.layout.finding_friend_page);
        // getHandler returns null when the anchor is not attached to a window, so a Handler for
        // the current thread is used instead.
        handler = anchorView.getHandler();
        if (handler == null) {
            handler = new Handler();
        }
        loadingImage = (ImageView) contentView.findViewById(R.id.loading_dots);
        statusText = (TextView) contentView.findViewById(R.id.findingfriend_default_text);
        spinner = (AnimationDrawable) loadingImage.getDrawable();
        spinner.start();
        startTicking();
    }

    public void showWithLayout(View view, int i) {
        // The inflater comes from the anchor's parent, so the anchor must already have a parent.
        setupPopup(view, LayoutInflater.from(((View) view.getParent()).getContext()).inflate(i, null));
    }

    public void setupPopup(View view, View view1) {
        dismiss();
        contentView = view1;
        anchorView = view;
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        popupWindow = new PopupWindow(view1, -1, -2);
    }

    public void dismiss() {
        if (handler != null) {
            handler.removeCallbacks(dismissRunnable);
            handler.removeCallbacks(showRunnable);
        }
        if (tickTimer != null) {
            tickTimer.cancel();
            tickTimer = null;
        }
        super.dismiss();
    }
}
