/*
 * Catches uncaught exceptions process-wide and turns each into a crash report before passing it on
 * to the previous handler. init installs the single instance and must run with a Context first. On
 * a crash, app version fields and every static field of Build are gathered into a shared map. That
 * map is written with the stack trace and its cause chain to a timestamped text file on external
 * storage. The trace is then logged and forwarded.
 */
package cn.zalravel.tool;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler 
{
	
	public static final String TAG = "uncaughtException";
	
	public static final boolean DEBUG = true;

    /**
     * The default handler in place when init ran; it is kept so that each crash still reaches it
     * after the report is saved.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private static CrashHandler INSTANCE;
    private Context mContext;
    /**
     * Shared across crashes: keys are overwritten on each collection and never cleared.
     */
    private Map<String, String> infos = new HashMap<String, String>();
    /**
     * Produces hyphen-separated fields with no spaces or colons, so the result can go straight
     * into a file name.
     */
    private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    private static String mErrorMessage;

    private CrashHandler() 
    {
    }

    /**
     * Creates the instance on first call; later calls return the same object.
     */
    public static CrashHandler getInstance() 
    {
    	if(INSTANCE == null)
    	{
    		INSTANCE = new CrashHandler();
    	}
			
    	return INSTANCE;
    }
    
    /**
     * Reports whether getInstance has run yet, without creating the instance.
     */
    public static boolean isNull()
    {
    	if(INSTANCE == null)
    	{
    		return true;
    	}
    	else {
			return false;
		}
    }

    public void init(Context context) {
        mContext = context;
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public void uncaughtException(Thread thread, Throwable ex) {
    	mErrorMessage = TztLog.getStackTraceString(ex);
    	// Forwarding to this object would recurse without end, which happens if init ran twice and
    	// captured this instance as the previous default.
    	boolean bPassToDefault = mDefaultHandler != null && mDefaultHandler != this;
    	try {
    		// The report is saved first, and the previous handler, if any, is then always given
    		// the exception. Exceptions thrown while saving are dropped here.
    		handleException(ex);
		} catch (Exception e) {
		}
        
    	// Runs even when saving failed, so the trace always reaches the log.
    	TztLog.e(TAG, mErrorMessage);
    	if(bPassToDefault)
    	{
    		mDefaultHandler.uncaughtException(thread, ex);
    	}
    }

    /**
     * Always returns true, and the caller ignores the result; a null exception skips collection
     * and writing.
     */
    private boolean handleException(Throwable ex) 
    {
        if (ex == null) 
        {
            return true;
        }
        
            // Needs mContext from init; with null the call throws, and the catch in
            // uncaughtException drops the report.
            collectCrashDeviceInfo(mContext);
            saveCrashInfoToFile(ex);
        return true;
    }

    public void collectCrashDeviceInfo(Context ctx) 
    {
        try {
            PackageManager pm = ctx.getPackageManager();
            // If the package lookup fails, only the error is logged and the version keys keep any
            // earlier values.
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                infos.put("versionName", versionName);
                infos.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
        	TztLog.e("uncaughtException", e.getLocalizedMessage());
        }
        // Build's fields are static, so get(null) reads them; a null value throws on toString, and
        // the per-field catch lets the other fields still be recorded.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                infos.put(field.getName(), field.get(null).toString());
                TztLog.d(TAG, field.getName() + " : " + field.get(null));
            } catch (Exception e) {
            	TztLog.e("uncaughtException", e.getLocalizedMessage());
            }
        }
    }

    /**
     * Writes key=value lines in HashMap order, which is not fixed, followed by the traces; always
     * returns null.
     */
    private String saveCrashInfoToFile(Throwable ex) 
    {
    	StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : infos.entrySet()) 
        {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\n");
        }

        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        // printStackTrace already prints "Caused by" sections, so each cause appears both inside
        // the outer trace and again as its own trace.
        Throwable throwable = ex.getCause();
        while(throwable != null)
        {
        	throwable.printStackTrace(printWriter);
        	throwable = throwable.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);
        saveInfoToFile(sb.toString(), "crash");
	   return null;
    }
    
    /**
     * Builds names such as com-example-app-crash-<time>-log.txt for package com.example.app;
     * returns the name even when storage is not mounted and nothing is written, and "" only when
     * an exception occurs.
     */
    public String saveInfoToFile(String info, String name)
    {
    	String fileName = "";
    	try 
    	{
            long timestamp = System.currentTimeMillis();
            String time = formatter.format(new Date());
            fileName = name + "-" + time + "-" + "log" + ".txt";
            if(mContext != null)
            {
            	String packName = mContext.getPackageName();
            	String tmp = packName.replace(".", "-");
            	fileName  = tmp + "-" + fileName;
            }
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) 
            {
                String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zztztlog/";
                File dir = new File(path);
                if (!dir.exists()) 
                {
                    // A failed mkdirs surfaces as an exception from FileOutputStream, which the
                    // catch below turns into an empty file name.
                    dir.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(path + fileName);
                try {
                    // Encodes with the platform default charset.
                    fos.write(info.getBytes());
                } finally {
                    // Closes the stream even when the write throws.
                    fos.close();
                }
            }
        } 
    	catch (Exception e) 
        {
            TztLog.e("uncaughtException", e.getLocalizedMessage());
            fileName = "";
        }
    	
    	return fileName;
    }
    
    private void saveCrashInfoToDB(Throwable tr) {
        Map<String, String> crashinfos = new HashMap<String, String>();

        for (Map.Entry<String, String> entry : infos.entrySet()) {
            String info = entry.getValue();

            String key = entry.getKey();
            
            info = "B64+" + Base64.encodeToString(info.getBytes(), Base64.DEFAULT);

            crashinfos.put(key, info);
        }

        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        tr.printStackTrace(printWriter);
        Throwable throwable = tr.getCause();
        while(throwable != null)
        {
        	throwable.printStackTrace(printWriter);
        	throwable = throwable.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        String crashlog = "B64+" + Base64.encodeToString(result.getBytes(), Base64.DEFAULT);
        crashinfos.put("crashlog", crashlog);

    }
}
