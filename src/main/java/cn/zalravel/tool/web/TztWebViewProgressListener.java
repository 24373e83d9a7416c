/*
 * Hooks that start and stop general progress and page-level progress indication.
 */
package cn.zalravel.tool.web;

public interface TztWebViewProgressListener {
	void StartProgress();
	void StopProgress();
	
	void StartPageProgress();
	void StopPageProgress();
}
