/*
 * Holds one album's metadata and image list as strings and builds an instance from a JSON server
 * response. Every string field defaults to an empty string, so unset fields read as empty rather
 * than null.
 */
package com.syvetec.vedam.models;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlbumInfo {

    public String ID = "";
    public String Pass = "";
    public String Album_ID = "";
    public String Album_Name = "";
    public String Lab_Name = "";
    public String Lab_City = "";
    public String Lab_Con_No = "";
    public String Studio_Name = "";
    public String Studio_City = "";
    public String Studio_Contact_No = "";
    public String cover_img = "";
    public String img_count = "";
    public String pos = "";
    public String sountpath = "";
    public String created_date = "";
    public String Lab_Header = "";
    public String Studio_Header = "";
    public String Show_Lab = "";
    public String Show_Studio = "";
    public ArrayList<String> array_img = new ArrayList<>();

    /**
     * Fills fields only when the response status equals 1, ignoring case; otherwise the returned
     * album keeps its defaults. ID, Pass, Album_ID and pos come from the arguments, not the JSON.
     * A missing key or malformed response throws JSONException, which is printed, and the album is
     * returned with whatever fields were set before the failure.
     */
    public static AlbumInfo getArray_Info(String response, String index, String user_id, String pass,int position) {
        AlbumInfo item = new AlbumInfo();
        try {
            JSONObject jsonObj = new JSONObject(response);
            if (jsonObj.getString("status").equalsIgnoreCase("1")) {
                JSONObject info = jsonObj.getJSONObject("info");
                JSONObject res = info.getJSONObject("AlbumInfo");
                item.ID = user_id;
                item.Pass = pass;
                item.Album_ID = index;
                item.Album_Name = res.getString("Album_Name");
                item.sountpath = res.getString("SountPath");
                item.Show_Lab = res.getString("Show_Comp_Det");
                item.Show_Studio = res.getString("Show_Party_Det");
                item.Lab_Header = res.getString("Comp_Header_Text");
                item.Studio_Header = res.getString("Party_Header_Text");
                item.Lab_Name = res.getString("Lab_Name");
                item.Lab_City = res.getString("Lab_City");
                item.Lab_Con_No = res.getString("Lab_Con_No");
                item.Studio_Name = res.getString("Studio_Name");
                item.Studio_City = res.getString("Studio_City");
                item.Studio_Contact_No = res.getString("Studio_Contact_No");
                item.created_date = res.getString("CreatedOn_DateTime");
                JSONArray arr = info.getJSONArray("images");
                // The count is stored as text; for example a three-element images array gives "3".
                item.img_count = String.valueOf(arr.length());
                for (int i = 0; i < arr.length(); i++) {
                    item.array_img.add(arr.getString(i));
                }
                // An album with no images has no cover.
                item.cover_img = item.array_img.isEmpty() ? "" : item.array_img.get(0);
                // The position argument is stored as text, so 4 becomes "4".
                item.pos = String.valueOf(position);
            }
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        return item;
    }
}
