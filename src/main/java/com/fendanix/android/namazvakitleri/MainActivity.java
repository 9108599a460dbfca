package com.fendanix.android.namazvakitleri;

import android.os.Build;
import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;

import v5.NewArchActivityDelegate;

public class MainActivity extends ReactActivity {

  public static class RootViewDelegate extends ReactActivityDelegate {

    public RootViewDelegate(ReactActivity activity, String mainComponentName) {
      super(activity, mainComponentName);
    }

    /**
     * With concurrent root off and setIsFabric(false), this root view is not a Fabric view.
     */
    @Override
    protected boolean isConcurrentRootEnabled() {
      return false;
    }

    @Override
    protected ReactRootView createRootView() {
      ReactRootView reactRootView = new ReactRootView(getContext());
      reactRootView.setIsFabric(false);

      return reactRootView;
    }
  }

  @Override
  protected ReactActivityDelegate createReactActivityDelegate() {
    return new NewArchActivityDelegate(this, false, new RootViewDelegate(this, getMainComponentName()));
  }

  @Override
  public void invokeDefaultOnBackPressed() {
    // On Android 11 and lower, send the task to the background instead of finishing it
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
      // moveTaskToBack returns false when the task is not moved; the default back handling then
      // runs instead.
      if (!moveTaskToBack(false)) {
        super.invokeDefaultOnBackPressed();
      }
      return;
    }
    super.invokeDefaultOnBackPressed();
  }

  @Override
  protected String getMainComponentName() {
    return "main";
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The theme must be set before super.onCreate builds any views.
    setTheme(2132017172);
    // Passing null drops saved state, so a recreated activity always starts fresh.
    super.onCreate(null);
  }

}
