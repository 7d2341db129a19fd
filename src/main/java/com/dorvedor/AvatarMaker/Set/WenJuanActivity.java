/*
 * Builds the questionnaire in code from two parallel arrays, one RadioGroup per question inside a
 * scrolling column, and keeps the groups for the submit check. Submitting requires every group to
 * have a checked button. Only the completion flag is stored, not the chosen answers.
 */
package com.dorvedor.AvatarMaker.Set;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;

/**
 * The questionnaire from the settings page. Submitting (every choice answered) stores the
 * "hasCommit" flag in the "Questionnaire" preferences and tells FragmentSheZhi, by its
 * broadcast, to hide its red dot.
 */
public class WenJuanActivity extends AppCompatActivity {

    /**
     * This string must equal the action that the settings page's receiver listens for.
     */
    public static final String ACTION_COMMIT = "com.dorvedor.ringshow.animalvoice.fragment.FragmentSheZhi";

    private static final String[] QUESTIONS = {"您多久使用一次头像制作？", "您最喜欢哪类头像模板？", "您对应用的整体满意度？"};
    /**
     * CHOICES[i] holds the answers to QUESTIONS[i]; the two arrays must stay the same length,
     * since groups is sized from QUESTIONS.
     */
    private static final String[][] CHOICES = {
            {"每天", "每周", "偶尔"},
            {"情侣", "少女", "游戏", "星座"},
            {"满意", "一般", "不满意"}};

    private final RadioGroup[] groups = new RadioGroup[QUESTIONS.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("问卷调查");
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad, pad, pad, pad);
        for (int i = 0; i < QUESTIONS.length; i++) {
            TextView question = new TextView(this);
            question.setText((i + 1) + ". " + QUESTIONS[i]);
            content.addView(question);
            groups[i] = new RadioGroup(this);
            for (String choice : CHOICES[i]) {
                RadioButton button = new RadioButton(this);
                // A unique id per button lets getCheckedRadioButtonId report which choice is
                // checked.
                button.setId(View.generateViewId());
                button.setText(choice);
                groups[i].addView(button);
            }
            content.addView(groups[i]);
        }
        Button submit = new Button(this);
        submit.setText("提交");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        content.addView(submit);

        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(content);
        setContentView(scrollView);
    }

    private void submit() {
        for (int i = 0; i < groups.length; i++) {
            // -1 means no choice in that group. The first unanswered question is named, numbered
            // from 1.
            if (groups[i].getCheckedRadioButtonId() == -1) {
                Toast.makeText(this, "请回答第" + (i + 1) + "题", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        SPUtils.getInstance("Questionnaire").put("hasCommit", true);
        sendBroadcast(new Intent(ACTION_COMMIT));
        Toast.makeText(this, "提交成功，感谢您的反馈！", Toast.LENGTH_SHORT).show();
        finish();
    }
}
