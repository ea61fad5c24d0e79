/*
 * Opens an SQLite database by name, defaulting to version 1 with no cursor factory; onCreate
 * creates a two-column "user" table and onUpgrade only logs.
 */
package com.dt.weibuchuxing.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {

    private final static String ZMJ="微步出行乘客端";
    private static final int VERSION = 1;

    //该构造函数将调用该类的onCreate和onUpgrade方法，cursorfactory一般都是传null
    public DatabaseHelper(Context context, String name,
                          SQLiteDatabase.CursorFactory factory, int version) {
        super(context,name,factory,version);
    }
    public DatabaseHelper(Context context,String name){
        // Chains through the three-argument form to the full constructor, supplying VERSION and a
        // null CursorFactory.
        this(context,name,VERSION);
    }
    public DatabaseHelper(Context context,String name,int version){
        this(context,name,null,version);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i(ZMJ, "create a Database" );
        // This "user" table is separate from the "cuser" table that SysData creates on demand in
        // createUser.
        String sql="create table user(id int,name varchar(20))";

        db.execSQL(sql);
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i(ZMJ, "update a Database" );
    }

}
