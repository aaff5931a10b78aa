/*
 * Base for screens that inflate a layout id given by the subclass, bind views with ButterKnife and
 * hide the support action bar. Each instance is pushed onto ActivityStack's shared stack in
 * onCreate and removed in onDestroy. Creation, start and stop are reported to the
 * SplashAdvertiseHelper interval controller singleton. Activity results are forwarded to one
 * optional listener before the superclass handles them.
 */
package com.evnotra.tcmpregnant.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Optional;

import app.share.ActivityStack;

import app.ui.base.BaseRxActivity;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.common.TcmApplication;
import com.evnotra.tcmpregnant.util.SplashAdvertiseHelper;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

public abstract class SimpleBaseActivity extends BaseRxActivity {

    /**
     * Only one listener is held: setting another replaces it, and setting null turns forwarding
     * off.
     */
    public ActivityResultListener resultListener;

    static {
        // Runs once when the class loads, before any subclass inflates a layout, so that AppCompat
        // can use vector drawables referenced from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Read in onCreate before ButterKnife.bind, so it must name a layout that contains every
     * required view the subclass binds.
     */
    public abstract int getLayoutId();

    public void setResultListener(ActivityResultListener listener) {
        this.resultListener = listener;
    }

    public void setToolbarTitle(String title) {
        // A layout without tvToolbarTitle simply ignores the call.
        TextView tvToolbarTitle = (TextView) findViewById(R.id.tvToolbarTitle);
        if (tvToolbarTitle != null) {
            tvToolbarTitle.setText(title);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultListener != null) {
            resultListener.onResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * SimpleBaseActivity_ViewBinding calls this only when the layout has a backButton view.
     */
    @Optional
    public void onBackClick() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before bind, because the binding looks up views in the inflated
        // layout.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        TcmApplication application = TcmApplication.instance;
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
        // The instance stays on the shared stack until onDestroy removes it.
        ActivityStack.getInstance().activityStack.push(this);
        SplashAdvertiseHelper.SplashAdIntervalContral.getInstance().onActivityCreated();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().activityStack.remove(this);
    }

    public AppCompatActivity asDelegate() {
        return this;
    }

    @Override
    public void onStart() {
        SplashAdvertiseHelper.SplashAdIntervalContral.getInstance().onActivityStarted(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        SplashAdvertiseHelper.SplashAdIntervalContral.getInstance().onActivityStopped(this);
        super.onStop();
    }

    public interface ActivityResultListener {
        void onResult(int requestCode, int resultCode, Intent data);
    }
}
