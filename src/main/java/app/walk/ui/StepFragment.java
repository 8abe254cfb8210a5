package app.walk.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qisi.walkstep.activity.HistoryActivity;
import com.qisi.walkstep.activity.SetPlanActivity;
import com.qisi.walkstep.step.service.StepService;
import com.qisi.walkstep.view.StepArcView;

import ad.AdManager;
import base.BaseFragment;
import listener.StepListener;
import model.CoinRecord;
import record.CoinRecordSender;
import res.Anims;
import res.Ids;
import res.Layouts;
import store.SpStore;
import util.DateUtils;
import util.SpUtils;

/**
 * Home step screen. It shows progress from StepService against the saved plan, pays coin rewards
 * at step milestones and handles the daily check-in.
 */
public class StepFragment extends BaseFragment implements View.OnClickListener {
    
    public TextView historyButton;
    public TextView planButton;
    public TextView checkInButton;
    public StepArcView stepArcView;
    public TextView stepGoalText;
    public SpStore spStore;
    public boolean label30Reached;
    public boolean label60Reached;
    public boolean label100Reached;
    public boolean label200Reached;
    public boolean label300Reached;
    public Animation rotateAnim;
    public AdManager adManager;
    public FrameLayout adLayout;
    public boolean isBound = false;

    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            StepService.StepBinder binder = (StepService.StepBinder) service;
            StepService stepService = binder.getService();
            
            // The plan is stored as a String and defaults to 10000. A non-numeric value makes
            // parseInt throw NumberFormatException.
            String planQtyStr = (String) spStore.get("planWalk_QTY", "10000");
            int planQty = Integer.parseInt(planQtyStr);
            stepArcView.setGoalAndSteps(planQty, stepService.getStepCount());
            
            stepService.setStepListener(new StepListener() {
                @Override
                public void onStepChanged(int stepCount) {
                    String planQtyStr = (String) spStore.get("planWalk_QTY", "10000");
                    int planQty = Integer.parseInt(planQtyStr);
                    stepArcView.setGoalAndSteps(planQty, stepCount);
                    Log.e("jdoe", "stepCount = " + stepCount);
                    
                    // Today's steps are stored under a "yyyy年M月d日" key, and checkGoalRewards reads
                    // with the same pattern, so the two must match. The check-in uses a separate
                    // "yyyyMMdd" key in the same store.
                    String todayDate = DateUtils.format("yyyy年M月d日", System.currentTimeMillis());
                    spStore.put(todayDate, stepCount);
                    // Runs after the write above, since it reads the count back from the store.
                    checkGoalRewards();
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Shows zero steps until the service connects and reports its count.
     */
    public final void refreshSteps() {
        String planQtyStr = (String) spStore.get("planWalk_QTY", "10000");
        int planQty = Integer.parseInt(planQtyStr);
        stepArcView.setGoalAndSteps(planQty, 0);
        bindStepService();
        stepGoalText.setText("步数目标：3000步");
        adManager = AdManager.getInstance();
    }

    /**
     * Must run before refreshSteps, which uses spStore and stepArcView set here.
     */
    public final void initViews(View rootView) {
        spStore = new SpStore(context);

        historyButton = rootView.findViewById(Ids.historyButton);
        stepArcView = rootView.findViewById(Ids.stepArcView);
        planButton = rootView.findViewById(Ids.planButton);
        checkInButton = rootView.findViewById(Ids.checkInButton);
        stepGoalText = rootView.findViewById(Ids.stepGoalText);

        planButton.setOnClickListener(this);
        historyButton.setOnClickListener(this);
        checkInButton.setOnClickListener(this);

        String todayDate = DateUtils.format("yyyyMMdd", System.currentTimeMillis());
        // Check-in state is "1" under today's "yyyyMMdd" key; a missing entry counts as not
        // checked in.
        if ("1".equals(spStore.get(todayDate, "0"))) {
            checkInButton.setText("已打卡");
        } else {
            checkInButton.setText("每日打卡");
        }

        rotateAnim = AnimationUtils.loadAnimation(context, Anims.rotate);
        rotateAnim.setInterpolator(new LinearInterpolator());

        adLayout = rootView.findViewById(Ids.adLayout);
    }

    /**
     * Pays each milestone at most once per day, tracked by per-day flags stored from "label_30"
     * through "label_300". Only the band holding the current count is checked: below 3000
     * (nothing), 3000-5999 (+100), 6000-9999 (+300), 10000-19999 (+400), 20000-29999 (+888), 30000
     * and up (+1288). A count that jumps from 2500 to 6500 between updates pays only the 300 band.
     */
    public final void checkGoalRewards() {
        String todayDate = DateUtils.format("yyyy年M月d日", System.currentTimeMillis());
        label30Reached = (boolean) SpUtils.get(context, "label_30", todayDate, false);
        label60Reached = (boolean) SpUtils.get(context, "label_60", todayDate, false);
        label100Reached = (boolean) SpUtils.get(context, "label_100", todayDate, false);
        label200Reached = (boolean) SpUtils.get(context, "label_200", todayDate, false);
        label300Reached = (boolean) SpUtils.get(context, "label_300", todayDate, false);

        String timeStamp = DateUtils.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
        // The cast requires an Integer; the count is 0 when no steps were recorded today.
        int stepCount = (int) spStore.get(todayDate, 0);
        int coinCount = (int) spStore.get("Coin_Num", 0);

        // Each branch shows the next goal above the band the count is in.
        if (stepCount < 3000) {
            stepGoalText.setText("步数目标：3000步");
        } else if (3000 <= stepCount && stepCount < 6000) {
            stepGoalText.setText("步数目标：6000步");
            if (!label30Reached) {
                Toast.makeText(context, "目标已完成，金币+100", Toast.LENGTH_SHORT).show();
                spStore.put("Coin_Num", coinCount + 100);
                
                CoinRecordSender coinRecordSender = new CoinRecordSender();
                String recordText = coinRecordSender.send(new CoinRecord(timeStamp, "100", "步数3000"));
                SpUtils.put(context, "coin_re", timeStamp, recordText);
                
                label30Reached = true;
                SpUtils.put(context, "label_30", todayDate, true);
            }
        } else if (6000 <= stepCount && stepCount < 10000) {
            stepGoalText.setText("步数目标：10000步");
            if (!label60Reached) {
                Toast.makeText(context, "目标已完成，金币+300", Toast.LENGTH_SHORT).show();
                spStore.put("Coin_Num", coinCount + 300);
                
                CoinRecordSender coinRecordSender = new CoinRecordSender();
                String recordText = coinRecordSender.send(new CoinRecord(timeStamp, "300", "步数6000"));
                SpUtils.put(context, "coin_re", timeStamp, recordText);
                
                label60Reached = true;
                SpUtils.put(context, "label_60", todayDate, true);
            }
        } else if (10000 <= stepCount && stepCount < 20000) {
            stepGoalText.setText("追加目标：20000步");
            if (!label100Reached) {
                Toast.makeText(context, "目标已完成，金币+400", Toast.LENGTH_SHORT).show();
                spStore.put("Coin_Num", coinCount + 400);
                
                CoinRecordSender coinRecordSender = new CoinRecordSender();
                String recordText = coinRecordSender.send(new CoinRecord(timeStamp, "400", "步数10000"));
                SpUtils.put(context, "coin_re", timeStamp, recordText);
                
                label100Reached = true;
                SpUtils.put(context, "label_100", todayDate, true);
            }
        } else if (20000 <= stepCount && stepCount < 30000) {
            stepGoalText.setText("追加目标：30000步");
            if (!label200Reached) {
                Toast.makeText(context, "目标已完成，金币+888", Toast.LENGTH_SHORT).show();
                spStore.put("Coin_Num", coinCount + 888);
                
                CoinRecordSender coinRecordSender = new CoinRecordSender();
                String recordText = coinRecordSender.send(new CoinRecord(timeStamp, "888", "步数20000"));
                SpUtils.put(context, "coin_re", timeStamp, recordText);
                
                label200Reached = true;
                SpUtils.put(context, "label_200", todayDate, true);
            }
        } else {
            stepGoalText.setText("已完成全部目标，明天再来吧");
            if (!label300Reached) {
                Toast.makeText(context, "目标已完成，金币+1288", Toast.LENGTH_SHORT).show();
                spStore.put("Coin_Num", coinCount + 1288);
                
                CoinRecordSender coinRecordSender = new CoinRecordSender();
                String recordText = coinRecordSender.send(new CoinRecord(timeStamp, "1288", "步数30000"));
                SpUtils.put(context, "coin_re", timeStamp, recordText);
                
                label300Reached = true;
                SpUtils.put(context, "label_300", todayDate, true);
            }
        }
    }

    public final void bindStepService() {
        Intent intent = new Intent(getActivity(), StepService.class);
        // Both bound and started, so the service keeps running after this fragment unbinds.
        isBound = getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        getActivity().startService(intent);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == Ids.checkInButton) {
            String todayDate = DateUtils.format("yyyyMMdd", System.currentTimeMillis());
            // Only a "0" or missing entry credits 50 coins. The entry becomes "1" first, so a
            // repeat tap on the same day shows the already-checked-in toast.
            if ("0".equals(spStore.get(todayDate, "0"))) {
                spStore.put(todayDate, "1");
                Toast.makeText(context, "已打卡，金币+50", Toast.LENGTH_SHORT).show();
                
                int coinCount = (int) spStore.get("Coin_Num", 0);
                spStore.put("Coin_Num", coinCount + 50);
                checkInButton.setText("已打卡");
                
                String timeStamp = DateUtils.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
                CoinRecordSender coinRecordSender = new CoinRecordSender();
                String recordText = coinRecordSender.send(new CoinRecord(timeStamp, "50", "每日签到"));
                SpUtils.put(context, "coin_re", timeStamp, recordText);
            } else {
                Toast.makeText(context, "今日已打卡,明天再来吧！", Toast.LENGTH_SHORT).show();
            }
        } else if (viewId == Ids.planButton) {
            startActivity(new Intent(getActivity(), SetPlanActivity.class));
        } else if (viewId == Ids.historyButton) {
            startActivity(new Intent(getActivity(), HistoryActivity.class));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(Layouts.fragmentStep, container, false);
        setupTitleBar(rootView, Ids.titleBar, 0);
        initViews(rootView);
        refreshSteps();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (isBound) {
            getActivity().unbindService(serviceConnection);
            isBound = false;
        }
        super.onDestroyView();
    }
}
