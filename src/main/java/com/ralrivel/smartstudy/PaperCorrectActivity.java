/*
 * Shows a paper view whose drawing mode follows a switch: the view starts in MARK mode, and each
 * toggle sets CORRECT when checked and MARK when unchecked.
 */
package com.ralrivel.smartstudy;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrivel.smartstudy.widget.paperview.PaperCorrectView;

public class PaperCorrectActivity extends AppCompatActivity {

    PaperCorrectView view;
    Switch switchButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paper_correct);
        view = findViewById(R.id.paper_correct_view);
        // The switch's starting checked state is never read, so the view stays in MARK until the
        // user first toggles it.
        view.setMode(PaperCorrectView.Mode.MARK);
        switchButton = findViewById(R.id.switch_button);
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                view.setMode(isChecked ? PaperCorrectView.Mode.CORRECT : PaperCorrectView.Mode.MARK);
            }
        });

    }
}
