/*
 * Holds a fixed database file name and schema version number.
 */
package teldaTra.greendaoexample.util;

public class Constants {

    public static final String DATABASE_NAME = "teldatra_greendao.db";//数据库名称
    public static final int DATABASE_VERSION = 1;//数据库版本
}
