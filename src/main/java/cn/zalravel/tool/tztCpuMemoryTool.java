package cn.zalravel.tool;

/** Sizes work to the device: slower devices get longer delays. */
public class tztCpuMemoryTool {
	/**
	 * Delay in ms before a chart page sends its first request, so the page draws first:
	 * 800 ms shared by the CPU cores (8 cores: 100 ms, 2 cores: 400 ms), doubled when the app
	 * may use less than 128 MB.
	 */
	public static long getTrendDelay() {
		long lDelay = 800 / Math.max(1, Runtime.getRuntime().availableProcessors());
		if (Runtime.getRuntime().maxMemory() < 128L * 1024 * 1024)
			lDelay *= 2;
		return lDelay;
	}
}
