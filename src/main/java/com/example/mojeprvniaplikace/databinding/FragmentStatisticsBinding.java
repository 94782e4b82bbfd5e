/*
 * Wraps the fragment_statistics layout, whose ConstraintLayout root exposes no named children, so
 * the binding holds only the root. inflate passes the new view to bind, which checks it for null
 * and casts it.
 */
package com.example.mojeprvniaplikace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.mojeprvniaplikace.R;

public final class FragmentStatisticsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentStatisticsBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatisticsBinding bind(@NonNull View rootView) {
    // A null root throws here, naming the parameter, instead of failing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Apart from the null check, the cast is the only validation. A root that is not a
    // ConstraintLayout throws ClassCastException.
    return new FragmentStatisticsBinding((ConstraintLayout) rootView);
  }
}
