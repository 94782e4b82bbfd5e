/*
 * Binds the fragment_step_autostart layout, a LinearLayout root with two buttons, a progress bar
 * and three text views, to typed final fields. The one-argument inflate delegates to the
 * three-argument one, which inflates with attachToParent false, attaches by hand if asked, and
 * then calls bind. bind looks up each id in field order and throws a NullPointerException naming
 * the first absent one, so the private constructor only ever receives non-null views. The fields
 * never change after construction.
 */
package com.example.mojeprvniaplikace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mojeprvniaplikace.R;

public final class FragmentStepAutostartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final Button btnOpenSettings;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvStepCounter;

  @NonNull
  public final TextView tvTitle;

  private FragmentStepAutostartBinding(@NonNull LinearLayout rootView, @NonNull Button btnNext,
      @NonNull Button btnOpenSettings, @NonNull ProgressBar progressBar, @NonNull TextView tvInfo,
      @NonNull TextView tvStepCounter, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnOpenSettings = btnOpenSettings;
    this.progressBar = progressBar;
    this.tvInfo = tvInfo;
    this.tvStepCounter = tvStepCounter;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStepAutostartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStepAutostartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself, which bind needs, while parent still
    // shapes the layout params. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_step_autostart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStepAutostartBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is then reported below.
    int id;
    missingId: {
      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      // The id keeps its snake-case form while the field is camelCase, so renaming the id in the
      // layout changes the R.id constant used here.
      id = R.id.btn_open_settings;
      Button btnOpenSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenSettings == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvStepCounter;
      TextView tvStepCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvStepCounter == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all six lookups succeed, so a root of the wrong type
      // is reported by ClassCastException, not by the missing-view message.
      return new FragmentStepAutostartBinding((LinearLayout) rootView, btnNext, btnOpenSettings,
          progressBar, tvInfo, tvStepCounter, tvTitle);
    }
    // Produces the full package:id/name of the first view not found, e.g.
    // com.example.mojeprvniaplikace:id/tvInfo when only tvInfo is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
