/*
 * Binds the fragment_settings layout, whose FrameLayout root carries its own id, to typed final
 * fields for a wizard TextView, two switches and the root itself. inflate hands the new root to
 * bind, which resolves each child id and throws on the first one missing. The root field is not
 * looked up but taken from the view passed in, so it is always the same object that getRoot
 * returns.
 */
package com.example.mojeprvniaplikace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mojeprvniaplikace.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnRunWizard;

  /**
   * Holds the same FrameLayout as rootView. Writing through either reference changes the one view.
   */
  @NonNull
  public final FrameLayout settingsFragmentRoot;

  /**
   * A platform Switch, while switchDarkMode is a SwitchMaterial. Code that reads both must use the
   * API each type offers.
   */
  @NonNull
  public final Switch switchCategories;

  @NonNull
  public final SwitchMaterial switchDarkMode;

  private FragmentSettingsBinding(@NonNull FrameLayout rootView, @NonNull TextView btnRunWizard,
      @NonNull FrameLayout settingsFragmentRoot, @NonNull Switch switchCategories,
      @NonNull SwitchMaterial switchDarkMode) {
    this.rootView = rootView;
    this.btnRunWizard = btnRunWizard;
    this.settingsFragmentRoot = settingsFragmentRoot;
    this.switchCategories = switchCategories;
    this.switchDarkMode = switchDarkMode;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is then reported below.
    int id;
    missingId: {
      id = R.id.btn_run_wizard;
      TextView btnRunWizard = ViewBindings.findChildViewById(rootView, id);
      if (btnRunWizard == null) {
        break missingId;
      }

      // The root cannot be found by id because findChildViewById skips the root and searches only
      // its descendants. The cast here throws ClassCastException before the remaining lookups if
      // the root is not a FrameLayout.
      FrameLayout settingsFragmentRoot = (FrameLayout) rootView;

      id = R.id.switch_categories;
      Switch switchCategories = ViewBindings.findChildViewById(rootView, id);
      if (switchCategories == null) {
        break missingId;
      }

      id = R.id.switch_dark_mode;
      SwitchMaterial switchDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (switchDarkMode == null) {
        break missingId;
      }

      // Only reached with all three children found. The root is passed twice, once as rootView and
      // once as settingsFragmentRoot.
      return new FragmentSettingsBinding((FrameLayout) rootView, btnRunWizard, settingsFragmentRoot,
          switchCategories, switchDarkMode);
    }
    // Yields the package:id/name form of the first missing id, for example
    // com.example.mojeprvniaplikace:id/switch_categories.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
