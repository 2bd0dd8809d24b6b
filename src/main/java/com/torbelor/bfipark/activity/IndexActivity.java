/*
 * Shows a splash layout drawn under a transparent status bar, then after three seconds starts
 * MainActivity with any extras this activity received and finishes itself. The Timer is built in
 * onCreate and cancelled in onDestroy, and onResume and onPause report the screen to the Umeng
 * analytics agent.
 */
package com.torbelor.bfipark.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.torbelor.bfipark.R;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 启动页界面
 */
public class IndexActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dropping the translucent flag and requesting a fullscreen layout lets the content draw
        // under the status bar.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                // From Android N the decor view paints its own status bar tint; reflection sets
                // that private color to transparent, and if the class or field is missing the
                // exception is swallowed and the tint stays.
                Class<?> decorViewClazz = Class.forName("com.android.internal.policy.DecorView");
                Field field = decorViewClazz.getDeclaredField("mSemiTransparentStatusBarColor");
                field.setAccessible(true);
                field.setInt(getWindow().getDecorView(), Color.TRANSPARENT);  //改为透明
            } catch (Exception e) {

            }
        }
        setContentView(R.layout.activity_index);
        // Null when the launching intent carried no extras; kept for the timer task to forward.
        bundle = getIntent().getExtras();
        timer = new Timer();
        // After 3000 ms the task runs on the Timer's own thread, opens MainActivity and finishes
        // the splash, unless the splash has been destroyed first.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                //通过intent对象实现从一个Activity跳转到另外一个Activity
                Intent intent = new Intent(IndexActivity.this, MainActivity.class);
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
                startActivity(intent);
                //结束当前的Activity
                IndexActivity.this.finish();
            }
        }, 3000);
    }

    private Bundle bundle;
    private Timer timer;

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause so the analytics agent can time this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the Timer's thread, and the task if it has not run yet.
        timer.cancel();
    }

}
