/*
 * Exposes the NOTIMESSAGE SQLite table, opened through the DbManagerHelper singleton, as a content
 * provider under one authority with two exact paths. query passes selection and sort straight to
 * SQLiteQueryBuilder and ties the cursor to the request URI. insert, update and delete call the
 * matching InTransaction helper and set mNotifyChange when rows were affected. They then call
 * onEndTransaction, which notifies observers of that URI once and clears the flag. update and
 * delete branch on a per-thread batch flag, and the update and delete helpers use the mDb field
 * those methods assign.
 */
package com.valmefen.app.ticket;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.database.sqlite.SQLiteTransactionListener;
import android.net.Uri;

import com.valmefen.app.ticket.db.DbManagerHelper;

public class NotiMessageBoxProvider extends ContentProvider implements SQLiteTransactionListener{

    private static final String TAG = "SnSProvider";

    /**
     * Per-thread batch marker; a thread with no value set counts as not batching.
     */
    private final ThreadLocal<Boolean> mApplyingBatch = new ThreadLocal<Boolean>();

    /**
     * Database used by updateInTransaction and deleteInTransaction; update assigns it on both
     * paths, delete only outside a batch.
     */
    protected SQLiteDatabase mDb;

    public static final String AUTHORITY = "com.valmefen.app.ticket";

    private static final int NOTIMESSAGE = 1;
    private static final int NOTIMESSAGEID = 2;
    
    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Set when observers should be notified at the end of the current operation.
     */
    private volatile boolean mNotifyChange;

    static {
    	// Both paths are literal with no "#" wildcard, so a URI with an appended id segment
    	// matches neither and gets NO_MATCH (-1).
    	sUriMatcher.addURI(AUTHORITY, "notimessageid", NOTIMESSAGEID);        
        sUriMatcher.addURI(AUTHORITY, "notimessage", NOTIMESSAGE);        
    }

    private DbManagerHelper mDbHelper;

    @Override
    public boolean onCreate() {
        Context context = getContext();
        // Only fetches the shared helper; the database itself opens when getWritableDatabase is
        // first called.
        mDbHelper = getDatabaseHelper(context);

        return true;
    }

    protected SQLiteOpenHelper getDatabaseHelper() {
        return mDbHelper;
    }

    protected DbManagerHelper getDatabaseHelper(Context context) {
        return DbManagerHelper.getInstance(context);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        
        // Reads use the writable handle, and both codes select from NOTIMESSAGE, so the id path
        // returns the same rows as the table path for the same selection.
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        String groupBy = null;
        String limit = null;

        int match = sUriMatcher.match(uri);

        switch (match) {        	
        case NOTIMESSAGE: {
        	qb.setTables("NOTIMESSAGE");
        	break;
        }
        case NOTIMESSAGEID: {
        	qb.setTables("NOTIMESSAGE");
        	break;
        }
        default:
        	break;
        }

        return query(db, qb, projection, selection, selectionArgs, sortOrder, groupBy, limit, uri);
    }

    private Cursor query(SQLiteDatabase db, SQLiteQueryBuilder qb, String[] projection,
            String selection, String[] selectionArgs, String sortOrder, String groupBy, String limit,
            Uri uri) {
        // Perform the query.
        Cursor c = qb.query(db, projection, selection, selectionArgs, groupBy, null, sortOrder,
                limit);
        // Registering the request URI lets notifyChange on that URI, as onEndTransaction sends it,
        // reach observers of this cursor.
        if (c != null) {
            // Make sure the cursor notifies for URI changes.
            c.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return c;
    }

    @Override
    public String getType(Uri uri) {
    	// No MIME type is reported for any URI.
    	return null;
    }


    private boolean applyingBatch() {
        // The null check comes first because unboxing an unset ThreadLocal value would throw.
        return mApplyingBatch.get() != null && mApplyingBatch.get();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Insert runs without an explicit transaction, and only a non-null result URI marks a
        // change.
        Uri result = insertInTransaction(uri, values);
        if (result != null) {
            mNotifyChange = true;
        }
        // A null result leaves the flag unset, so no notification is sent.
        onEndTransaction(uri);

        return result;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;

        boolean applyingBatch = applyingBatch();

        if (!applyingBatch) {
            mDb = mDbHelper.getWritableDatabase();
            // The transaction reports begin, commit and rollback to this provider, whose listener
            // methods take no action.
            mDb.beginTransactionWithListener(this);            
            try {
                count = deleteInTransaction(uri, selection, selectionArgs);
                if (count > 0) {
                    mNotifyChange = true;
                }
                // Success is marked only after the delete returns. If deleteInTransaction throws,
                // for example on an unknown URI, the finally block ends the transaction unmarked
                // so it rolls back, and the exception propagates past onEndTransaction.
                mDb.setTransactionSuccessful();
            } finally {
                mDb.endTransaction();
            }

            onEndTransaction(uri);

        } else {	        
	        int match = sUriMatcher.match(uri);
	        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
	
	        switch (match) {
	            case NOTIMESSAGE: {
	            	qb.setTables("NOTIMESSAGE");
	                break;
	            }
	        }

            // Within a batch the delete runs on mDb as already assigned, without starting a
            // transaction here.
            count = deleteInTransaction(uri, selection, selectionArgs);
            if (count > 0) {
                mNotifyChange = true;
            }
            onEndTransaction(uri);
        }        
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = 0;
        boolean applyingBatch = applyingBatch();

        if (!applyingBatch) { // no batching
            mDb = mDbHelper.getWritableDatabase();
            mDb.beginTransactionWithListener(this);
            try {
                count = updateInTransaction(uri, values, selection, selectionArgs);
                if (count > 0) {
                    mNotifyChange = true;
                }
                mDb.setTransactionSuccessful();
            } finally {
                mDb.endTransaction();
            }

            onEndTransaction(uri);

        } else {
            // Within a batch a transaction is opened here as well, and it is marked successful
            // only when at least one row changed, so a zero-row update ends without success.
            mDb = mDbHelper.getWritableDatabase();
            mDb.beginTransactionWithListener(this);
            count = updateInTransaction(uri, values, selection, selectionArgs);
            if (count > 0) {
                mNotifyChange = true;
                mDb.setTransactionSuccessful();
            }
            mDb.endTransaction();
            onEndTransaction(uri);
        }

        return count;
    }

      @Override
	       public void onBegin() {
	          // Not used.
	       }
	
	       @Override
	       public void onCommit() {
	           // Not used.
	       }
	
	       @Override
	       public void onRollback() {
	            // Not used.
	       }

    /**
     * Only the notimessage path accepts inserts; any other URI, including notimessageid, throws
     * IllegalArgumentException.
     */
    protected Uri insertInTransaction(Uri uri, ContentValues values) {
        int context_type = sUriMatcher.match(uri);

        long id = 0;
        switch (context_type) {
        
	        case NOTIMESSAGE: {
	        	id = mDbHelper.getWritableDatabase().insert("NOTIMESSAGE", null, values);
	        	// SQLiteDatabase.insert returns -1 on failure, which maps to null; a new row id of
	        	// 5 is appended to the request URI as a final path segment "5".
	        	return id >= 0 ? ContentUris.withAppendedId(uri, id) : null;
	        }
	        default:
	        	throw new IllegalArgumentException("Unknown URL " + uri);
        }
    }

    protected int updateInTransaction(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int context_type = sUriMatcher.match(uri);

        switch (context_type) {       
	    	
	        case NOTIMESSAGE: {
	            // Uses mDb, so it depends on update having assigned it.
	            return mDb.update("NOTIMESSAGE", values, selection, selectionArgs);
	        }
	        default:
	        	throw new IllegalArgumentException("Unknown URL " + uri);
        }
    }

    protected int deleteInTransaction(Uri uri, String selection, String[] selectionArgs) {
        try {
            // The parsed id is discarded and any parse exception is swallowed, so the id segment
            // plays no part; the matcher alone decides the table.
            ContentUris.parseId(uri);
        } catch (Exception ex) {
        }

        int context_type = sUriMatcher.match(uri);

        switch (context_type) {
	        case NOTIMESSAGE: {
	            return mDb.delete("NOTIMESSAGE", selection, selectionArgs);
	        }
	        default:
	        	throw new IllegalArgumentException("Unknown URL " + uri);
        }
    }

    /**
     * Returns a new array with arg first and the given arguments after it: null with "x" gives
     * ["x"], and ["a","b"] with "x" gives ["x","a","b"].
     */
    private String[] insertSelectionArg(String[] selectionArgs, String arg) {
        if (selectionArgs == null) {
            return new String[] { arg };
        } else {
            int newLength = selectionArgs.length + 1;
            String[] newSelectionArgs = new String[newLength];
            newSelectionArgs[0] = arg;
            System.arraycopy(selectionArgs, 0, newSelectionArgs, 1, selectionArgs.length);
            return newSelectionArgs;
        }
    }

    /**
     * Notifies observers of the given uri once, if a change was recorded during the operation.
     * 
     * @param notiuri URI to notify observers of.
     */
    protected void onEndTransaction(Uri notiuri) {
        if (mNotifyChange) {
            // Clearing the flag before notifying means the next operation starts unflagged.
            mNotifyChange = false;
            notifyChange(notiuri);
        }
    }

    /**
     * Notifies attached observers of a content change at the given uri.
     */
    protected void notifyChange(Uri notiuri) {
    	// A null observer excludes no observer from the notification, and true requests a network
    	// sync for the change.
    	getContext().getContentResolver().notifyChange(notiuri, null, true);
    }

}
