/*
 * Small in-process event bus. post looks through each registered object's public methods by
 * reflection for onEventMainThread taking one parameter that the event fits. Each match is queued
 * on the main looper, so delivery happens after post returns, even when post is called on the main
 * thread. All access to the list shares one lock.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.eventbus.event;

import android.os.Handler;
import android.os.Looper;

import com.pelrovio.mobile.dyh5sdk.mobile.log.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 事件总线: post 的事件在主线程交给订阅者的 public void onEventMainThread(事件类型) 方法
 */
public class EventBus {
	private static final String TAG = "EventBus";
	private static EventBus defaultInstance;
	private final List<Object> mSubscribers = new ArrayList<Object>();
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());

	public static synchronized EventBus getDefault() {
		if (defaultInstance == null) {
			defaultInstance = new EventBus();
		}
		return defaultInstance;
	}

	public synchronized void register(Object subscriber) {
		mSubscribers.add(subscriber);
	}

	public synchronized void unregister(Object subscriber) {
		mSubscribers.remove(subscriber);
	}

	public synchronized void post(final Object event) {
		for (final Object subscriber : mSubscribers) {
			// getMethods includes inherited public methods, so overloads for a type and its
			// supertype each receive the event. An object registered twice is called twice,
			// because the list keeps duplicates.
			for (final Method method : subscriber.getClass().getMethods()) {
				if (method.getName().equals("onEventMainThread") && method.getParameterTypes().length == 1
						&& method.getParameterTypes()[0].isInstance(event)) {
					mMainHandler.post(new Runnable() {
						@Override
						public void run() {
							try {
								// A subscriber's exception arrives wrapped and is only logged, so
								// one failing handler does not stop the others.
								method.invoke(subscriber, event);
							} catch (Exception e) {
								Log.e(TAG, "post:" + e);
							}
						}
					});
				}
			}
		}
	}
}
