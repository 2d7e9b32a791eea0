/*
 * Stores photo albums in a local SQLite database through SQLitHelper. Each album has one TbMain
 * row with its details, position and sound path, and any number of TbSub rows with its image
 * paths, all keyed by the text aid. open() must run first, because every other method uses the
 * database handle it sets, and close() releases that handle. Reads catch their errors and return
 * an empty list or an empty string, while inserts, updates and deletes let exceptions reach the
 * caller.
 */
package com.syvetec.vedam.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.syvetec.vedam.models.AlbumInfo;

import java.util.ArrayList;

public class DataHelper {
	final String TAG = "DataHelper";
	Context context;
	/**
	 * Stays null until open() succeeds; until then, reads return empty results through their catch
	 * blocks, while the save, set and delete methods throw a NullPointerException.
	 */
	SQLiteDatabase dbhelper;
	SQLitHelper sqlhelper;

	/**
	 * Only builds the helper; the database file is not opened or created until open() calls
	 * getWritableDatabase().
	 */
	public DataHelper(Context context) {
		this.sqlhelper = new SQLitHelper(context);
	}

	public void open() {
		try {
			// getWritableDatabase creates the tables or runs onUpgrade when needed; if it fails,
			// the error is only logged and dbhelper keeps its earlier value.
			this.dbhelper = this.sqlhelper.getWritableDatabase();
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}

	public void close() {
		try {
			this.dbhelper.close();
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}

	/**
	 * Inserts one TbMain row with every value stored as text. A second call with the same aid adds
	 * a second row, and checkAlbumID reports whether one already exists.
	 */
	public void saveAlbumInfo(String id, String pass, String aid,
			String lab_name, String lab_con_no, String studio_name,
			String studio_con, String page_no, String album_name,
			String cover_img, String img_count, String pos, String sountpath,
			String created_date, String show_lab, String show_studio,
			String lab_header, String studio_header) {
		ContentValues cv = new ContentValues();
		cv.put("user_id", id);
		cv.put("pass", pass);
		cv.put("aid", aid);
		cv.put("lab_name", lab_name);
		cv.put("lab_con_no", lab_con_no);
		cv.put("studio_name", studio_name);
		cv.put("studio_con", studio_con);
		cv.put("page_no", page_no);
		cv.put("album_name", album_name);
		cv.put("cover_img", cover_img);
		cv.put("img_count", img_count);
		cv.put("pos", pos);
		cv.put("sountpath", sountpath);
		cv.put("created_date", created_date);
		cv.put("show_lab", show_lab);
		cv.put("show_studio", show_studio);
		cv.put("lab_header", lab_header);
		cv.put("studio_header", studio_header);
		dbhelper.insert(SQLitHelper.TbMain, null, cv);
	}

	/**
	 * Adds one image path for the album; calling it once per image builds the list that
	 * getAlbumImgs returns for that aid.
	 */
	public void saveAlbumImg(String aid, String image_path) {
		ContentValues cv = new ContentValues();
		cv.put("aid", aid);
		cv.put("image_path", image_path);
		dbhelper.insert(SQLitHelper.TbSub, null, cv);
	}

	public ArrayList<AlbumInfo> getAlbumInfo() {
		ArrayList<AlbumInfo> arr = new ArrayList<AlbumInfo>();
		String key = null;
		try {
			// pos is a text column, so it is cast to sort as a number: pos values 1, 2 and 10
			// come back as "1", "2", "10".
			key = "SELECT * FROM " + SQLitHelper.TbMain
					+ " ORDER BY CAST(pos AS INTEGER)";
			Cursor cursor = dbhelper.rawQuery(key, null);
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					AlbumInfo album_info = new AlbumInfo();
					// getString returns null for a NULL column, and String.valueOf turns that into
					// the text "null", so these fields never hold Java null.
					album_info.ID = String.valueOf(cursor.getString(cursor
							.getColumnIndex("user_id")));
					album_info.Pass = String.valueOf(cursor.getString(cursor
							.getColumnIndex("pass")));
					album_info.Album_ID = String.valueOf(cursor.getString(cursor
							.getColumnIndex("aid")));
					album_info.Album_Name = String.valueOf(cursor
							.getString(cursor
									.getColumnIndex("album_name")));
					album_info.Lab_Name = String.valueOf(cursor.getString(cursor
							.getColumnIndex("lab_name")));
					album_info.Lab_Con_No = String.valueOf(cursor
							.getString(cursor
									.getColumnIndex("lab_con_no")));
					album_info.Studio_Name = String.valueOf(cursor
							.getString(cursor
									.getColumnIndex("studio_name")));
					album_info.Studio_Contact_No = String
							.valueOf(cursor.getString(cursor
									.getColumnIndex("studio_con")));
					album_info.cover_img = String.valueOf(cursor.getString(cursor
							.getColumnIndex("cover_img")));
					album_info.img_count = String.valueOf(cursor.getString(cursor
							.getColumnIndex("img_count")));
					album_info.pos = String.valueOf(cursor.getString(cursor
							.getColumnIndex("pos")));
					album_info.sountpath = String.valueOf(cursor.getString(cursor
							.getColumnIndex("sountpath")));
					album_info.created_date = String.valueOf(cursor.getString(cursor
							.getColumnIndex("created_date")));
					album_info.Show_Lab = String.valueOf(cursor.getString(cursor
							.getColumnIndex("show_lab")));
					album_info.Show_Studio = String.valueOf(cursor.getString(cursor
							.getColumnIndex("show_studio")));
					album_info.Lab_Header = String.valueOf(cursor.getString(cursor
							.getColumnIndex("lab_header")));
					album_info.Studio_Header = String.valueOf(cursor.getString(cursor
							.getColumnIndex("studio_header")));
					Log.e("Pos :", album_info.pos);
					// Adding at index 0 reverses the query order, so pos 1, 2 and 10 end up in the
					// list as "10", "2", "1".
					arr.add(0, album_info);
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return arr;
	}

	/**
	 * Returns the image paths of one album in the order SQLite yields the rows, since there is no
	 * ORDER BY; an unknown aid or a query error gives an empty list.
	 */
	public ArrayList<String> getAlbumImgs(String aid) {
		ArrayList<String> arr = new ArrayList<String>();
		String key = null;
		try {
			key = "SELECT * FROM " + SQLitHelper.TbSub
					+ " WHERE aid = ?";
			Cursor cursor = dbhelper.rawQuery(key,
					new String[] { String.valueOf(aid) });
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					String str = String.valueOf(cursor.getString(cursor
							.getColumnIndex("image_path")));
					arr.add(str);
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return arr;
	}

	/**
	 * Returns "Already" when at least one TbMain row has this aid, "Ready" when none does, and ""
	 * if the query throws.
	 */
	public String checkAlbumID(String aid) {
		String key = null, status = "";
		try {
			key = "SELECT * FROM " + SQLitHelper.TbMain
					+ " WHERE aid = ?";
			Cursor cursor = dbhelper.rawQuery(key,
					new String[] { String.valueOf(aid) });
			if (cursor.getCount() > 0) {
				status = "Already";
			} else {
				status = "Ready";
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * index is compared with the aid column, so it must be the album id; an aid with no rows
	 * deletes nothing in either table.
	 */
	public void deleteFromTable(String index) {
		dbhelper.delete(SQLitHelper.TbMain, "aid=?",
				new String[] { index });
		dbhelper.delete(SQLitHelper.TbSub, "aid=?",
				new String[] { index });
	}

	/**
	 * If several rows share the aid, the loop keeps the pos of the last row read; no match or an
	 * error gives "".
	 */
	public String getAlbumPos(String aid) {
		String pos = "", key = null;
		try {
			key = "SELECT * FROM " + SQLitHelper.TbMain
					+ " WHERE aid = ?";
			Cursor cc = dbhelper.rawQuery(key,
					new String[] { String.valueOf(aid) });
			if (cc.getCount() > 0) {
				while (cc.moveToNext())
					pos = String.valueOf(cc.getString(cc
							.getColumnIndex("pos")));
			}
			cc.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return pos;
	}

	/**
	 * Returns how many rows changed, or 0 when no row has this aid. The value is stored as text,
	 * and getAlbumInfo casts it to sort it as a number.
	 */
	public int setAlbumPos(String aid, String pos) {
		ContentValues cv = new ContentValues();
		cv.put("pos", pos);
		return dbhelper.update(SQLitHelper.TbMain, cv,
				"aid=?", new String[] { String.valueOf(aid) });
	}

	/**
	 * Same lookup as getAlbumPos but reads sountpath; a NULL path comes back as "null", not as "".
	 */
	public String getAlbumSound(String aid) {
		String sound = "", key = null;
		try {
			key = "SELECT * FROM " + SQLitHelper.TbMain
					+ " WHERE aid = ?";
			Cursor cc = dbhelper.rawQuery(key,
					new String[] { String.valueOf(aid) });
			if (cc.getCount() > 0) {
				while (cc.moveToNext())
					sound = String.valueOf(cc.getString(cc
							.getColumnIndex("sountpath")));
			}
			cc.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return sound;
	}

	/**
	 * Returns the number of updated rows, so 0 means no album has this aid and nothing was stored.
	 */
	public int setAlbumSound(String aid, String sound) {
		ContentValues cv = new ContentValues();
		cv.put("sountpath", sound);
		return dbhelper.update(SQLitHelper.TbMain, cv,
				"aid=?", new String[] { String.valueOf(aid) });
	}
}
