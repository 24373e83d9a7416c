/*
 * Holds the flags for showing an intro page and changing the welcome page. It also keeps the last
 * seen intro version in a cache file, so the intro shows again only when the version changes.
 * IsShowIntroPage reads that file and setShowIntroPage overwrites it.
 */
package com.zalravel.android.simple.struct.settingstruct;

import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.YlsFile.CYlsFileBase;

/*
 * 行情参数设置 - 是否显示介绍页 或 是否更换欢迎页
 */
public class TztHqAttrSetHeadAndIntroPage {
	public boolean bShowIntroPage =false;
	public boolean bChangeWelcome =false;

	public boolean isShowIntroPage() {
		return bShowIntroPage;
	}

	public boolean isChangeWelcome() {
		return bChangeWelcome;
	}
	/**
	 * 是否显示介绍页<br>
	 * @param nCacheVersion :版本信息
	 * @return 是否显示介绍页
	 */
	public boolean IsShowIntroPage(String nCacheVersion){
		// The flag gates everything: when it is off, the file is never read.
		if( !isShowIntroPage() )return false;		
		try{ 
			// 42: 介绍页版本缓存文件
			CYlsFileBase pCFile = new CYlsFileBase(42, false);
			byte[] data = pCFile.readBytes();
			pCFile.close();
			// A missing or empty stored version counts as never shown, so the page shows.
			// Otherwise the page shows only when the stored text differs from nCacheVersion.
			if( ( data != null ) && ( data.length > 0 ) ){
				String nTptVersion = new String(data);
				return ( ( nTptVersion.length() > 0 ) ? (!(nTptVersion.equals(nCacheVersion))) : true );
			}
			return true;
		}catch(Exception e){			
			TztLog.getStackTraceString(e);
			// A failure while reading hides the page rather than showing it.
			return false;
		}
	}
	/**
	 * 保存介绍页版本<br>
	 * @param nCacheVersion :版本信息
	 */
	public void setShowIntroPage(String nCacheVersion) {		
		// Exceptions are caught and handed to TztLog.getStackTraceString, so a failed write never
		// reaches the caller.
		try{ 
			CYlsFileBase pCFile = new CYlsFileBase(42,true);
			pCFile.wrireString(nCacheVersion);			
			pCFile.close();
		}catch(Exception e){
			TztLog.getStackTraceString(e);
		}
	}
}
