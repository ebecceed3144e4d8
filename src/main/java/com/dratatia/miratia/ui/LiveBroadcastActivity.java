package com.dratatia.miratia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import io.wondrous.sns.BroadcastCallback;
import io.wondrous.sns.BroadcastCallbackProvider;
import io.wondrous.sns.LiveBroadcastActivityHelper;

/**
 * The live broadcast screen (viewer and broadcaster). All the work is done by the SDK's
 * LiveBroadcastActivityHelper; this activity hands it its lifecycle and gives it to the
 * fragments as their BroadcastCallback.
 */
public class LiveBroadcastActivity extends AppCompatActivity implements BroadcastCallbackProvider {

    private final LiveBroadcastActivityHelper mHelper = new LiveBroadcastActivityHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHelper.onCreate(this, savedInstanceState);
        mHelper.setContentView();
    }

    @Override
    public BroadcastCallback getBroadcastCallback() {
        return mHelper;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mHelper.onNewIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mHelper.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mHelper.onResume();
    }

    @Override
    protected void onPause() {
        mHelper.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mHelper.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mHelper.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return mHelper.dispatchTouchEvent(event) || super.dispatchTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        if (!mHelper.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
