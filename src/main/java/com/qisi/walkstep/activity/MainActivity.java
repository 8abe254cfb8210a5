/*
 * Hosts the step screen and the prize wheel in one container and swaps them when a tab is tapped.
 * showTab marks the tapped tab selected. It adds that tab's fragment under a fixed tag the first
 * time and afterwards only shows it again, then hides the other one, so each fragment keeps its
 * state across switches. On first launch the activity also asks for activity-recognition
 * permission where the platform needs it.
 */
package com.qisi.walkstep.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.qisi.walkstep.R;

import app.walk.ui.LuckyDrawFragment;
import app.walk.ui.StepFragment;

/**
 * The launcher: the step screen and the prize wheel behind a bottom bar of two tabs.
 */
public class MainActivity extends Activity {

    private static final String STEP_TAG = "step";
    private static final String DRAW_TAG = "draw";

    private View stepTab;
    private View drawTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        stepTab = findViewById(R.id.stepTab);
        drawTab = findViewById(R.id.drawTab);
        stepTab.setOnClickListener(v -> showTab(true));
        drawTab.setOnClickListener(v -> showTab(false));
        showTab(true);

        // The step sensor reports nothing without this permission on API 29 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && checkSelfPermission(Manifest.permission.ACTIVITY_RECOGNITION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACTIVITY_RECOGNITION}, 1);
        }
    }

    /**
     * Fragments are looked up by tag rather than kept in fields, so fragments the framework
     * restores are reused instead of added twice. For example, the first tap on the draw tab adds
     * a LuckyDrawFragment tagged "draw" and hides the one tagged "step".
     */
    private void showTab(boolean stepShown) {
        stepTab.setSelected(stepShown);
        drawTab.setSelected(!stepShown);
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        String shownTag = stepShown ? STEP_TAG : DRAW_TAG;
        Fragment shown = fragmentManager.findFragmentByTag(shownTag);
        if (shown == null) {
            transaction.add(R.id.fragmentContainer, stepShown ? new StepFragment() : new LuckyDrawFragment(), shownTag);
        } else {
            transaction.show(shown);
        }
        Fragment hidden = fragmentManager.findFragmentByTag(stepShown ? DRAW_TAG : STEP_TAG);
        if (hidden != null) {
            transaction.hide(hidden);
        }
        transaction.commit();
    }
}
