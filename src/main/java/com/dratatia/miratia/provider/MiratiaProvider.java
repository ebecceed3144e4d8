/*
 * Serves three SQLite tables, note, chatmessage and cache, through content URIs under the
 * authority "com.dratatia.miratia". Each URI is matched to a code, and buildQuery turns that code
 * into a table name plus, for single-row URIs, an id filter. query, update and delete all start
 * from buildQuery, add the caller's own selection, run against the database from the helper made
 * in onCreate, and then notify observers of the URI. insert accepts only the table URIs and
 * returns a row URI built from the stored id. dbHelper is null until onCreate runs, so every other
 * call depends on it having run first.
 */
package com.dratatia.miratia.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.HashMap;

import app.core.SelectionBuilder;

public class MiratiaProvider extends ContentProvider {
   /**
    * The hundreds digit picks the table (2 note, 3 chatmessage, 4 cache) and the ones digit the
    * form: 0 for the whole table, 1 for one row whose id is the last path segment, which "*" lets
    * be any single segment.
    */
   public static final UriMatcher URI_MATCHER;

   public MiratiaDatabase dbHelper;

   static {
      UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
      matcher.addURI("com.dratatia.miratia", "notes", 200);
      matcher.addURI("com.dratatia.miratia", "notes/*", 201);
      matcher.addURI("com.dratatia.miratia", "chatmessages", 300);
      matcher.addURI("com.dratatia.miratia", "chatmessages/*", 301);
      matcher.addURI("com.dratatia.miratia", "cache", 400);
      matcher.addURI("com.dratatia.miratia", "cache/*", 401);
      URI_MATCHER = matcher;
   }

   public static SelectionBuilder buildQuery(Uri uri) {
      SelectionBuilder query = new SelectionBuilder(29);
      switch(URI_MATCHER.match(uri)) {
         case 200:
            query.table = "note";
            return query;
         case 201:
            Uri noteUri = MiratiaContract.NoteTable.CONTENT_URI;
            String noteId = Long.toString(ContentUris.parseId(uri));
            query.table = "note";
            query.addSelection("_id=?", new String[]{noteId});
            return query;
         case 300:
            query.table = "chatmessage";
            return query;
         case 301:
            Uri chatMessageUri = MiratiaContract.ChatMessageTable.CONTENT_URI;
            String chatMessageId = Long.toString(ContentUris.parseId(uri));
            query.table = "chatmessage";
            query.addSelection("_id=?", new String[]{chatMessageId});
            return query;
         case 400:
            query.table = "cache";
            return query;
         case 401:
            Uri cacheUri = MiratiaContract.CacheTable.CONTENT_URI;
            String cacheId = Long.toString(ContentUris.parseId(uri));
            query.table = "cache";
            query.addSelection("_id=?", new String[]{cacheId});
            return query;
         default:
            throw new UnsupportedOperationException("Unknown uri: " + uri);
      }
   }

   /**
    * The URI's own filter is added before the caller's selection, so on a row URI both are passed
    * to db.delete through the builder's where text and argument list.
    */
   @Override
   public final int delete(Uri uri, String selection, String[] selectionArgs) {
      SQLiteDatabase db = this.dbHelper.getWritableDatabase();
      SelectionBuilder query = buildQuery(uri);
      query.addSelection(selection, selectionArgs);
      String tableName = query.table;
      if(tableName == null) {
         throw new IllegalStateException("Table not specified");
      }
      int rowCount = db.delete(tableName, query.where.toString(), query.getSelectionArgs());
      // Observers of the URI are notified only when at least one row was removed, so a delete that
      // matched nothing stays silent.
      if(rowCount != 0) {
         this.getContext().getContentResolver().notifyChange(uri, null);
      }

      return rowCount;
   }

   /**
    * Both forms of each table, the whole table and a single row, report the same
    * "vnd.android.cursor.dir" type string.
    */
   @Override
   public final String getType(Uri uri) {
      String type;
      switch(URI_MATCHER.match(uri)) {
         case 200:
         case 201:
            type = "vnd.android.cursor.dir/vnd.miratia.note";
            break;
         case 300:
         case 301:
            type = "vnd.android.cursor.dir/vnd.miratia.chatmessage";
            break;
         case 400:
         case 401:
            type = "vnd.android.cursor.dir/vnd.miratia.cache";
            break;
         default:
            throw new UnsupportedOperationException("Unknown uri: " + uri);
      }

      return type;
   }

   /**
    * Only the three table codes are handled; a row URI such as "notes/5" falls to the default
    * branch and throws. insertOrThrow raises an SQLException when the insert fails rather than
    * returning -1, so the id paths below never see -1.
    */
   @Override
   public final Uri insert(Uri uri, ContentValues values) {
      SQLiteDatabase db = this.dbHelper.getWritableDatabase();
      Uri result = null;
      switch(URI_MATCHER.match(uri)) {
         case 200:
            long noteRowId = db.insertOrThrow("note", (String)null, values);
            // The returned URI uses the "_id" from the caller's values when present. If values has
            // no "_id", the path segment is the rowid SQLite assigns.
            String notePath = values.getAsString("_id");
            if(notePath == null) {
               notePath = Long.toString(noteRowId);
            }
            result = MiratiaContract.NoteTable.CONTENT_URI.buildUpon().appendPath(notePath).build();
            break;
         case 300:
            long messageRowId = db.insertOrThrow("chatmessage", (String)null, values);
            String messagePath = values.getAsString("_id");
            if(messagePath == null) {
               messagePath = Long.toString(messageRowId);
            }
            result = MiratiaContract.ChatMessageTable.CONTENT_URI.buildUpon().appendPath(messagePath).build();
            break;
         case 400:
            long rowId = db.insertOrThrow("cache", (String)null, values);
            String uriPath = values.getAsString("_id");
            if(uriPath == null) {
               uriPath = Long.toString(rowId);
            }
            result = MiratiaContract.CacheTable.CONTENT_URI.buildUpon().appendPath(uriPath).build();
            break;
         default:
            throw new UnsupportedOperationException("Unknown uri: " + uri);
      }

      // The change is announced on the table URI the caller passed, not on the new row URI held in
      // result.
      this.getContext().getContentResolver().notifyChange(uri, null);
      return result;
   }

   /**
    * Creates the helper with the file name "miratia.db", no cursor factory and version 6;
    * returning true reports the provider as loaded.
    */
   @Override
   public final boolean onCreate() {
      Context context = this.getContext();
      this.dbHelper = new MiratiaDatabase(context, "miratia.db", null, 6);
      return true;
   }

   @Override
   public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
      SQLiteDatabase db = this.dbHelper.getReadableDatabase();
      URI_MATCHER.match(uri);
      SelectionBuilder query = buildQuery(uri);
      query.addSelection(selection, selectionArgs);
      if(query.table == null) {
         throw new IllegalStateException("Table not specified");
      }
      // The caller's projection array is edited in place: each name found as a key in the
      // builder's projectionMap is replaced by its mapped value, and unmapped names are left as
      // they are. A null projection skips this and is passed on, which asks SQLite for every
      // column.
      if(projection != null) {
         int i = 0;

         while(true) {
            if(i >= projection.length) {
               break;
            }

            // Replace projected columns that have a mapping in the builder.
            String mappedColumn = (String) ((HashMap) query.projectionMap).get(projection[i]);
            if(mappedColumn != null) {
               projection[i] = mappedColumn;
            }

            ++i;
         }
      }

      // No grouping, having clause or limit is applied; sortOrder goes through unchanged.
      Cursor cursor = db.query(query.table, projection, query.where.toString(), query.getSelectionArgs(), (String)null, (String)null, sortOrder, (String)null);
      // Registering the URI lets this cursor learn of the notifyChange calls that insert, update
      // and delete make on the same URI.
      cursor.setNotificationUri(this.getContext().getContentResolver(), uri);
      return cursor;
   }

   /**
    * Builds the filter exactly as delete does and notifies observers only when at least one row
    * changed.
    */
   @Override
   public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
      SQLiteDatabase db = this.dbHelper.getWritableDatabase();
      SelectionBuilder query = buildQuery(uri);
      query.addSelection(selection, selectionArgs);
      String tableName = query.table;
      if(tableName == null) {
         throw new IllegalStateException("Table not specified");
      }
      int rowCount = db.update(tableName, values, query.where.toString(), query.getSelectionArgs());
      if(rowCount != 0) {
         this.getContext().getContentResolver().notifyChange(uri, null);
      }

      return rowCount;
   }
}
