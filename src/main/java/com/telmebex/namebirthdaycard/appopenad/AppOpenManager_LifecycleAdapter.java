/*
 * Relays lifecycle events to an AppOpenManager, calling its onStart only when an ON_START event
 * arrives outside the any-event pass.
 */
package com.telmebex.namebirthdaycard.appopenad;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {

	final AppOpenManager mReceiver;

	AppOpenManager_LifecycleAdapter(AppOpenManager appOpenManager) {
		mReceiver = appOpenManager;
	}
	public void callMethods(LifecycleOwner lifecycleOwner, Lifecycle.Event event, boolean onAny, MethodCallsLogger methodCallsLogger) {
		boolean hasLogger = methodCallsLogger != null;
		// The onAny pass is skipped because onStart is tied only to ON_START.
		if (!onAny && event == Lifecycle.Event.ON_START) {
			// With a logger present, onStart runs only if the logger approves, so a method already
			// called in this dispatch is not called twice.
			if (!hasLogger || methodCallsLogger.approveCall("onStart", 1)) {
				this.mReceiver.onStart();
			}
		}
	}

}
