/*
 * Layout that shows either a login prompt or a score. Children are looked up once in
 * onFinishInflate, so it must be inflated from XML with those ids before refresh or setUserScore
 * runs. refresh picks the state from Login.isLoggedIn.
 */
package com.melvelor.leuu.markets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvelor.leuu.R;
import com.melvelor.leuu.login.Login;

public class AcountScoreView extends LinearLayout {
	private View loginView;
	private View scoreView;
	private TextView scoreText;

	enum State {
		LOGIN, SCORE
	}

	public AcountScoreView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void bindViews() {
		loginView = findViewById(R.id.id_login_view);
		scoreView = findViewById(R.id.id_score_view);
		scoreText = (TextView) findViewById(R.id.id_user_score_text);
	}

	private void setState(State state) {
		if (state == State.LOGIN) {
			scoreView.setVisibility(View.GONE);
			loginView.setVisibility(View.VISIBLE);
		} else if (state == State.SCORE) {
			scoreView.setVisibility(View.VISIBLE);
			loginView.setVisibility(View.GONE);
		}
	}

	public void refresh() {
		if (Login.isLoggedIn()) {
			setState(State.SCORE);
			// The number shown is whatever Login.getUserType returns.
			setUserScore(Login.getUserType());
		} else {
			setState(State.LOGIN);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews();
	}

	public void setOnLoginClickListener(OnClickListener listener) {
		findViewById(R.id.id_login_text).setOnClickListener(listener);
	}

	public void setUserScore(int typeScore) {
		// Adding "" turns the int into text; an int alone would be read by setText as a string
		// resource id.
		scoreText.setText("" + typeScore);
	}
}
