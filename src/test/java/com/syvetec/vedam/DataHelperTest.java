/*
 * Checks how AlbumInfo.getArray_Info parses a service reply, and the DataHelper queries the list
 * and rearrange screens rely on. These are the order by position, the numeric comparison of
 * positions, and the duplicate-id check. Albums are stored through TestSupport into the app's
 * database.
 */
package com.syvetec.vedam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syvetec.vedam.database.DataHelper;
import com.syvetec.vedam.models.AlbumInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The rules that adding, listing and rearranging albums rest on. */
@RunWith(RobolectricTestRunner.class)
public class DataHelperTest {

    /**
     * The tail of a reply: two image URLs and the album fields. Callers prepend status and
     * message, and the three closing braces end AlbumInfo, info and the whole object.
     */
    private static final String INFO = "\"info\":{\"images\":[\"http://h/a.jpg\",\"http://h/b.jpg\"],\"AlbumInfo\":{"
            + "\"Album_Name\":\"N\",\"SountPath\":\"\",\"Show_Comp_Det\":\"Y\",\"Show_Party_Det\":\"Y\","
            + "\"Comp_Header_Text\":\"C\",\"Party_Header_Text\":\"P\",\"Lab_Name\":\"L\",\"Lab_City\":\"LC\","
            + "\"Lab_Con_No\":\"1\",\"Studio_Name\":\"S\",\"Studio_City\":\"SC\",\"Studio_Contact_No\":\"2\","
            + "\"CreatedOn_DateTime\":\"D\"}}}";

    @Test
    public void albumInfoIsFilledOnlyWhenTheStatusIsOne() {
        // With status "0", every field stays empty and no images are kept, whatever info holds.
        AlbumInfo refused = AlbumInfo.getArray_Info("{\"status\":\"0\",\"message\":\"no\"," + INFO, "7", "u", "p", 3);
        assertEquals(Arrays.asList("", "", "", "", ""),
                Arrays.asList(refused.Album_ID, refused.ID, refused.Album_Name, refused.cover_img, refused.pos));
        assertTrue(refused.array_img.isEmpty());

        // With status "1", Album_ID, ID and Pass come from the arguments, and the name, studio and
        // contact come from AlbumInfo. img_count is "2" from the images array, cover_img is its
        // first URL, pos is the last argument as text, and created_date is CreatedOn_DateTime.
        AlbumInfo info = AlbumInfo.getArray_Info("{\"status\":\"1\",\"message\":\"sus\"," + INFO, "7", "u", "p", 3);
        assertEquals(Arrays.asList("7", "u", "p", "N", "S", "2", "2", "http://h/a.jpg", "3", "D"),
                Arrays.asList(info.Album_ID, info.ID, info.Pass, info.Album_Name, info.Studio_Name,
                        info.Studio_Contact_No, info.img_count, info.cover_img, info.pos, info.created_date));
    }

    @Test
    public void albumsListNewestPositionFirstAndIdsAreChecked() throws Exception {
        for (String aid : new String[] {"1", "2", "3"}) {
            TestSupport.storeAlbum(TestSupport.context(), aid, "Album " + aid, "Studio", TestSupport.pages(aid, 1));
        }
        DataHelper dataHelper = new DataHelper(TestSupport.context());
        dataHelper.open();
        // Before any position is set, the album stored last lists first.
        assertEquals("[3, 2, 1]", ids(dataHelper.getAlbumInfo()));
        dataHelper.setAlbumPos("3", "0");
        dataHelper.setAlbumPos("1", "2");
        // The highest position lists first: album 1 at 2, album 3 at 0, and album 2's stored
        // position falls between them.
        assertEquals("[1, 2, 3]", ids(dataHelper.getAlbumInfo()));
        // positions compare as numbers: 10 is above 2
        dataHelper.setAlbumPos("2", "10");
        // As text "10" would sort below "2"; compared as a number it lists first.
        assertEquals("[2, 1, 3]", ids(dataHelper.getAlbumInfo()));
        // A stored id answers "Already" and an unknown one "Ready"; AddAlbumTest relies on this to
        // refuse duplicates.
        assertEquals("Already", dataHelper.checkAlbumID("2"));
        assertEquals("Ready", dataHelper.checkAlbumID("4"));
        dataHelper.close();
    }

    /**
     * Album ids in list order, as one string for a single assertEquals.
     */
    private static String ids(ArrayList<AlbumInfo> albums) {
        ArrayList<String> ids = new ArrayList<>();
        for (AlbumInfo album : albums) {
            ids.add(album.Album_ID);
        }
        return ids.toString();
    }
}
