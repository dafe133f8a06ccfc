/*
 * A screen with a back icon, a text box and a confirm button. Confirm shows the toast "应约成功" and
 * posts a Note on the default EventBus, carrying the typed text if there is any. It then closes
 * the screen. Back closes the screen without posting anything.
 */
package com.briralix.date.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briralix.date.R;
import com.briralix.date.entity.model.Note;
import com.briralix.date.utils.AppUtils;

import org.greenrobot.eventbus.EventBus;

public class ZimCommissionActivity extends AppCompatActivity {
    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.edtContent)
    EditText edtContent;
    @BindView(R.id.btnConfirmationShould)
    Button btnConfirmationShould;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before ButterKnife.bind so the bound ids exist when the click
        // listeners are attached.
        setContentView(R.layout.activity_commission);
        AppUtils.setupActivity(this);
        ButterKnife.bind(this);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btnConfirmationShould.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(ZimCommissionActivity.this, "应约成功", Toast.LENGTH_SHORT).show();

                Note note = new Note();
                // A blank box leaves the Note's body unset rather than set to an empty string.
                if (!TextUtils.isEmpty(edtContent.getText().toString())) {
                    note.setBody(edtContent.getText().toString());
                }
                EventBus.getDefault().post(note);
                finish();
            }
        });
    }
}
