/*
 * Base for the app's activities: onCreate sets up shared pieces in a fixed order, then calls the
 * subclass hooks for the layout, views and data. Each activity is registered with AppState for its
 * lifetime, reported to the analytics agent on each resume and pause, and finished through
 * NavigationHelper on back or home.
 */
package com.cyrinex.android.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.cyrinex.android.MyApplication;
import com.cyrinex.android.di.component.ActivityComponent;
import com.cyrinex.android.di.component.ActivityComponentImpl;
import com.cyrinex.android.di.module.ActivityModule;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public abstract class BaseActivity extends AppCompatActivity {

    protected ActivityComponent activityComponent;

    private NavigationHelper navigator = new NavigationHelper(BaseActivity.this);

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The helper is asked only when the default handling returns false; it then finishes the
        // activity for the home item.
        return super.onOptionsItemSelected(item) || navigator.handleHomeItem(item);
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        navigator.finishActivity();
    }

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // beforeCreate runs before the component is built and the layout is set, so no view exists
        // yet.
        beforeCreate();
        AppState.getInstance().register(this);
        PushAgent.getInstance(this).onAppStart();
            // Built before initViews and initData so both can use activityComponent.
            activityComponent = ActivityComponentImpl.builder()
                    .setAppComponent(((MyApplication)getApplication()).getAppComponent())
                    .setActivityModule(new ActivityModule(this))
                    .build();
            setContentView(getLayoutId());
            // Binding must follow setContentView, as it looks up views in the inflated layout.
            ButterKnife.bind(this);
            initViews();
            initData();
    }


    @Override
    protected void onResume() {
        super.onResume();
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
        AppState.getInstance().unregister(this);
    }


    protected void beforeCreate() {
    }

    protected abstract void initViews();
    protected abstract void initData();


    public Context getActivityContext() {
        return this;
    }

}
