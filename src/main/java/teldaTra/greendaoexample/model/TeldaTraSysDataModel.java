/*
 * Column names for the key/value device-info table; rows are matched by key during upload.
 */
package teldaTra.greendaoexample.model;

public class TeldaTraSysDataModel {

	public static final String COLUMN_SysData_id = "id";
    public static final String COLUMN_SysData_key = "key";
    public static final String COLUMN_SysData_status = "status";
    public static final String COLUMN_SysData_value = "value";
}
