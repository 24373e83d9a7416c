package cn.zalravel.tool.gps;

/**
 * The last known position, shared by the app: longitude (X) and latitude (Y) in degrees, 0 until a
 * location source sets them.
 */
public class tztGpsOperation {
	public static double b_nGPSX = 0;
	public static double b_nGPSY = 0;
}
