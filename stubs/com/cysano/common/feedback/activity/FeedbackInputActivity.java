/* Stand-in for the maker's SDK (com.cysano.common.feedback.activity.FeedbackInputActivity): a plain feedback
 * screen, a text box and a submit button that stores "hasCommit_" in the "Questionnaire" preferences (the
 * settings page's feedback dot), thanks the user and closes. Nothing is sent. */
package com.cysano.common.feedback.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

public class FeedbackInputActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText input = new EditText(this);
        input.setHint("请输入您的意见或建议");
        input.setMinLines(5);
        root.addView(input, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        Button submit = new Button(this);
        submit.setText("提交");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSharedPreferences("Questionnaire", MODE_PRIVATE).edit().putBoolean("hasCommit_", true).apply();
                Toast.makeText(FeedbackInputActivity.this, "感谢你的反馈!", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        root.addView(submit);
        setContentView(root);
    }
}
