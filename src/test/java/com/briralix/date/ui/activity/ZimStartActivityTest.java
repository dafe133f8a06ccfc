package com.briralix.date.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.briralix.date.AppTestBase;
import com.briralix.date.R;

import org.junit.Test;

public class ZimStartActivityTest extends AppTestBase {

    private Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    @Test
    public void firstLaunchAsksForPrivacyConsent() {
        ZimStartActivity start = open(ZimStartActivity.class, launcher());
        waitFor(() -> start.findViewById(R.id.dialog_permission).getVisibility() == View.VISIBLE);
        assertEquals("on", com.briralix.date.utils.SpUtils.get(app, "permission.use", ""));
    }
}
