/*
 * Opens or creates the SQLite database through the MainActivity when constructed and makes sure
 * the Goods.csv table exists, logging failures instead of throwing them. createTable builds the
 * same kind of CREATE statement from parallel name and type arrays for whatever database it is
 * given. InsertData writes fixed rows into the database the constructor opened.
 */
package com.daldatec.game.data;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.ListView;

import com.daldatec.game.activity.MainActivity;

 public class Config  {
	 private static final String DATABASE_NAME = "JXCQ.db";
	 private static final String TABLE_NAME_GOODS = "Goods.csv";//Goods商品
	 private static final String COLUMN_ID = "_id";
	 private static final String COLUMN_NAME = "name";
	 private static final String COLUMN_AGE = "age";   
	 /**
	  * Parallel to GOODS_TYPE: entry i of each gives one column of CREATE_TABLE, which is the
	  * shape createTable expects.
	  */
	 private static final String[] COLUMN_GOODS =  {COLUMN_ID,COLUMN_NAME,COLUMN_AGE};	
	 private static final String[] GOODS_TYPE =  {"INTEGER PRIMARY KEY","TEXT","INTEGER"};
	 
	 private static final String CREATE_TABLE = 
		 		"CREATE TABLE IF NOT EXISTS " +
		 		"\"Goods.csv\" (_id INTEGER PRIMARY KEY,name TEXT,age INTEGER)";
	 
	 private MainActivity  mainActivity;
	 private ListView lv = null;
	 private SQLiteDatabase   mSQLiteDatabase = null; 
	 public Config(MainActivity  pMainActivity)
	 {
		 mainActivity = pMainActivity;
		 try
		 {
			 // Mode 0 is Context.MODE_PRIVATE, and a null factory uses the default cursor.
			 mSQLiteDatabase = mainActivity.openOrCreateDatabase(DATABASE_NAME, 0,null);
		 }catch(Exception ex)
		 {
	 		Log.e("\ufffd\ufffd\u077f\ufffd", "\ufffd\udabe\udebb\ufffd\ufffd\u07f4\ufffd\ufffd\ufffd\ufffd\ufffd\u077f\ufffd\ufffd\ucce3:"+ex.getMessage());	
		 }
		 
		 try
		 {
			 // IF NOT EXISTS lets every new Config run this without failing on an existing table.
			 mSQLiteDatabase.execSQL(CREATE_TABLE);
		 }catch(Exception ex)
		 {
	 		Log.e("\ufffd\ufffd\u077f\ufffd", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ucce3:"+ex.getMessage());			 
		 }
	 }
	 
	 /**
	  * Appends each column name, a space and its type, separated by commas and closed by ")". For
	  * example, "t", {"_id","name"} and {"INTEGER PRIMARY KEY","TEXT"} give "CREATE TABLE IF NOT
	  * EXISTS t (_id INTEGER PRIMARY KEY,name TEXT)". column_type needs at least as many entries
	  * as column_value. table_name is inserted unquoted.
	  */
	 public void createTable(SQLiteDatabase  db,String table_name,String[]   column_value,String[] column_type)
	 {
		 StringBuffer CREATE_TABLE_BUF = new StringBuffer();
		 CREATE_TABLE_BUF.append("CREATE TABLE IF NOT EXISTS ");
		 CREATE_TABLE_BUF.append(table_name);
		 CREATE_TABLE_BUF.append(" (");
		 for(int i = 0;i<column_value.length;i++)
		 {
			 CREATE_TABLE_BUF.append(column_value[i]);
			 CREATE_TABLE_BUF.append(" ");
			 CREATE_TABLE_BUF.append(column_type[i]);
			 if(i==column_value.length-1)
				 CREATE_TABLE_BUF.append(")");
			else
				 CREATE_TABLE_BUF.append(",");
		 }
		 String CREATE_TABLE = CREATE_TABLE_BUF.toString();
		 db.execSQL(CREATE_TABLE);
	 }
	 
	 /**
	  * Runs one fixed INSERT 500 times, adding 500 rows with the same name and age 30, with _id
	  * assigned by the primary key. The first exception ends the loop and is logged.
	  */
	 private void InsertData(String  table_name,String[]  column_value,String[] column_type)
	 {
		 try{
				String str = "INSERT INTO "+table_name+"(name,age)VALUES('\ufffd\ufffd\ufffd\ufffd',30)";
				for(int i=0;i<500;i++)
				{
					mSQLiteDatabase.execSQL(str);
				}				
			}
			catch(Exception ex)
			{
				Log.e("\ufffd\ufffd\u077f\ufffd", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ucce3:"+ex.getMessage());	
			}		
	 }
}
