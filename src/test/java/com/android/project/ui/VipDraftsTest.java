/*
 * Opens the VIP and drafts screens through their static jump methods from a plain activity, and
 * checks the title text each one's layout shows.
 */
package com.android.project.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.android.project.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VipDraftsTest {

    /** J13: each screen opens from its jump and shows its layout. */
    @Test
    public void vipAndDraftsOpenWithTheirLayouts() {
        // Robolectric does not start activities itself. Each jump's intent is therefore read back
        // from the caller and used to build the screen.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        VipActiviry.jump(caller);
        Intent vip = shadowOf(caller).getNextStartedActivity();
        TextView vipText = Robolectric.buildActivity(VipActiviry.class, vip).setup().get()
                .findViewById(R.id.activity_vip_text);
        assertEquals("VIP", vipText.getText().toString());

        DraftsActiviry.jump(caller);
        Intent drafts = shadowOf(caller).getNextStartedActivity();
        TextView draftsText = Robolectric.buildActivity(DraftsActiviry.class, drafts).setup().get()
                .findViewById(R.id.activity_drafts_text);
        assertEquals("Drafts", draftsText.getText().toString());
    }
}
