package com.example.ouping;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

/** Tests only: an Alipay PayTask that answers paid (9000) and keeps the order string it was given. */
@Implements(PayTask.class)
public class CartPaidPayTask {

	static volatile String orderInfo;

	@Implementation
	protected void __constructor__(Activity activity) {
	}

	@Implementation
	protected String pay(String order, boolean showPayLoading) {
		orderInfo = order;
		return "resultStatus={9000};memo={};result={success=\"true\"}";
	}
}
