/*
 * Wraps a DynamicLinkData, filling in the current time when its timestamp is zero, which changes
 * the passed object itself.
 */
package app.push;

import dynamiclinks.internal.DynamicLinkData;

public class EventRecord
{

	public EventRecord(DynamicLinkData dynamiclinkdata)
	{
		super();
		if(dynamiclinkdata.timestamp == 0L)
			dynamiclinkdata.timestamp = System.currentTimeMillis();
		event = dynamiclinkdata;
	}

	public final DynamicLinkData event;
}
