/*
 * Loads one stored text into an editor and writes it back on save. onCreate reads the key and the
 * current text from the launching intent, picks the title from the key's shape, and wires a back
 * button that discards the edit and a save button that writes and then closes. The key field is
 * the only state the save handler shares with onCreate.
 */
package com.briralix.date.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.briralix.date.R;
import com.briralix.date.ui.app.ZimChatApplication;
import com.briralix.date.utils.AppUtils;
import com.briralix.date.utils.SpUtils;

/**
 * Edits one text of ZimMyCareActivity. The "name" extra is the SharedPreferences key and "date"
 * the text shown now; saving stores the edited text under that key and finishes, and the care
 * screen shows it again from onResume.
 */
public class ZimCareQuestionActivity extends AppCompatActivity {
    private String name;
    private EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the app-wide secure-screen switch is on, FLAG_SECURE keeps this screen out of
        // screenshots and the recents preview.
        if (AppUtils.secureScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        AppUtils.setupActivity(this);
        setContentView(R.layout.activity_care_question);

        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        String text = intent.getStringExtra("date");

        TextView title = findViewById(R.id.care_question_title);
        // 问题的键是 care_quest1 / care_quest2，其余是回答
        title.setText(name != null && name.matches("care_quest\\d") ? "编辑问题" : "编辑回答");

        editText = findViewById(R.id.care_question_edit);
        // A missing extra becomes an empty field instead of the text "null".
        editText.setText(text == null ? "" : text);
        // Puts the cursor after the last character so typing continues the existing text.
        editText.setSelection(editText.getText().length());

        findViewById(R.id.care_question_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Button save = findViewById(R.id.care_question_save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a key there is nothing to save under, so the screen just closes and the
                // edit is dropped. An empty field is still saved, as an empty string.
                if (name != null) {
                    SpUtils.putString(ZimChatApplication.getInstance(), name, editText.getText().toString());
                }
                finish();
            }
        });
    }
}
