/*
 * Displays one screen by inflating layout abc_acom_myjs_date_oawpsq16_activity_dwdqhb1 in onCreate
 * after the superclass call, with no other logic or state.
 */
package com.briralix.date.oawpsq16;

import android.app.Activity;
import android.os.Bundle;

import com.briralix.date.R;

public class Dwdqhb1Activity extends Activity 
{
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abc_acom_myjs_date_oawpsq16_activity_dwdqhb1);
    }
}
