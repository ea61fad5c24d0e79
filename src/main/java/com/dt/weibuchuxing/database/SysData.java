/*
 * Keeps the logged-in user's profile in a "cuser" table of the database named TABLE_NAME, opened
 * through DatabaseHelper, and mirrors it in the static map Context.SYSUSER under the key
 * "SYSUSER", with the token copied into Context.TOKEN_. createUser creates the table on first use
 * or else overwrites the stored rows. User answers from that cache, or reads the database and
 * refills the cache. updateUser, deleteUser and dropTable replace the map, so the next User call
 * rereads the database. getParam builds form posts from the stored token, the current time in
 * milliseconds and PackageUtils.getVersion().
 */
package com.dt.weibuchuxing.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dt.weibuchuxing.database.AppUser.Cuser;
import com.dt.weibuchuxing.dtsdk.WBLog;
import com.dt.weibuchuxing.utils.PackageUtils;

import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;

/**
 * 操作数据库的方法
 *
 */
public class SysData {
	//数据库字段名
	private static final String[] column={"id","phone","token","pushtoken","drviceName","tags","branch","func","authDate","nickname","head","qianming","shengri","sex"
	        ,"orginID","orginName"
	};
	//数据库名
	private static final String TABLE_NAME="dt_microstep_db";
	/**
	 * 构造post参数
	 * @param param
	 * @return
	 * @throws NoSuchAlgorithmException
	 */
	public FormBody.Builder getParam(Context ctx,Map<String,String> param) throws NoSuchAlgorithmException {
		// The token stays "" when the table is missing or the query fails, because the exception
		// is swallowed; the request is still built with an empty token.
		FormBody.Builder builder=new FormBody.Builder();
		String token="";
		String time="";
		String equipmentType="";
		
		DatabaseHelper helper=new DatabaseHelper(ctx,TABLE_NAME);
		SQLiteDatabase db=helper.getReadableDatabase();
		Cursor cursor;
		try {
			// The empty selection returns every row; the loop keeps only the last row's token.
			cursor = db.query("cuser", column, "" , null, null, null, null, null);

			{
				while(cursor.moveToNext()){
					String _token=cursor.getString(cursor.getColumnIndex("token"));
					token=_token;
				}
			}
			cursor.close();
		} catch (Exception e) {
		}
		helper.close();

		time=System.currentTimeMillis()+"";
		equipmentType=PackageUtils.getVersion();
		builder.add("token", token);
		builder.add("timestr", time);
		builder.add("equipmentType", equipmentType);
		// param must not be null; its entries are appended after the three fixed fields, so a
		// caller key such as "token" is added a second time rather than replacing the first.
		if(!param.isEmpty())
			for(String key:param.keySet()){
				builder.add(key, param.get(key));
			}
		return builder;
		
	}
	
	/**
	 * 验证是否登录
	 * @param uid 用户id
	 * @return
	 */
	public boolean checkLogin(Context context,String uid){
		//创建一个DatabaseHelper对象
		DatabaseHelper helper=new DatabaseHelper(context,TABLE_NAME);
		//得到一个只读的SQLiteDatabase对象
		SQLiteDatabase db=helper.getReadableDatabase();
		// b stays false if the query throws, for example when the cuser table does not exist yet.
		boolean b = false;
		//从数据库中查询数据
		Cursor cursor;
		try {
			cursor = db.query("cuser", column, "", null, null, null, null, null);
			System.out.println("对象："+cursor.getCount());
			// With no rows the result is false; with rows it starts as true, and the loop may then
			// change it.
			boolean found;
			if(cursor.getCount()==0){
				found=false;
			}else {
				found=true;
			}
			while(cursor.moveToNext()){
				String u_id=cursor.getString(cursor.getColumnIndex("id"));
				// An empty or null uid only logs, so the result is simply whether any row exists.
				if(uid==null||uid.isEmpty()){
					//第一次登录
					Log.i("微步出行乘客端","第一次登录" );
				}
				else if(u_id.toUpperCase().equals("GUEST")){
					Log.i("微步出行乘客端","游客登录" );
					found=true;
				}
				else {
                    // Each row overwrites found, so the last row decides the result; for example,
                    // stored "42" with uid "42" gives true, and with uid "7" gives false.
                    found=u_id.equals(uid);
                    Log.i("微步出行乘客端",String.valueOf(found));
                }
			}
			b=found;
			cursor.close();
		}catch (Exception e){

		}
		helper.close();

		return b;
	}
	
	/**
	 * True only when cuser has at least one row; the row contents are ignored, and a missing table
	 * makes the query throw, which leaves the result false.
	 */
	public boolean pushTokenCheckLogin(Context context){
		//创建一个DatabaseHelper对象
		DatabaseHelper helper=new DatabaseHelper(context,TABLE_NAME);
		//得到一个只读的SQLiteDatabase对象
		SQLiteDatabase db=helper.getReadableDatabase();
		boolean b=false;
		//从数据库中查询数据
		Cursor cursor;
		try {
			cursor = db.query("cuser", column, "", null, null, null, null, null);
			System.out.println("对象："+cursor.getCount());
			if(cursor.getCount()==0){
				b=false;
			}else {
				b=true;
			}
			cursor.close();
		}catch (Exception e){

		}
		helper.close();

		return b;
	}
	
	//验证哪个用户登录
    public Cuser User(Context ctx) {
    	// The cached user is returned only when the map is non-empty, holds the "SYSUSER" entry
    	// and TOKEN_ is non-null; TOKEN_ is then refreshed from that cached user.
    	if(!com.dt.weibuchuxing.dtsdk.content.Context.SYSUSER.isEmpty()){
        	if(com.dt.weibuchuxing.dtsdk.content.Context.SYSUSER.get("SYSUSER")!=null){
        		if(com.dt.weibuchuxing.dtsdk.content.Context.TOKEN_!=null){
        			Cuser cuser=com.dt.weibuchuxing.dtsdk.content.Context.SYSUSER.get("SYSUSER");
        			WBLog.e("数据库：缓存");
        			
        			com.dt.weibuchuxing.dtsdk.content.Context.TOKEN_=cuser.getToken();
        			
        			return cuser;
        		}
        	}
    	}
    	WBLog.e("数据库：读取");
		Cuser cuser=new Cuser();
        String uid = "";
        String token = "";
        DatabaseHelper helper = new DatabaseHelper(ctx, TABLE_NAME);
        // If opening the database throws, db stays null, so the query below throws, that exception
        // is caught, and an unfilled Cuser is cached and returned.
        SQLiteDatabase db = null;
        try {
            db = helper.getReadableDatabase();
        }catch (Exception e){
            
        }
        try {
            Cursor cursor = db.query("cuser", column, "", null, null, null, null, null);

            // The device name is always taken from PackageUtils.getVersion() now, never from the
            // stored drviceName column.
            String device = PackageUtils.getVersion();
            // When several rows exist, each one overwrites the fields set by the previous one, so
            // the last row wins.
            while (cursor.moveToNext()) {
                uid = cursor.getString(cursor.getColumnIndex("id"));
                String phone=cursor.getString(cursor.getColumnIndex("phone"));
                token = cursor.getString(cursor.getColumnIndex("token"));
                String push_token = cursor.getString(cursor.getColumnIndex("pushtoken"));
                String date = cursor.getString(cursor.getColumnIndex("authDate"));
                String nickname = cursor.getString(cursor.getColumnIndex("nickname"));
                String tags = cursor.getString(cursor.getColumnIndex("tags"));
                String branch = cursor.getString(cursor.getColumnIndex("branch"));
                String func = cursor.getString(cursor.getColumnIndex("func"));

                String head = cursor.getString(cursor.getColumnIndex("head"));
                String qianming = cursor.getString(cursor.getColumnIndex("qianming"));
                String shengri = cursor.getString(cursor.getColumnIndex("shengri"));
                String sex = cursor.getString(cursor.getColumnIndex("sex"));

                String orginID = cursor.getString(cursor.getColumnIndex("orginID"));
                String orginName = cursor.getString(cursor.getColumnIndex("orginName"));

                cuser.setId(uid);
                cuser.setPhone(phone);
                cuser.setToken(token);
                cuser.setPushtoken(push_token);
                cuser.setDrviceName(device);
                cuser.setNickName(nickname);
                cuser.setFunc(func);
                cuser.setTags(tags);
                cuser.setBranch(branch);
                cuser.setHead(head);
                cuser.setQianming(qianming);
                cuser.setSex(sex);
                cuser.setShengri(shengri);

                cuser.setOrginID(orginID);
                cuser.setOrginName(orginName);
                // authDate is written as "yyyy-MM-dd HH:mm:ss" by createUser and updateUser; text
                // that fails to parse falls back to the current time.
                SimpleDateFormat dd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Date d1 = dd.parse(date);
                    cuser.setAuthDate(d1);
                } catch (ParseException e) {
                    cuser.setAuthDate(new Date());
                }
            }
            cursor.close();
        }catch (Exception e){
            
        }
        helper.close();
		// Whatever was read is cached, even an unfilled Cuser, and later calls reuse it for as
		// long as TOKEN_ stays non-null.
		com.dt.weibuchuxing.dtsdk.content.Context.SYSUSER.put("SYSUSER",cuser);
		com.dt.weibuchuxing.dtsdk.content.Context.TOKEN_=cuser.getToken();
		return cuser;
    }
	
    //更新用户数据
	public boolean updateUser(Context context,Cuser user){
		// All 16 columns are written in the same order as the column array, and drviceName and
		// authDate are refreshed to the current values; any exception makes the result false.
		boolean b = true;
		try {
			DatabaseHelper helper=new DatabaseHelper(context,TABLE_NAME);
			
			String equipmentType = PackageUtils.getVersion();
			SQLiteDatabase db=helper.getWritableDatabase();
			ContentValues cv=new ContentValues();//实例化一个ContentValues用来装载待插入的数据
			cv.put(column[0],user.getId());
			cv.put(column[1],user.getPhone());
			cv.put(column[2],user.getToken());
			
			cv.put(column[3],user.getPushtoken());
			
			cv.put(column[4],equipmentType);
			cv.put(column[5],user.getTags());
			cv.put(column[6],user.getBranch());
			cv.put(column[7],user.getFunc());
			
			cv.put(column[8],new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			cv.put(column[9],user.getNickName());
			cv.put(column[10],user.getHead());
			cv.put(column[11],user.getQianming());
			cv.put(column[12],user.getShengri());
			cv.put(column[13],user.getSex());
			cv.put(column[14],user.getOrginID());
			cv.put(column[15],user.getOrginName());
			
		    // A null where-clause updates every row of cuser.
		    db.update("cuser",cv,null,null);
		    helper.close();
		} catch (Exception e) {
			b = false;
		}
		// Runs on success and on failure alike, so the next User call reads the database instead
		// of the cache.
		com.dt.weibuchuxing.dtsdk.content.Context.SYSUSER=new HashMap<>();
		
		return b;
	}
	//删除用户数据
	public boolean deleteUser(Context context){
		// getWritableDatabase sits outside the try, so a failure to open it propagates to the
		// caller, whereas a failed delete only makes the result false.
		boolean b = true;
		DatabaseHelper helper=new DatabaseHelper(context,TABLE_NAME);
		SQLiteDatabase db=helper.getWritableDatabase();
		com.dt.weibuchuxing.dtsdk.content.Context.SYSUSER=new HashMap<>();
		try {
			// The rows are removed but the table is kept, so pushTokenCheckLogin afterwards
			// returns false and createUser inserts a new row.
			db.execSQL("delete from cuser");
		} catch (Exception e) {
			b = false;
		}
		helper.close();
		return b;
	}
	
	/**
	 * 删除表
	 * @param context
	 * @return
	 */
	public boolean dropTable(Context context){
		WBLog.e("删除用户................");
		boolean b = true;
		DatabaseHelper helper=new DatabaseHelper(context,TABLE_NAME);
		SQLiteDatabase db=helper.getWritableDatabase();
		com.dt.weibuchuxing.dtsdk.content.Context.SYSUSER=new HashMap<>();
		try {
			db.execSQL("drop table cuser");
			WBLog.e("删除用户................[成功]");
		} catch (Exception e) {
			WBLog.e("删除用户................[失败]");
			b = false;
		}
		helper.close();
		return b;
	}
    //创建用户数据
	public Cuser createUser(Context context,Cuser user){
		new Cuser();
		DatabaseHelper helper=new DatabaseHelper(context,TABLE_NAME);
		
		String equipmentType = PackageUtils.getVersion();
		boolean b = false;
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor;
		try {
			// A missing table makes this query throw, and the catch leaves b false, which sends
			// control to the create-and-insert branch below.
			cursor = db.query("cuser", column, "", null, null, null, null, null);

			while(cursor.moveToNext()){
				b = true;
			}
			cursor.close();
		} catch (Exception e) {
		}
		db=helper.getWritableDatabase();
		ContentValues cv=new ContentValues();//实例化一个ContentValues用来装载待插入的数据
		cv.put(column[0],user.getId());
		cv.put(column[1],user.getPhone());
		cv.put(column[2],user.getToken());
		
		cv.put(column[3],user.getPushtoken());
		
		cv.put(column[4],equipmentType);
		cv.put(column[5],user.getTags());
		cv.put(column[6],user.getBranch());
		cv.put(column[7],user.getFunc());
		
		cv.put(column[8],new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		cv.put(column[9],user.getNickName());
		cv.put(column[10],user.getHead());
		cv.put(column[11],user.getQianming());
		cv.put(column[12],user.getShengri());
		cv.put(column[13],user.getSex());
		
		cv.put(column[14],user.getOrginID());
		cv.put(column[15],user.getOrginName());
		
		if(b){
			db.update("cuser",cv,null,null);
		}
		else {
			// The column order here must match the column array; phone and token are NOT NULL, so
			// a user without them fails the insert, which SQLiteDatabase.insert reports by
			// returning -1 rather than throwing.
			db.execSQL("create table if not exists cuser(id text primary key ,phone text not null,token not null,pushtoken,drviceName,tags,branch,func,authDate,nickname,head,qianming,shengri,sex,orginID,orginName)");
			db.insert("cuser",null,cv);
		}
		helper.close();
		// The cache and TOKEN_ are set from the passed user even if the insert or update did not
		// store a row.
		com.dt.weibuchuxing.dtsdk.content.Context.SYSUSER.put("SYSUSER",user);
		com.dt.weibuchuxing.dtsdk.content.Context.TOKEN_=user.getToken();
		return user;
	}
}
