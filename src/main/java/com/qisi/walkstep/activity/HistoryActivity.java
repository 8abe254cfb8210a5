/*
 * Builds seven rows by stepping a Calendar back one day at a time from now. Each row reads that
 * day's step count from SpStore under the same date key StepService writes, and the rows go into a
 * plain single-line list.
 */
package com.qisi.walkstep.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.qisi.walkstep.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import store.SpStore;
import util.DateUtils;

/**
 * Lists the steps of the past seven days, today first.
 */
public class HistoryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        SpStore spStore = new SpStore(this);
        List<String> days = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < 7; i++) {
            // The pattern must match StepService's key exactly, or every row reads the default 0.
            String dayKey = DateUtils.format("yyyy年M月d日", day.getTimeInMillis());
            days.add(dayKey + "  " + spStore.get(dayKey, 0) + "步");
            day.add(Calendar.DAY_OF_MONTH, -1);
        }
        ListView historyList = findViewById(R.id.historyList);
        historyList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, days));
    }
}
