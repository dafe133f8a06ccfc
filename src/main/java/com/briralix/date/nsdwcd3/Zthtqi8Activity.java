/*
 * Displays one screen by inflating layout abc_acom_myjs_date_nsdwcd3_activity_zthtqi8 in onCreate
 * after the superclass call, with no other logic or state.
 */
package com.briralix.date.nsdwcd3;

import android.app.Activity;
import android.os.Bundle;

import com.briralix.date.R;

public class Zthtqi8Activity extends Activity 
{
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abc_acom_myjs_date_nsdwcd3_activity_zthtqi8);
    }
}
