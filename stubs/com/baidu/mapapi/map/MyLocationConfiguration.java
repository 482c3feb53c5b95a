/*
 * Stand-in for the Baidu map SDK's location-layer settings (a vendor SDK): the app only declares a field of the
 * nested LocationMode type, so nothing is here but the types.
 */
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

	public enum LocationMode {
	}
}
