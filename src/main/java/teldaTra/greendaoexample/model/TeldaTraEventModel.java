/*
 * Column names for the event table, with an auto-increment id and a stored time per row.
 */
package teldaTra.greendaoexample.model;

public class TeldaTraEventModel {

    public static final String COLUMN_EVENT_date_time = "date_time";			//数据库存储的时间
    public static final String COLUMN_EVENT_event_id = "event_id";				//事件标示
    /**
     * Label doubles as upload state: events marked "1" are deleted after a successful upload.
     */
    public static final String COLUMN_EVENT_label = "label";
    public static final String COLUMN_EVENT_value = "value";
    public static final String COLUMN_EVENT_id = "id";                          //自增id
}
