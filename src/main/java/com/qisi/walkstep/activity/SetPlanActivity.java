/*
 * Shows the saved plan, or "10000" when none is saved. On save it parses the field as an int,
 * stores it back as a decimal string and closes. Text that doesn't parse keeps the screen open
 * behind a toast.
 */
package com.qisi.walkstep.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.qisi.walkstep.R;

import store.SpStore;

/**
 * Edits the daily step plan, stored as a String under "planWalk_QTY".
 */
public class SetPlanActivity extends Activity {

    private SpStore spStore;
    private EditText planEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_plan);
        spStore = new SpStore(this);
        planEdit = findViewById(R.id.planEdit);
        planEdit.setText((String) spStore.get("planWalk_QTY", "10000"));
        findViewById(R.id.saveButton).setOnClickListener(v -> savePlan());
    }

    private void savePlan() {
        int plan;
        try {
            // trim lets surrounding spaces through; an empty field or a value beyond int range
            // throws and ends in the toast.
            plan = Integer.parseInt(planEdit.getText().toString().trim());
        } catch (NumberFormatException e) {
            Toast.makeText(this, "请输入有效的步数", Toast.LENGTH_SHORT).show();
            return;
        }
        // Kept as a String because readers fetch this key with a String default, and
        // SharedPreferences throws ClassCastException when a key is read as another type.
        spStore.put("planWalk_QTY", String.valueOf(plan));
        finish();
    }
}
