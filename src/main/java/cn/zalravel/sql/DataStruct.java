/*
 * Holds one column value with its column name and a type code, used to build and read database
 * rows. Each constructor sets only the value field matching its parameter type, leaves the rest at
 * Java defaults, and logs name=value through TztLog.
 */
package cn.zalravel.sql;

import cn.zalravel.tool.TztLog;

public class DataStruct
{
	/**
	 * Column name, used by callers as the SQL column to read or write.
	 */
	public String filed;
	public int type;
    public long   long_data;
    public int    int_data;
    public short short_data;
    public float float_data;
    public double double_data;
    public String     String_data;
    public byte[] byte_array_data;
    
    public DataStruct(String filed, int type)
    {
    	this.filed = filed;
    	this.type = type;
    }
    
	public DataStruct(String filed, int type, long long_data)
    {
		this(filed, type);
        this.long_data = long_data;
        TztLog.i(DataStruct.class.getSimpleName(), (filed+"="+long_data));
    }
    
    /**
     * Java picks the constructor by the static type of the third argument, so a short or float
     * must be passed as such; a plain literal such as 5 reaches the int constructor.
     */
    public DataStruct(String filed, int type, short short_data)
    {
    	this(filed, type);
        this.short_data = short_data;
        TztLog.i(DataStruct.class.getSimpleName(), (filed+"="+short_data));
    }
    
    public DataStruct(String filed, int type, int int_data)
    {
    	this(filed, type);
        this.int_data = int_data;
        TztLog.i(DataStruct.class.getSimpleName(), (filed+"="+int_data));
    }
    
    public DataStruct(String filed, int type, float float_data)
    {
    	this(filed, type);
        this.float_data = float_data;
        TztLog.i(DataStruct.class.getSimpleName(), (filed+"="+float_data));
    }
    
    public DataStruct(String filed, int type, double double_data)
    {
    	this(filed, type);
        this.double_data = double_data;
        TztLog.i(DataStruct.class.getSimpleName(), (filed+"="+double_data));
    }
    
    public DataStruct(String filed, int type, String String_data)
    {
    	this(filed, type);
        // Null becomes "", so String_data is never null after this constructor.
        if(String_data == null)
            String_data = "";
        this.String_data = String_data;
        TztLog.i(DataStruct.class.getSimpleName(), (filed+"="+String_data));
    }
    
    public DataStruct(String filed, int type, byte[] byte_array_data)
    {
    	this(filed, type);
        // Null becomes an empty array; the log shows only the length, e.g. "img=0", not the
        // content.
        if(byte_array_data == null)
            byte_array_data = new byte[0];
        this.byte_array_data = byte_array_data;
        TztLog.i(DataStruct.class.getSimpleName(), (filed+"="+byte_array_data.length));
    }
}
