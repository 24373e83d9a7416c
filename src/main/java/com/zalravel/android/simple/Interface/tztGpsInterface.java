/*
 * GPS control: start, stop, and read two coordinates as doubles.
 */
package com.zalravel.android.simple.Interface;

public interface tztGpsInterface {
	public void onStartGPS();
	public void onStopGPS();
	double getGPSX();
	double getGPSY();
}
