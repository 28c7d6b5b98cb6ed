package com.lx.lcsp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lx.lcsp.common.AppState;
import com.lx.lcsp.main.activity.LoginActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/**
 * Starts the server replacement and waits for the app's asynchronous answers.
 */
public class TestSupport {

	public static StubServer server() throws Exception {
		return StubServer.ensureStarted();
	}

	/** Starts each test from data.json's content, logged out. */
	public static StubServer freshServer() throws Exception {
		server().store.reset();
		AppState.userInfo = null;
		AppState.loginToken = null;
		return server();
	}

	/**
	 * Logs in through LoginActivity, creating the account on the server replacement first when
	 * the number is new.
	 */
	public static void login(String mobile, String password) throws Exception {
		if (server().store.userByMobile(mobile) == null) {
			server().store.addUser(mobile, password);
		}
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((TextView) login.findViewById(R.id.edittext_main_login_username)).setText(mobile);
		((TextView) login.findViewById(R.id.edittext_main_login_password)).setText(password);
		AppState.userInfo = null;
		login.findViewById(R.id.textview_login).performClick();
		waitUntil(() -> AppState.userInfo != null);
		// delivers the login broadcast before the test opens its screens
		ShadowLooper.idleMainLooper();
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
	}

	/** Lets time pass on the main looper until the activity starts another one, and returns it. */
	public static Intent nextStarted(Activity activity) throws InterruptedException {
		Intent[] next = new Intent[1];
		waitUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return (next[0] = shadowOf(activity).getNextStartedActivity()) != null;
		});
		return next[0];
	}
}
