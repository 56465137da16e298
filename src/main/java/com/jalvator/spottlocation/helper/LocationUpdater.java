package com.jalvator.spottlocation.helper;

/**
 * LocationUpdater.java : Interface to update the caller on location changes.
 * 
 * 
 */
public interface LocationUpdater {
	/**
	 * Callback despite the name: receives the new longitude value.
	 */
	public void getCurrentLongitude(double longitude);

	/**
	 * Latitude arrives in its own separate call.
	 */
	public void getCurrentLatitude(double latitude);
}
