/*
 * One Robolectric test of UserListActivity after Phone.login with a number. Once the list is
 * loaded, the progress bar is gone and the title reads Users. The row holding that number shows a
 * sign-up time in a day-and-time format with AM or PM.
 */
package com.elrara.pcsgeotag.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrara.pcsgeotag.Phone;
import com.elrara.pcsgeotag.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The admin's user list. */
@RunWith(RobolectricTestRunner.class)
public class UserListTest {

    @Test
    public void listsUsersWithSignUpTime() {
        Phone.login("9876500020");
        UserListActivity list = Phone.start(UserListActivity.class);

        assertEquals(View.GONE, list.findViewById(R.id.user_list_progressbar).getVisibility());
        assertEquals("Users", list.getSupportActionBar().getTitle());
        RecyclerView rows = list.findViewById(R.id.user_list_recyclerview);
        boolean found = false;
        // Only rows attached as children are searched, so the user must be among the laid-out
        // rows. The found flag makes the test fail when no row matches.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (((TextView) row.findViewById(R.id.item_user_number)).getText().toString().equals("9876500020")) {
                found = true;
                // The pattern is two digits, slash, two digits, slash, four digits, then hh:mm,
                // then AM or PM.
                assertTrue(((TextView) row.findViewById(R.id.item_user_timestamp)).getText().toString()
                        .matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d [AP]M"));
            }
        }
        assertTrue(found);
    }
}
