package com.example.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 发送验证码后的倒计时：计时期间按钮不可点并显示剩余秒数，结束后恢复“重新获取”。
 */
public class CountDownTimerUtils extends CountDownTimer {

	private TextView mTextView;

	public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.mTextView = textView;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		mTextView.setClickable(false);
		mTextView.setText(millisUntilFinished / 1000 + "秒后可重新发送");
	}

	@Override
	public void onFinish() {
		mTextView.setText("重新获取验证码");
		mTextView.setClickable(true);
	}
}
