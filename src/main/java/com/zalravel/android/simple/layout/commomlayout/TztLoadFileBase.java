/*
 * Keeps a downloaded file's directory, name and type, writes its bytes to disk and opens it with a
 * viewer chosen by type. The constructor fixes the file name and maps the type string to an
 * internal kind. onSaveFile must run before onOpenFile so the file exists when a viewer or web
 * view reads it. Both methods check through isInFilePath that the resolved path stays inside the
 * directory. GetMapValue and the split helpers parse a delimited key=value message with embedded
 * GRID sections into two maps, apart from the file handling.
 */
package com.zalravel.android.simple.layout.commomlayout;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.web.TztWebView;

import com.zalravel.android.simple.activity.tztPdfViewActivity;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;

public class TztLoadFileBase extends LayoutBase {
	protected String m_sFileName = "";
	protected String m_sFileType= "";
	protected String m_sFilePath= "";//本地目录
	public String url = ""; // 网络地址
	public String originUrl = "";//原始连接
	protected Context m_pContext = null;
	/**
	 * Internal kind set by setFileType: 1 document, 2 text, 3 video, 4 HTML page. It stays 0 for
	 * any other type, and onOpenFile then opens nothing.
	 */
	private int m_nFileType = 0;
	public TztLoadFileBase(Context baseactivity, String path, String filename,String filetype)
	{
		super(baseactivity, null, null, 0, false);
		m_sFilePath = path;
		m_sFileName= filename;
		m_sFileType= filetype;
		if( filetype != null && filetype.length() > 0 )
		{//后台编码 P: pdf ； T: txt ； V: mp4
			// One-letter codes are widened to extensions before setFileType sees them, while
			// m_sFileType keeps the raw value; any other string passes through unchanged.
			if( filetype.equalsIgnoreCase("P") )
			{
				filetype = "pdf";
			}
			else if( filetype.equalsIgnoreCase("T") )
			{
				filetype = "txt";
			}else if( filetype.equalsIgnoreCase("V") )
			{
				filetype = "mp4";
			}
			setFileType(filetype);
		}
		if( m_sFileName == null || m_sFileName.length() <= 0 )
		{
			m_sFileName = "tempfile";
		}
		
		//去掉文件名中的空格
		m_sFileName = m_sFileName.replace(" ", "");
		
		// A name with no dot, or whose first dot is at index 0, gets the type as its extension:
		// name "report" with type "P" becomes "report.pdf".
		if( m_sFileName != null && m_sFileName.indexOf(".") <= 0 )
		{
			m_sFileName += "." + filetype;
		}
		m_pContext = baseactivity;
	}
	
	/**
	 * 保存文件
	 */
	 protected boolean onSaveFile(byte[] object){
		if( m_sFilePath == null || m_sFilePath.length() <= 0 )
			return false;
		if( m_sFileName == null || m_sFileName.length() <= 0 )
			return false;
			try {
				
				// The directory is created first; the mkdirs result is not checked, so a failure
				// shows up when createNewFile throws and the exception is logged.
				File file = new File(m_sFilePath);
				// 如果文件夹不存在就创建目录
				if (!file.exists()) {
					file.mkdirs();
				}
				
				file= new File(m_sFilePath + "/" + m_sFileName);
				// Stops before anything is deleted or created if the name resolves outside
				// m_sFilePath, for example a name containing "../".
				if (!isInFilePath(file)) {
					return false;
				}
				//判断是否存在
				if (file.exists()) {
					file.delete();
					file.createNewFile();
				} else {
					file.createNewFile();
				}
				
				FileOutputStream fis = new FileOutputStream(file, true);
				try {
					fis.write(object);
				} finally {
					fis.close();
				}
				return true;
			} catch (Exception e) {
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
		return false;
	}
	 
	 /**
	  * 打开文件
	  */
	protected void onOpenFile(TztWebView webview){
		if( m_sFileType == null || m_sFileType.length() <= 0 )
			return;
		
		
		Intent vTmpIntent= null;
		switch( m_nFileType )
		{
		case 1:
		case 2:
		{
			Uri path= Uri.parse( "file://" + m_sFilePath + "/" + m_sFileName);
			File file = new File(m_sFilePath, m_sFileName);
			try {
				if (!isInFilePath(file)) {
					return;
				}
				// Makes the file readable by all apps so the external app started by ACTION_VIEW
				// can open it.
				file.setReadable(true, false);
			} catch (Exception e) {
				TztLog.e("error", TztLog.getStackTraceString(e));
				return;
			}
			vTmpIntent = new Intent();
			String curGetType= getMIMEType(m_sFileName);
			vTmpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
			
			// PDFs go to the in-app viewer, which receives the local uri plus the network and
			// origin addresses; other documents and text go to any app that handles the MIME type.
			if( curGetType.contains("pdf"))
			{
				vTmpIntent.setClass(m_pContext, tztPdfViewActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("uri","file://" + m_sFilePath + "/" + m_sFileName);
				bundle.putString("url",url);
				bundle.putString("originUrl",originUrl);
				vTmpIntent.putExtras(bundle);
			}
			else
			{
				vTmpIntent.setAction(android.content.Intent.ACTION_VIEW);
				vTmpIntent.setDataAndType(path, curGetType);
			}
		}
		break;
		case 3:
		{
			try
			{
				Uri path= Uri.fromFile(new File(m_sFilePath, m_sFileName));
				vTmpIntent = new Intent(Intent.ACTION_VIEW);
				vTmpIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				vTmpIntent.setDataAndType(path, "video/mp4");
				
			}catch (Exception e) {
				// If building the file Uri throws, the directory path alone is used as the video
				// data.
				vTmpIntent = new Intent(Intent.ACTION_VIEW);
				Uri path= Uri.parse(m_sFilePath);
				vTmpIntent.setDataAndType(path, "video/mp4");
			}
		}
		break;
		case 4:
		{
			// HTML is shown in the caller's web view, and with a null web view nothing opens.
			if( webview != null )
			{
				webview.loadUrl( "file://" + m_sFilePath + "/" + m_sFileName );
			}
		}
		break;
		}
		if( vTmpIntent != null )
		{
			m_pContext.startActivity(vTmpIntent);
		}
	}
	private boolean isInFilePath(File file) throws IOException {
		// Both paths are made canonical, so ".." parts and symlinks are resolved first; the added
		// separator stops a sibling directory such as "/data/files2" from matching the base
		// "/data/files".
		String base = new File(m_sFilePath).getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base += File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}
	 /**
	  * 根据文件后缀名获得对应的MIME类型。
	  */
	public String getMIMEType(String file)	{ 
	   String type; 
	   String fName=file; 

	   //获取后缀名前的分隔符"."在fName中的位置。 
	   int dotIndex = fName.lastIndexOf("."); 
	   /* 获取文件的后缀名 */ 
	   String end=fName.substring(dotIndex + 1,fName.length()).toLowerCase(); 

	   //在MIME和文件类型的匹配表中找到对应的MIME类型。 
	   if(end.equals("m4a") || end.equals("mp3") || end.equals("mid") || 
	       end.equals("xmf") || end.equals("ogg") || end.equals("wav")){ 
	    type = "audio"; 
	   }else if(end.equals("3gp") || end.equals("mp4")){ 
	    type = "video"; 
	   }else if(end.equals("jpg") || end.equals("gif") || end.equals("png") || 
	       end.equals("jpeg")|| end.equals("bmp")){ 
	    type = "image"; 
	   }else if (end.equals("apk")) { 
	   	type = "application/vnd.android.package-archive";
	   }else if(end.equalsIgnoreCase("doc")||end.equalsIgnoreCase("xls")||end.equalsIgnoreCase("octet-stream")){ 
	    type = "application/msword"; 
	   }else if(end.equalsIgnoreCase("txt")){ 
	    type = "text/plain"; 
	   }else if(end.equalsIgnoreCase("pdf")){ 
	    type = "application/pdf"; 
	   }else if(end.equalsIgnoreCase("html")){ 
	    type = "text/html"; 
	   }else if(end.equalsIgnoreCase("ppt")){ 
	    type = "application/vnd.ms-powerpoint"; 
	   }else{ 
	    type = "*"; 
	   } 
	   /* 没有子类型时补上通配符 */ 

	   if(!end.equals("apk") && type.lastIndexOf("/") == -1){ 
	     type += "/*";  
	   } 
	   return type; 
	} 
	private void setFileType( String typeString)
	{
		// Matching is case-sensitive and lists only all-lower and all-upper spellings, so "Pdf"
		// leaves m_nFileType at 0.
		if( typeString.equals("PDF") 
				|| typeString.equals("pdf") 
				|| typeString.equals("DOC") 
				|| typeString.equals("doc") 
				|| typeString.equals("WORD") 
				|| typeString.equals("word") )
		{
			m_nFileType = 1;
		}else if( typeString.equals("TXT") 
				|| typeString.equals("TEXT") 
				|| typeString.equals("txt") 
				|| typeString.equals("text") )
		{
			m_nFileType = 2;
		}else if( typeString.equals("VIDEO") 
				|| typeString.equals("MP4") 
				|| typeString.equals("mp4") 
				|| typeString.equals("3gp") 
				|| typeString.equals("3GP") 
				|| typeString.equals("FLV") 
				|| typeString.equals("flv") )
		{
			m_nFileType = 3;
		}else if( typeString.equals("HTML") 
				|| typeString.equals("html") 
				|| typeString.equals("HTM") 
				|| typeString.equals("htm") )
		{
			m_nFileType = 4;
		}
	}
	/**
	 * The LayoutBase request and UI hooks below are empty; this class sends no requests itself.
	 */
	@Override
	public void initData() {
		
	}

	@Override
	public void sendData(boolean bTimer, boolean bTimerStop, int nFocusID) {
		
	}

	@Override
	public byte[] setData(Req Request) throws Exception {
		return null;
	}

	@Override
	public void getData(Req Request) throws Exception {
		
	}

	@Override
	public void onbtnClicked(tztButtonClickStruct btnStruct) {
		
	}

	@Override
	public void SetReqErrorMsg(String szErrMsg, int nErrNo, Req Request) {
		
	}

	@Override
	public void showErrorMessage(String szErrMsg, int nErrNo) {
		
	}
	/**
	 * Both maps are cleared, then each GRID section goes into GRIDBuffer and the text outside them
	 * into FIELDBuffer as key=value pairs. With "A=1,<GRID0>x,y</GRID0>,B=2" and splitter ",",
	 * GRID0 maps to ["x","y"], the outside pieces "A=1," and ",B=2" give A=1 and B=2, and the
	 * empty piece is skipped.
	 */
	public void GetMapValue(String szMsg, Map<String, String[]> GRIDBuffer,
			Map<String, String> FIELDBuffer, String splitSys, boolean bUpper) {
		int iGridPos = szMsg.indexOf("<GRID");
		LinkedList<String> listGridEnd = new LinkedList<String>();
		if( GRIDBuffer != null )
			GRIDBuffer.clear();//不清除会缓存 下次计算可能会有误
		if( FIELDBuffer != null )
			FIELDBuffer.clear();
		
		int iStart = 0, iGridEnd = -1;
		int nTotalLen = szMsg.length();
		while (iStart < nTotalLen) {
			if (iGridPos >= 0)
				iGridEnd = szMsg.indexOf(">", iGridPos);

			// With no further "<GRID" the remaining text from iStart is kept for field parsing and
			// the loop ends.
			if (iGridEnd < iStart) {
				listGridEnd.add(szMsg.substring(iStart));
				break;
			}
			if (iGridEnd > iStart)
				listGridEnd.add(szMsg.substring(iStart, iGridPos));

			// The grid name is everything between '<' and '>', e.g. "GRID0"; its body starts right
			// after the '>' and ends at the matching closing tag.
			String szGridName = szMsg.substring(iGridPos + 1, iGridEnd);

			int iGridClose = szMsg.indexOf("</" + szGridName + ">", iGridEnd);
			// A grid with no closing tag is not parsed as a grid; the rest of the text is treated
			// as plain fields.
			if (iGridClose < iStart) {
				listGridEnd.add(szMsg.substring(iStart));
				break;
			}
			if (GRIDBuffer != null){
				String [] substring = szMsg.substring(
						iGridPos + szGridName.length() + 2, iGridClose).split(splitSys);
				GRIDBuffer.put(szGridName, substring);
			}

			// Parsing resumes after "</name>", which is the name length plus three characters past
			// iGridClose.
			iStart = iGridClose + szGridName.length() + 3;
			iGridPos = szMsg.indexOf("<GRID", iStart);
		}

		int nSysIndex = 0, nEqIndex = 0;
		String szKeys, szValue;
		// 先解析未中的
		if (FIELDBuffer != null)
			for (int nIndex = 0; nIndex < listGridEnd.size(); nIndex++) {
				String[] sSys = split(listGridEnd.get(nIndex), splitSys);
				if (sSys == null)
					continue;
				for (nSysIndex = 0; nSysIndex < sSys.length; nSysIndex++) {
					nEqIndex = sSys[nSysIndex].indexOf("=");
					// The key must be non-empty, so "=5" is dropped while "A=" stores an empty
					// value; a repeated key overwrites the earlier value.
					if( nEqIndex > 0 && nEqIndex < sSys[nSysIndex].length() )
					{
						szKeys = sSys[nSysIndex].substring(0, nEqIndex);
						if (bUpper)
							szKeys = szKeys.toUpperCase();
						szValue = sSys[nSysIndex].substring(nEqIndex + 1);
						FIELDBuffer.put(szKeys, szValue);
					}
				}
			}
	}
	
	/**
	 * Splits on the literal separator; leading and inner empty pieces are kept but a trailing one
	 * is not, so "a,,b," gives "a", "", "b".
	 */
	public void split(String str, String splitsign, ArrayList<String> array) {
		if (array == null)
			array = new ArrayList<String>();
		int index;

		int startIndex = 0;
		for (index = str.indexOf(splitsign); index < str.length()
				&& index != -1; index = str.indexOf(splitsign, index
				+ splitsign.length())) {
			array.add(str.substring(startIndex, index));
			startIndex = index + splitsign.length();
		}

		if (startIndex < str.length())
			array.add(str.substring(startIndex));
	}
	public String[] split(String str, String splitsign) {
		// Returns null for null or empty input, which GetMapValue skips.
		if (str == null || str.length() <= 0)
			return null;
		ArrayList<String> ary = new ArrayList<String>();
		split( str, splitsign,ary);
		String[] sRet = new String[ary.size()];
		for (int i = 0; i < ary.size(); i++) {
			sRet[i] = ary.get(i);
		}
		return sRet;
	}
	@Override
	public void ChangePage(int nPageID, boolean bPush) {
		
	}

	@Override
	public void createReq(boolean bTimer) {
		
	}
	
}
