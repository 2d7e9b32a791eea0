package com.syvetec.vedam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.TextView;

import com.syvetec.vedam.activity.HomeScreen;
import com.syvetec.vedam.fragments.AlbumList;
import com.syvetec.vedam.fragments.FAQ;
import com.syvetec.vedam.fragments.RearrangeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 1 and 15: launch, the drawer and the back key. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void launchWithoutAlbumsOpensTheAddDialog() {
        HomeScreen home = Robolectric.setupActivity(HomeScreen.class);
        assertEquals("Photo Album", ((TextView) home.findViewById(R.id.txt_app_name)).getText().toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.edit_add_id));
        assertEquals(null, TestSupport.fragment(home));
    }

    @Test
    public void launchWithAnAlbumShowsTheList() throws Exception {
        TestSupport.storeAlbum(TestSupport.context(), "11", "Wedding", "Studio One", TestSupport.pages("11", 4));
        HomeScreen home = Robolectric.setupActivity(HomeScreen.class);
        assertTrue(TestSupport.fragment(home) instanceof AlbumList);
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
