/*
 * Keeps a local SQLite copy of a list of DataModelLike items in the single table TABLE_REC of
 * database NEWS_APP. The ID column holds each item's 1-based position in the list passed in, and
 * the item's own id goes to TYPEID. insertRecord appends rows. updateRecord overwrites rows by
 * position and inserts where no row exists yet. getAllRecords reads every row back as
 * DataModelLike objects, and newsCount counts the rows. A schema version change drops and
 * recreates the table, losing the stored rows.
 */
package com.obririx.uptodate;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class Database extends SQLiteOpenHelper {

    public static final String DATABASE_NAME="NEWS_APP";

    public static final String COL_ID="ID";
    public static final String COL_TEXTID="TYPEID";
    public static final String COL_TITLE="TITLE";
    public static final String COL_DISC="DISCRIPTION";
    public static final String COL_URL="URL";
    public static final String COL_SOURCE="SOURCE";
    public static final String COL_TYPE="TYPE";
    public static final String COL_STAT="STATUS";

    public static final String TABLE_NAME="TABLE_REC";

    public Database( Context context )
    {
        // Schema version 1. Raising this number makes SQLiteOpenHelper call onUpgrade on existing
        // installs.
        super( context , DATABASE_NAME, null, 1 );
    }

    @Override
    public void onCreate( SQLiteDatabase db )
    {
        // ID is neither a primary key nor unique, so several rows can share one ID. Every column
        // is NOT NULL, so an item with any null value is rejected and insert returns -1.
        String CREATE_TABLE="CREATE TABLE "+ TABLE_NAME +" ("+
                COL_ID+" INT NOT NULL,"+
                COL_TEXTID+" TEXT NOT NULL,"+
                COL_TITLE+" TEXT NOT NULL,"+
                COL_DISC+" TEXT NOT NULL," +
                COL_URL+" TEXT NOT NULL," +
                COL_SOURCE+" BLOB NOT NULL," +
                COL_TYPE+" TEXT NOT NULL," +
                COL_STAT+" TEXT NOT NULL)";

        db.execSQL( CREATE_TABLE );
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Drops the table along with all cached rows before recreating it.
        String sql = "DROP TABLE IF EXISTS " + TABLE_NAME;
        sqLiteDatabase.execSQL(sql);
        onCreate(sqLiteDatabase);
    }

    /**
     * Always appends, without checking for existing rows. Calling it twice with three items leaves
     * six rows, with IDs 1, 2, 3, 1, 2, 3.
     */
    void insertRecord( ArrayList<DataModelLike> dataModelLikeArrayList )
    {
        for(int i=0; i<dataModelLikeArrayList.size(); i++)
        {
            DataModelLike item = dataModelLikeArrayList.get(i);
            ContentValues values = new ContentValues();
            // The position in the list, not the item's id, becomes ID. The first item gets 1.
            values.put(COL_ID, i+1);
            values.put(COL_TEXTID, item.getId());
            values.put(COL_TITLE, item.getTitle());
            values.put(COL_DISC, item.getDescription());
            values.put(COL_URL, item.getUrl());
            values.put(COL_SOURCE, item.getSource());
            values.put(COL_TYPE, item.getType());
            values.put(COL_STAT, item.getStatus());

            SQLiteDatabase db= this.getWritableDatabase();
            Log.d("Insert ", dataModelLikeArrayList.size()+"");

            // Each insert runs on its own. insert returns the new row id, which starts at 1, or -1
            // on failure, hence the test against 1.
            long result= db.insert(TABLE_NAME, null,values);
            if( result >=1 )
                Log.d("IN Insert", "Record Inserted");
            else
                Log.d("IN Insert", "Record Not Inserted");

        }
    }

    /**
     * Returns nothing to the caller. It only checks whether a row with the given ID exists. It
     * always closes the cursor, and on a hit it also closes the database.
     */
    void searchRecord( String id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, new String[]{COL_TEXTID}, COL_ID + "=? ", new String[]{id}, null, null, null,null);
        if (cursor.getCount() > 0) {
            cursor.close();
            db.close();
        } else {
            cursor.close();
        }
    }

    /**
     * Rows come back in SQLite's scan order because there is no ORDER BY. An empty table returns
     * an empty list.
     */
    ArrayList<DataModelLike> getAllRecords(){
        String sel="Select * from "+ TABLE_NAME;
        SQLiteDatabase db= this.getWritableDatabase();
        Cursor cursor= db.rawQuery(sel,null);
        ArrayList<DataModelLike> dataModelLikeArrayList =new ArrayList<DataModelLike>();
        if( cursor.moveToFirst() )
        {
            do {
                // Column indexes 1 to 7 skip ID at index 0 and pass TYPEID, TITLE, DISCRIPTION,
                // URL, SOURCE, TYPE and STATUS in table order.
                DataModelLike item =new DataModelLike(cursor.getString(1), cursor.getString(2),cursor.getString(3),cursor.getString(4),cursor.getString(5),cursor.getString(6),cursor.getString(7));
                dataModelLikeArrayList.add( item );
                Log.d("Records ", " Found");
            }
            while ( cursor.moveToNext() );
        }
        else
            Log.d("Records ", "Not Found");
        cursor.close();
        return dataModelLikeArrayList;
    }

    /**
     * Upserts by position. If the table holds IDs 1–3 and the list has 5 items, rows 1–3 are
     * overwritten and rows 4 and 5 are inserted. If the list is shorter than the table, the extra
     * rows stay untouched.
     */
    void updateRecord(ArrayList<DataModelLike> dataModelLikeArrayList )
    {
        for(int i=0; i<dataModelLikeArrayList.size(); i++)
        {
            DataModelLike item = dataModelLikeArrayList.get(i);

            ContentValues values = new ContentValues();
            values.put(COL_TEXTID, item.getId());
            values.put(COL_TITLE, item.getTitle());
            values.put(COL_DISC, item.getDescription());
            values.put(COL_URL, item.getUrl());
            values.put(COL_SOURCE, item.getSource());
            values.put(COL_TYPE, item.getType());
            values.put(COL_STAT, item.getStatus());

            SQLiteDatabase db= this.getWritableDatabase();

            // update returns the number of rows changed. Zero means no row has this ID, which
            // leads to the insert below. Duplicate IDs are all overwritten together.
            long result= db.update(TABLE_NAME,values,COL_ID +"=?", new String[]{String.valueOf(i+1)});

            if( result >=1 )
                Log.d("IN Update", "Record Updated");
            else {


                ContentValues values1 = new ContentValues();
                values1.put(COL_ID, i+1);
                values1.put(COL_TEXTID, item.getId());
                values1.put(COL_TITLE, item.getTitle());
                values1.put(COL_DISC, item.getDescription());
                values1.put(COL_URL, item.getUrl());
                values1.put(COL_SOURCE, item.getSource());
                values1.put(COL_TYPE, item.getType());
                values1.put(COL_STAT, item.getStatus());

                result= db.insert(TABLE_NAME, null,values1);
                if( result >=1 )
                    Log.d("IN Insert", "Record Inserted");
                else
                    Log.d("IN Insert", "Record Not Inserted");
            }

        }

    }
    /**
     * Counts rows by running a full SELECT and reading the cursor's count.
     */
    public int newsCount(){
        String sel="Select * from "+ TABLE_NAME;
        SQLiteDatabase db= this.getWritableDatabase();
        Cursor cursor= db.rawQuery(sel,null);
        int ret =  cursor.getCount();
        cursor.close();

        return ret;
    }
}
