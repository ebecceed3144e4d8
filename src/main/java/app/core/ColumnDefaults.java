/*
 * Holds one shared ColumnSchema, built once at class load from STRING, INT64 and a default of 0L.
 */
package app.core;

public abstract class ColumnDefaults {

  public static final ColumnSchema columnSchema;
  static {

    ColumnType columnType = ColumnType.STRING;
    ColumnType columnType2 = ColumnType.INT64;
    Long defaultValue = 0L;
    columnSchema = new ColumnSchema(columnType, columnType2, defaultValue);
  }
}
