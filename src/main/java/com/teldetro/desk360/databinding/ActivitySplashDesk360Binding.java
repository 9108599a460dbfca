/*
 * Holds a typed reference to the splash screen's loading indicator, found in the
 * activity_splash_desk_360 layout. Callers either inflate the layout through one of the two
 * inflate overloads or hand an existing root to bind. Both paths end in bind, which looks the
 * indicator up once and stores it for direct use.
 */
package com.teldetro.desk360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.teldetro.desk360.R;
import com.teldetro.desk360.helper.Desk360Loading;

public final class ActivitySplashDesk360Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Desk360Loading loadingProgress;

  private ActivitySplashDesk360Binding(@NonNull RelativeLayout rootView,
      @NonNull Desk360Loading loadingProgress) {
    this.rootView = rootView;
    this.loadingProgress = loadingProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashDesk360Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashDesk360Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and then adds the view by hand. When attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_splash_desk_360, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashDesk360Binding bind(@NonNull View rootView) {
    int id;
    // Every lookup sits inside this labeled block, so a failed lookup breaks out to the throw
    // below. At that point id still holds the resource id that was not found.
    missingId: {
      id = R.id.loading_progress;
      Desk360Loading loadingProgress = rootView.findViewById(id);
      if (loadingProgress == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type fails this cast with a
      // ClassCastException.
      return new ActivitySplashDesk360Binding((RelativeLayout) rootView, loadingProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
