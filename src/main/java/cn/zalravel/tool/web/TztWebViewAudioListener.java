/*
 * Callbacks a web page can trigger for sharing, photo capture, extra upload parameters and opening
 * video; most return a boolean result.
 */
package cn.zalravel.tool.web;

import java.util.Map;

public interface TztWebViewAudioListener {
	/**
	 *  分享接口回调
	 */
	public boolean onShare(int nShareID,String message,Map<String,String> extra);
	public boolean onPhotograph(int nPhotoRequestCode,String data,Map<String,String> extra);//调用拍照
	public Map<String,String> getUpLoadImageAddParam(byte[] yjTztApplicationExextend);
	public boolean onOpenVideo(int pageType, String fileName, Map<String,String> extra);
}
