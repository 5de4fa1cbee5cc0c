/*
 * SQLite helper for a database named "slots" with one table, "imagesource". Each row holds six
 * image paths (normal, smile, blink, talk, sad, angry) under an autoincrement ID, and creation
 * seeds row 1. Some methods address rows by their position in an unordered SELECT result
 * (selection, dellselected), others by id (updatepics, sortids). The static indexofimg is shared:
 * insertionnor resets it to 1, and updatepics then resolves it through checkupdatedindex to the
 * last row's id. Multi-column results are joined with "$$$$$".
 */
package com.raltaria.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Storeusers extends SQLiteOpenHelper{

    /**
     * Raising this number makes onUpgrade drop the table and recreate it, so existing devices keep
     * only the seeded row.
     */
    private static final int DATABASE_VERSION = 2;
    private static final String IMAGE_TABLE_NAME = "imagesource";
    private static final String DATABASE_NAME = "slots";
    private static final String IMAGE_TABLE_CREATE =
        "CREATE TABLE " + IMAGE_TABLE_NAME + " (ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, normal  TEXT, " +
        "smile  TEXT, blink  TEXT, talk  TEXT, sad  TEXT, angry  TEXT" +
        ");";
    /**
     * This value is static, so every Storeusers instance shares it. In updatepics the value 1
     * means the row to update has not been resolved yet.
     */
    public static int indexofimg=1;

    public Storeusers(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(IMAGE_TABLE_CREATE);
        // The seed row takes explicit id 1, so later AUTOINCREMENT inserts start at 2.
        db.execSQL("insert into "+IMAGE_TABLE_NAME+" (id,normal,smile,blink,talk,sad,angry) values( 1," +
        		"  'images/dan.png'" +
        		",'images/dansmile.png'" +
        		",'images/danblink.png'" +
        		",'images/dantalk.png'" +
        		",'images/dansad.png'" +
        		",'images/danangry.png' )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	          db.execSQL("DROP TABLE IF EXISTS  "+IMAGE_TABLE_NAME);
    	          onCreate(db);
    }

    /**
     * Drops and recreates the table, leaving only the seeded row. Unlike the other methods it
     * leaves the database open.
     */
    public void deleteifalreadyexist(){
        SQLiteDatabase db=this.getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS  "+IMAGE_TABLE_NAME);
        onCreate(db);
    }

    
    public void insertionall(String normal, String smile, String blink, String talk, String sad, String angry){
        SQLiteDatabase db=this.getWritableDatabase();
        // Values are bound through the placeholders, so quotes in the paths need no escaping. ID
        // is assigned by AUTOINCREMENT.
        db.execSQL("insert into "+IMAGE_TABLE_NAME+" (normal,smile,blink,talk,sad,angry) values(  ?,?,?," +
        		"?,?,? )", new Object[]{normal, smile, blink, talk, sad, angry});
        db.close();
    }
    
    
  public void insertionnor(String normal){
        
        SQLiteDatabase db=this.getWritableDatabase();
        // The reset makes the next updatepics look up the newest row's id instead of reusing an
        // older one. Callers insert the normal path here and then fill the other columns through
        // updatepics.
        indexofimg=1;
        db.execSQL("insert into "+IMAGE_TABLE_NAME+" (normal) values( ?)", new Object[]{normal});
        db.close();
	
    }
  public int  checkupdatedindex(){
	   String selectQuery = "SELECT * FROM  "+IMAGE_TABLE_NAME +" ";//dis 4 all img
       SQLiteDatabase db=this.getWritableDatabase();
       Cursor cursor = db.rawQuery(selectQuery, null);
       // The loop calls moveToNext before it reads, so the first row is never read. indexofimg
       // ends as the ID of the last row returned. For ids 1, 2, 3 it reads 2 and then 3 and
       // returns 3. With zero or one row the loop never runs and the current value is returned.
       Boolean imgcond=cursor.moveToFirst();
       while (imgcond && cursor.moveToNext()) {
      			System.out.println("check all the db");
      		indexofimg=cursor.getInt(0)	;
       }
       cursor.close();
       
       return indexofimg;
	  
	  
}

public void updatepics( String col, String data){
     
    SQLiteDatabase db=this.getWritableDatabase();
    // Any value other than 1 is used as it stands, without checking that the row still exists.
    if(indexofimg==1)
         { indexofimg=this.checkupdatedindex();}
    ContentValues args = new ContentValues();
    args.put(col,data);
    // col becomes the column name. If no row has this id, nothing is updated.
    db.update(IMAGE_TABLE_NAME, args, "id="+indexofimg, null);
    db.close();
    
	}


  public String selection(int cId){
	  String name="";
    	  
    	  if (cId==4){
    	    	// SQLite reads "LIMIT 3, 4" as offset 3, so the first row returned is the fourth
    	    	// row. With fewer than four rows the result is "", as for other positions.
    	    	String selectQuery = "SELECT * FROM  "+IMAGE_TABLE_NAME+" LIMIT 3, 4 ";
    	        SQLiteDatabase db=this.getWritableDatabase();
    	        Cursor cursor = db.rawQuery(selectQuery, null);
    	          if (cursor.moveToFirst()) {
    	        	name=name+ cursor.getString(1);//normal
    	        	name=name+ "$$$$$"+cursor.getString(2);//smile
    	        	name=name+ "$$$$$"+cursor.getString(3);//blink
    	        	name=name+ "$$$$$"+cursor.getString(4);//talk
    	        	name=name+ "$$$$$"+cursor.getString(5);//sad
    	        	name=name+ "$$$$$"+cursor.getString(6);//angry
    	          }
    	            cursor.close();    
    	           
    	            db.close();
    	  }
    	 else{
    		 	// The else branch counts rows from 1. For cId=2 the first row fails the test,
    		 	// counter becomes 2, and the second row is joined before the loop breaks. A cId of
    		 	// 0 or below, or past the row count, yields "".
    		 	String selectQuery = "SELECT * FROM  "+IMAGE_TABLE_NAME ;
    		 	int counter=1;
    	        SQLiteDatabase db=this.getWritableDatabase();
    	        Cursor cursor = db.rawQuery(selectQuery, null);
      	          if (cursor.moveToFirst()) {
      	           do {
      	        	  if (cId==counter){
      	        		  name=name+ cursor.getString(1);//normal
      	              	  name=name+ "$$$$$"+cursor.getString(2);//smile
      	                  name=name+ "$$$$$"+cursor.getString(3);//blink
      	                  name=name+ "$$$$$"+cursor.getString(4);//talk
      	                  name=name+ "$$$$$"+cursor.getString(5);//sad
      	                  name=name+ "$$$$$"+cursor.getString(6);//angry
      	                  	break;
      	               } 
      	        	  else{ counter++; name="";}
      	          }while (cursor.moveToNext()) ;}
    	         cursor.close();    
    	            
    	            
    	            db.close();
    	  }
    	
    	  return name;
    	
}
  
  
  //for numberofrows
  public String numberofrows(){
 	
 	 // count(*) returns exactly one row, so the loop appends once, for example "3".
 	 String selectQuery = "SELECT count(*) FROM  "+IMAGE_TABLE_NAME +" ";
 	 String name="";
      SQLiteDatabase db=this.getWritableDatabase();
      Cursor cursor = db.rawQuery(selectQuery, null);
      if (cursor.moveToFirst()) {
      	do {
      		name=name+ cursor.getString(0);
      	  }while (cursor.moveToNext());
       }
      cursor.close();
      db.close();
     
   return name;
  
 	
 }
  
  //for deleting selected
  public String dellselected(int delno){
	  System.out.println("hello +++++++++++++++++++++++++++++++++++++++");
	  String selectQuery = "SELECT id FROM  "+IMAGE_TABLE_NAME +" ";
	  // delid starts at 2, so on an empty table the delete targets id 2.
	  int delid=2;
	  int counter = 1;

	  SQLiteDatabase db=this.getWritableDatabase();
	  Cursor cursor = db.rawQuery(selectQuery, null);
	  if (cursor.moveToFirst()) {
		  do {
			  // delid is overwritten before the position test. If delno exceeds the row count, the
			  // loop ends on the last row and that row is deleted. For ids 1, 5, 7 and delno=2, id
			  // 5 is deleted. The method always returns "".
			  delid=cursor.getInt(0);
			  if (counter==delno){break;}
			  counter++;
		  }while (cursor.moveToNext());
	  }
	  String name="";   	
	  db.delete(IMAGE_TABLE_NAME, "id="+delid, null);
	  db.close();
	  return name;
  }

  /**
   * Renumbers ids i to i-1 for i from id+1 up to the row count before the deletion. For id=2 and
   * 3 rows left: 3 becomes 2, then 4 becomes 3. Ascending order matters because each target id
   * has already been vacated; descending would clash with the primary key.
   */
  public void sortids(int id){
	  String selectQuery = "SELECT count(*) FROM  "+IMAGE_TABLE_NAME +" ";
	  String name="";
	  SQLiteDatabase db=this.getWritableDatabase();
	  Cursor cursor = db.rawQuery(selectQuery, null);
	  if (cursor.moveToFirst()) {
		  do {
			  name=name+ cursor.getString(0);
		  }while (cursor.moveToNext());
	  }
	  System.out.println("hellohello"+id);
	  // Parsing is safe here because count(*) always yields one row. If no row has id i, that
	  // update matches nothing.
	  for(int i=(id+1);i<=(Integer.parseInt(name)+1);i++){
		  int j=(i-1);
		  System.out.println("hellohello--i"+i+"-----j"+j);
		  ContentValues args = new ContentValues();
		  args.put("id",j);
		  db.update(IMAGE_TABLE_NAME, args, "id="+i, null);
	  }
	  db.close();

  }
  
  
  
  /**
   * Every row's normal path is followed by "$$$$$", so the result ends with a separator. Two rows
   * give "a$$$$$b$$$$$", and an empty table gives "".
   */
  public String allnormalimg(){
    	String selectQuery = "SELECT normal FROM  "+IMAGE_TABLE_NAME ;//dis 4 all img
        String name = "";
        SQLiteDatabase db=this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        
        if (cursor.moveToFirst()) {
        	do {
        		name=name+ cursor.getString(0)+"$$$$$";//normal
        	  }while (cursor.moveToNext());
         }
        cursor.close();
        db.close();   
        return name;
    }
  
}
