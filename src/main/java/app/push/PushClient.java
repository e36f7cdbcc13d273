/*
 * Abstract push client fetched from the default FirebaseApp's component registry, whose
 * resolveIntent turns an Intent into an asynchronous EventRecord result.
 */
package app.push;

import android.content.Intent;

import com.google.firebase.FirebaseApp;

import tasks.Task;

public abstract class PushClient {
	
	public static PushClient getInstance()
	{
		PushClient pushclient;
		synchronized (PushClient.class)
		{
			FirebaseApp app = FirebaseApp.getInstance();
			synchronized (PushClient.class)
			{
				pushclient = app.get(PushClient.class);
			}
		}
		return pushclient;
	}

	public abstract Task<EventRecord> resolveIntent(Intent intent);
}
