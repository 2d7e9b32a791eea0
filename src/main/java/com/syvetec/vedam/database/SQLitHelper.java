/*
 * Defines the album database file, its two tables and its schema version for SQLiteOpenHelper.
 * That class calls onCreate when the file does not yet exist and onUpgrade when the file was
 * stored under a lower version.
 */
package com.syvetec.vedam.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLitHelper extends SQLiteOpenHelper {

	public static final String DataBase_Name = "AlbumDatabase";
	public static final String TbMain = "TbMain";
	public static final String TbSub = "TbSub";
	public static final int Version = 2; // Schema Version

	public SQLitHelper(Context context) {
		super(context, DataBase_Name, null, Version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("Create table " + TbMain
				+ "(id INTEGER AUTO_INCREMENT PRIMARY KEY,"
				// Album info
				+ "user_id text,"
				+ "pass text,"
				+ "aid text,"
				+ "lab_name text,"
				+ "lab_con_no text,"
				+ "studio_name text,"
				+ "studio_con text,"
				+ "page_no text,"
				+ "album_name text,"
				+ "cover_img text,"
				+ "img_count text,"
				+ "pos text,"
				+ "sountpath text,"
				+ "created_date text,"
				+ "show_lab text,"
				+ "show_studio text,"
				+ "lab_header text,"
				+ "studio_header text"
				+ ")");
		// TbSub rows point at TbMain only through the shared aid text, with no foreign key, so
		// deleting an album's images is a separate delete by the caller.
		db.execSQL("Create table " + TbSub
				+ "(id INTEGER AUTO_INCREMENT PRIMARY KEY,"
				+ "aid text,"
				+ "image_path text"
				+ ")");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Existing rows take the given defaults, so albums saved before the upgrade get 'Y' for
		// both show flags and the standard header texts.
		db.execSQL("Alter table " + TbMain + " Add COLUMN show_lab text Null Default 'Y'");
		db.execSQL("Alter table " + TbMain + " Add COLUMN show_studio text Null Default 'Y'");
		db.execSQL("Alter table " + TbMain + " Add COLUMN lab_header text Null Default 'Printed By:'");
		db.execSQL("Alter table " + TbMain + " Add COLUMN studio_header text Null Default 'Photography By:'");
	}
}
