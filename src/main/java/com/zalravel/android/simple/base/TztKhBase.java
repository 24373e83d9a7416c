/*
 * Photo helpers for a web-based layout. A bottom popup lets the user pick the album or the camera
 * and passes the choice to DealDialogAction. onCamera and onSelPic launch the system camera or
 * gallery on the host activity with request codes 100/101 and 103, so the activity's result
 * handling must use the same codes. Picked or captured images are decoded with downsampling, then
 * resized and rotated, then compressed into app-internal storage. URL query lookup and CRC-32
 * helpers round out the class.
 */
package com.zalravel.android.simple.base;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import com.zalravel.android.simple.struct.CRect;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.CRC32;

public class TztKhBase extends WebLayout{
	/**
	 * Created by onPopSelPicOrCamera and set back to null by either icon's click handler after
	 * dismissing, so it is non-null only while the popup is showing.
	 */
	protected PopupWindow m_pPopupWindow;
	public String m_sPhotoFilePath;//照片绝对路径
	public String m_sPhotoFileName;//照片上传的名称
	public String m_sNextStepUrl="";
	public TztKhBase(Activity activity, tztRelativeLayout.RootContainerCallBack container, int left, CRect rect) {
		super(activity, container, left, rect);
	}
	/**
	 * Builds a timestamped JPEG path under the external storage root. Any existing entry at the
	 * folder path is deleted first, then the folder is created if missing. For example, a call at
	 * 09:05:03 yields ".../zztztkh/<date>_09-05-03.jpeg"; two calls in the same second return the
	 * same path.
	 */
	public String getPhotoFilePath(){
		File file;
		String path = Environment.getExternalStorageDirectory() + "/zztztkh";
		file=new File(path);
		if (file.exists()) {
			file.delete();
		}
		if(!file.exists()){
			file.mkdir();
		}
		Date date=new Date();
		SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
		String time=dateFormat.format(date);
		path = path + "/"+time+".jpeg";
		return path;
	}
	@Override
	public String getValueByUrl(String url, String action){
		String result = "";
		String temTource;
	    if(url.indexOf(action+"=")>=0){
	    	temTource = url.substring(url.indexOf(action+"=")+(action+"=").length(), url.length());
	    	int ipos = temTource.indexOf("&");
	    	if(ipos<0){
	    		ipos = temTource.length();
	    	}
	    	result = temTource.substring(0, ipos);
	    }
		return result;
	}	
	//return crc32
	public long calculateCrc32(byte[] data){
		CRC32 crc32=new CRC32();
		crc32.update(data);
		return crc32.getValue();
	}
	/**
	 * Builds a full-width popup anchored to the bottom of view. It has two equal halves, each half
	 * the screen width, with 100dp icons, white captions and 20dp padding. Tapping the album icon
	 * reports choice 1 and tapping the camera icon reports 0, both with m_nAction. Each tap then
	 * dismisses the popup.
	 */
	public void onPopSelPicOrCamera(View view,final int m_nAction){
		DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
		int nBiZhong = (int) (dm.density * 20);
		int nTuBiaoZhong = (int) (dm.density * 100);
		LinearLayout lTL = new LinearLayout(getContext());
		LinearLayout.LayoutParams tLP  = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams  LP = new LinearLayout.LayoutParams(dm.widthPixels / 2, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams  TLP;
		lTL.setLayoutParams(tLP);
		lTL.setBackgroundResource(Pub.getDrawabelID(null, "tzt_selpiccamera_popbug"));
		lTL.setPadding(nBiZhong, nBiZhong, nBiZhong, nBiZhong);
		lTL.setOrientation(LinearLayout.HORIZONTAL);
		lTL.setGravity(Gravity.CENTER_HORIZONTAL);
		
		LinearLayout lSelPic = new LinearLayout(getContext());
		lSelPic.setOrientation(LinearLayout.VERTICAL);
		lSelPic.setLayoutParams(LP);
		lSelPic.setGravity(Gravity.CENTER);		
		ImageView ivSelPic = new ImageView(getContext());
		LinearLayout.LayoutParams  SP = new LinearLayout.LayoutParams(nTuBiaoZhong, nTuBiaoZhong);
		ivSelPic.setLayoutParams(SP);
		ivSelPic.setImageResource(Pub.getDrawabelID(getContext(), "tzt_onphotograph_selpic"));
		ivSelPic.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				DealDialogAction(m_nAction, 1, "");
				m_pPopupWindow.dismiss();
				m_pPopupWindow = null;
			}
		});
		lSelPic.addView(ivSelPic);
		TextView tvSelPIc = new TextView(getContext());
		TLP  = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tvSelPIc.setLayoutParams(TLP);
		tvSelPIc.setGravity(Gravity.CENTER_HORIZONTAL);
		tvSelPIc.setText("相册");
		tvSelPIc.setTextColor(Color.WHITE);
		tvSelPIc.setTextSize(18);
		lSelPic.addView(tvSelPIc);		
		lTL.addView(lSelPic);
		
		LinearLayout lCamera = new LinearLayout(getContext());
		lCamera.setOrientation(LinearLayout.VERTICAL);
		lCamera.setLayoutParams(LP);
		lCamera.setGravity(Gravity.CENTER_HORIZONTAL);			
		ImageView ivCamera = new ImageView(getContext());
		SP = new LinearLayout.LayoutParams(nTuBiaoZhong, nTuBiaoZhong);
		ivCamera.setLayoutParams(SP);
		ivCamera.setImageResource(Pub.getDrawabelID(getContext(), "tzt_onphotograph_camera"));
		ivCamera.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				DealDialogAction(m_nAction, 0, "");
				m_pPopupWindow.dismiss();
				m_pPopupWindow = null;
			}
		});
		lCamera.addView(ivCamera);
		TextView tvCamera = new TextView(getContext());
		TLP  = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tvCamera.setLayoutParams(TLP);
		tvCamera.setGravity(Gravity.CENTER_HORIZONTAL);
		tvCamera.setText("拍照");
		tvCamera.setTextColor(Color.WHITE);
		tvCamera.setTextSize(18);
		lCamera.addView(tvCamera);
		lTL.addView(lCamera);
		
		m_pPopupWindow = new PopupWindow(lTL, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);		
		// Gives the popup a non-null background so it reacts to outside touches and the back key.
		m_pPopupWindow.setBackgroundDrawable(new BitmapDrawable());	
		m_pPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);		
	}
	
    /**
     * Launches the system camera and returns the file path it was told to write, or "" when
     * external storage is not mounted. In the unmounted case no EXTRA_OUTPUT is set, and the
     * camera returns only its own result data. Action 3 uses request code 101; every other action
     * uses 100.
     */
    public String onCamera(int action, String param){
    	Intent intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    	String path = "";
    	if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//SDCard卡是否存在
    		path = getPhotoFilePath();
	    	intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
	    	intent.putExtra("android.intent.extra.screenOrientation", 1);

	    }	    	
	    System.gc();
	    // System.gc() runs first to free memory before the camera app takes over.
	    m_pCallBack.getActivity().startActivityForResult(intent, action == 3?101:100);
	    return path;
	}
    
    public String onSelfCamera(int action, String param){//自定义相机
    	return onCamera(action, param);
    }
    
    /**
     * Opens any image picker; the picked content Uri comes back to the host activity under request
     * code 103.
     */
    public void onSelPic(){
    	Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        m_pCallBack.getActivity().startActivityForResult(intent, 103);
    }

    /**
     * Decodes an image from a content Uri in two passes, opening the stream once per pass because
     * the bounds pass consumes it. Returns null if the bounds can't be read, the Uri can't be
     * opened, or decoding runs out of memory.
     */
    public Bitmap castToSelectBitmap(Uri uri,int size)
    {	
        try {
        	Bitmap bitmap;        	
        	BitmapFactory.Options options = new BitmapFactory.Options();
        	
        	options.inJustDecodeBounds = true;
        	ContentResolver cr = getContext().getContentResolver();			
        	InputStream in = cr.openInputStream(uri);
        	BitmapFactory.decodeStream(in, null, options);
        	closeStream(in);
        	
    		if (options.mCancel || options.outWidth == -1 || options.outHeight == -1) {				
    			return null;
    		}    		
    		// Downsamples by the long side over 1024. For example, 4000x3000 gives 3, which the
    		// decoder rounds down to 2. Anything under 2048 pixels gives 0 or 1, and the image
    		// decodes at full size.
    		options.inSampleSize = Math.max(options.outWidth,options.outHeight)/1024; 
    		options.inJustDecodeBounds = false;
			options.inDither = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;

			in = cr.openInputStream(uri);
			bitmap = BitmapFactory.decodeStream(in, null, options);
			closeStream(in);
			
        	return bitmap;
        } catch (OutOfMemoryError e) { 
        	TztLog.e("error", TztLog.getStackTraceString(e));
        	return null;
          
        }catch (FileNotFoundException e) { 
        	TztLog.e("error", TztLog.getStackTraceString(e));
        	return null;
         }

    }
    /**
     * Closes the stream if present; a failure on close is only logged, so callers carry on.
     */
    private static void closeStream(InputStream in) {
    	if (in != null) {
    		try {
    			in.close();
    		} catch (IOException e) {
    			TztLog.e("error", TztLog.getStackTraceString(e));
    		}
    	}
    }
    /**
     * Same two-pass decode as castToSelectBitmap, but it reads straight from a file path. Null is
     * returned for unreadable bounds or an OutOfMemoryError during the full decode.
     */
    public Bitmap castToBitmap(String path, int size) {
		 Bitmap bitmap;
		 BitmapFactory.Options options = new BitmapFactory.Options();
		 // Decode bounds 
		 options.inJustDecodeBounds = true;
		 TztLog.e("MyCamera", "castToBitmap");
		 BitmapFactory.decodeFile(path, options);
		 TztLog.e("MyCamera", "BitmapFactory.decodeFile");
		 if (options.mCancel || options.outWidth == -1 || options.outHeight == -1) {				
			 return null;
		 }
		 
		 options.inSampleSize = Math.max(options.outWidth,options.outHeight)/1024; 
		 options.inJustDecodeBounds = false;
		 options.inDither = false;
		 options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		 try {
			 TztLog.e("MyCamera", "before decodeFile");
			 bitmap = BitmapFactory.decodeFile(path, options);
			 TztLog.e("MyCamera", "after decodeFile");
		 } catch (OutOfMemoryError e) { TztLog.i("", TztLog.getStackTraceString(e));  return null;}
		 return bitmap;
	}
    /**
     * Rounds the initial sample size up to a power of two when it is at most 8, otherwise up to a
     * multiple of 8. For example, 3 becomes 4 and 10 becomes 16.
     */
    public int computeSampleSize(BitmapFactory.Options options,int minSideLength, int maxNumOfPixels) {
        int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        if (initialSize <= 8 ) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }
    /**
     * lowerBound is the smallest factor that brings the pixel count under maxNumOfPixels.
     * upperBound is the largest factor that keeps both sides at least minSideLength. A -1 disables
     * either limit. For example, 4000x3000 with max 1,000,000 pixels and no side limit gives
     * ceil(sqrt(12)) = 4.
     */
    private int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        
    	double w = options.outWidth;
        double h = options.outHeight;
        int lowerBound = (maxNumOfPixels == -1) ? 1 :
                (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 :
                (int) Math.min(Math.floor(w / minSideLength),  Math.floor(h / minSideLength));
        			 
        // When the two limits conflict, the pixel-count limit wins.
        if (upperBound < lowerBound) {
        	  // return the larger one when there is no overlapping zone. 
           return lowerBound;
        }

        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
           return upperBound;
        }
    }
    /**
     * Scales the bitmap so its width becomes maxPixel, with the height kept in proportion and
     * truncated to an int. Landscape results are then turned 90 degrees into portrait. For
     * example, 2000x1000 with 1000 gives 1000x500, then 500x1000. The input bitmap is recycled, so
     * callers must use only the returned one.
     */
    public Bitmap ResizeBitmap(Bitmap bitmap, int maxPixel){
    	int max = maxPixel;
        int actualWidth = bitmap.getWidth();
        int actualHeight = bitmap.getHeight();
        // A zero-sized bitmap is returned as is and is not recycled.
        if (actualWidth == 0 || actualHeight == 0) return bitmap;
        float newScaleH;
        float oldScaleW = actualWidth;
        float oldScaleH = actualHeight;
        float scaleW,scaleH;

        newScaleH = (int)(oldScaleH / oldScaleW * max);

        scaleW = max / oldScaleW;
        scaleH = newScaleH / oldScaleH;
           
        Matrix matrix = new Matrix();
        matrix.postScale(scaleW, scaleH);
       //旋转
        if(actualWidth>actualHeight){
        	matrix.postRotate(90f);
        }
        Bitmap alteredBitmap = Bitmap.createBitmap(bitmap,0, 0, actualWidth, actualHeight, matrix, true);
        bitmap.recycle();
        return alteredBitmap;
    }//ResizeBitmap
    /**
     * Saves bm under the app's internal files folder. If picName has slashes, its folder parts go
     * under that folder and only the last part is the file name.
     */
    public void saveFile(Bitmap bm, String picName) throws IOException {
    	if(picName==null ||bm==null){
    		record.showToast("保存图片失败");
    		return;
    	}
    	String filePath = getContext().getFilesDir().getPath();
    	// For example, "/a/b/c.jpg.d" strips the leading slash and appends "a/b/" to the path,
    	// leaving picName "c.jpg.d".
    	if(picName.indexOf("/") >= 0){
    		if(!filePath.endsWith("/")){
    			filePath = filePath + "/";
    		}
    		if(picName.startsWith("/")){
    			picName = picName.substring(1, picName.length());
    		}
    		while(picName.indexOf("/")>=0){
    			filePath = filePath + picName.substring(0, picName.indexOf("/") + 1);
    			picName = picName.substring(picName.indexOf("/") + 1, picName.length());
    		}
    	}
    	File file = new File(filePath);
    	if(!file.exists()){
    		// mkdirs creates every missing folder level.
    		file.mkdirs(); 
    	}  
        // Names ending in "jpg.d" or "jpeg.d" are written as JPEG; every other name is written as
        // PNG.
        Bitmap.CompressFormat CompressJpegPng = picName.toLowerCase().endsWith("jpg.d") ||picName.toLowerCase().endsWith("jpeg.d")? Bitmap.CompressFormat.JPEG:Bitmap.CompressFormat.PNG;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(CompressJpegPng, 100, baos);
        int options = 100;
        // Each pass compresses at the current quality, then lowers it by 10. It stops once the
        // data is at most 100 KB or quality reaches 10. PNG ignores the quality value, so a large
        // PNG stays the same size until quality reaches 10.
        while ( baos.toByteArray().length / 1024>100&&options>10) {    //循环判断如果压缩后图片是否大于100kb,大于继续压缩        
        	TztLog.e("MyCamera", "1options=" + options + ";baos.toByteArray().length=" + baos.toByteArray().length);       	
        	baos.reset();//重置baos即清空baos
            bm.compress(CompressJpegPng, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -=10;
        }       
        TztLog.e("MyCamera", "2options=" + options + ";baos.toByteArray().length=" + baos.toByteArray().length);
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        // The compressed bytes are decoded back into a new bitmap, which is compressed again to
        // the file at the already-lowered quality and then recycled; bm itself is left to the
        // caller.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        baos.close();
        isBm.close();
    	
    	file = new File(filePath, picName);
        BufferedOutputStream fos = new BufferedOutputStream(new FileOutputStream(file));
        TztLog.e("MyCamera", "new BufferedOutputStream");
        bitmap.compress(CompressJpegPng, options, fos);
        TztLog.e("MyCamera", "bitmap.recycle()");
        bitmap.recycle();
        fos.flush();
        fos.close();        
        
    }//saveFile 
    

}
