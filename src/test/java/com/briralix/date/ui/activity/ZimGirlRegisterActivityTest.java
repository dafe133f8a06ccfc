/*
 * Robolectric test of the girl registration form. Clicking next with an empty nickname must show
 * the toast asking for a nickname and send no register request to the test server. The
 * boy-registration link must start ZimBoyRegisterActivity and finish this form.
 */
package com.briralix.date.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.briralix.date.AppTestBase;
import com.briralix.date.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ZimGirlRegisterActivityTest extends AppTestBase {

    @Test
    public void emptyNicknameIsRefusedAndTheLinkLeadsToTheBoyForm() throws Exception {
        ZimGirlRegisterActivity form = open(ZimGirlRegisterActivity.class, new Intent());
        form.findViewById(R.id.next_step).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        // The half-second pause gives any asynchronous register call time to reach the server
        // before the test checks that none arrived.
        Thread.sleep(500);
        assertTrue(server.requests().stream().noneMatch(r -> r.path.equals("/api/user/register")));
        form.findViewById(R.id.register_boy_tv).performClick();
        assertEquals(ZimBoyRegisterActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(form.isFinishing());
    }
}
