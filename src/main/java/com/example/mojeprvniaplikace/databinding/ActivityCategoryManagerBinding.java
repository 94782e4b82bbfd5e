/*
 * Wraps the category manager layout, whose root is a FrameLayout, so callers get typed views
 * without lookups by id. Either inflate overload builds the view tree and passes it to bind, which
 * rejects a null root and casts it. The same FrameLayout object is stored both as the root and as
 * categoryManagerContainer, so the two always refer to one view.
 */
package com.example.mojeprvniaplikace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.mojeprvniaplikace.R;

public final class ActivityCategoryManagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout categoryManagerContainer;

  private ActivityCategoryManagerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout categoryManagerContainer) {
    this.rootView = rootView;
    this.categoryManagerContainer = categoryManagerContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCategoryManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoryManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root, which bind needs; a given
    // parent only supplies layout parameters here.
    View root = inflater.inflate(R.layout.activity_category_manager, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCategoryManagerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout fails here with ClassCastException.
    FrameLayout categoryManagerContainer = (FrameLayout) rootView;

    return new ActivityCategoryManagerBinding((FrameLayout) rootView, categoryManagerContainer);
  }
}
