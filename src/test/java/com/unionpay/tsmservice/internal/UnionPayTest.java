/*
 * Checks how ResultCallback hands a service answer or error to the callback registered with
 * UPTsmAddon.addRequest and clears the pending flag for that request type once no request of the
 * type is left. It also checks how MessageHandler sets and clears UPTsmAddon's static connected
 * state. Every callback made by caller() appends to the one answers list, so the assertions index
 * bundles in the order they arrive.
 */
package com.unionpay.tsmservice.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Message;
import android.os.Parcel;
import android.util.Base64;

import com.unionpay.tsmservice.mi.result.InitResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnionPayTest {
	/**
	 * JUnit makes a fresh test instance for each test, so this list starts empty every time.
	 */
	private final List<Bundle> answers = new ArrayList<Bundle>();

	/** The caller's callback: records each bundle handed to it. */
	private ITsmCallback caller() {
		return new ITsmCallback.Stub() {
			@Override
			public void onResult(Bundle bundle) {
				answers.add(bundle);
			}

			@Override
			public void onError(String errorCode, String errorDesc) {
				// Errors must arrive at the caller through onResult as a bundle; any call here
				// fails the test.
				throw new AssertionError("errors reach the caller as a bundle");
			}
		};
	}

	private static Bundle serviceResult(String errorCode, String result) {
		Bundle bundle = new Bundle();
		bundle.putString("errorCode", errorCode);
		bundle.putString("result", result);
		return bundle;
	}

	@Test
	public void resultCallbackHandsResultsAndErrorsToTheCallerAndClearsThePendingFlag() throws Exception {
		UPTsmAddon addon = new UPTsmAddon();
		addon.addRequest(0, 1, caller());
		addon.addRequest(0, 2, caller());
		// An InitResult is marshalled into a Parcel and Base64-encoded, and the test expects
		// ResultCallback to decode it back into the parcelable.
		Parcel parcel = Parcel.obtain();
		parcel.writeParcelable(new InitResult("se-ready"), 0);
		String payload = Base64.encodeToString(parcel.marshall(), Base64.DEFAULT);
		parcel.recycle();

		new ResultCallback(addon, 0, 1, (byte) 0).onResult(serviceResult("10000", payload));
		assertEquals("10000", answers.get(0).getString("errorCode"));
		assertEquals("se-ready", ((InitResult) answers.get(0).getParcelable("result")).value);
		// The flag for type 0 stays at 1 while one of the two type-0 requests is unanswered.
		assertEquals("request 2 of type 0 is still pending", 1, addon.pendingFlags[0]);

		new ResultCallback(addon, 0, 2, (byte) 0).onError("010001", "service busy");
		assertEquals("010001", answers.get(1).getString("errorCode"));
		assertEquals("service busy", answers.get(1).getString("errorDesc"));
		assertEquals(0, addon.pendingFlags[0]);
		// The list this accessor returns for type 0 must be empty once both requests are answered.
		assertTrue(UPTsmAddon.access$5600(addon, 0).isEmpty());

		// A result whose text holds no parcel data is reported as 010035, without a result.
		addon.addRequest(1, 3, caller());
		// "%%" does not decode to parcel data, so the expected answer is error code 010035.
		new ResultCallback(addon, 1, 3, (byte) 0).onResult(serviceResult("10000", "%%"));
		assertEquals("010035", answers.get(2).getString("errorCode"));
		assertNull(answers.get(2).get("result"));
		assertEquals(0, addon.pendingFlags[1]);
		// Each of the three requests produced exactly one bundle.
		assertEquals(3, answers.size());
	}

	@Test
	public void messageHandlerHandlesConnectAndDisconnectOnly() {
		MessageHandler handler = new MessageHandler(new UPTsmAddon());
		// Message 0 connects, 1 disconnects, and any other value goes unhandled and returns false.
		// The connected state is static, so it is shared by every addon.
		assertTrue(handler.handleMessage(Message.obtain(null, 0)));
		assertTrue(UPTsmAddon.isConnected());
		assertTrue(handler.handleMessage(Message.obtain(null, 1)));
		assertFalse(UPTsmAddon.isConnected());
		assertFalse(handler.handleMessage(Message.obtain(null, 2)));
	}
}
