/*
 * Gives fragment code a typed, final field for each named view in the fragment_reminder_settings
 * layout, so widgets are read and wired through fields instead of repeated id lookups. Control
 * always ends in bind: the one-argument inflate calls the three-argument one, which inflates the
 * layout and passes its root to bind, and code that already holds the inflated view can call bind
 * directly. bind resolves every id under the root and throws as soon as one is absent. Only after
 * that does it call the private constructor, so an instance never exists with a missing view. The
 * fields are set once, and all of them belong to the one view tree the binding was built from.
 */
package com.example.mojeprvniaplikace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mojeprvniaplikace.R;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentReminderSettingsBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is kept private and exposed only through getRoot, which returns
   * it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnIntervalEndTime;

  @NonNull
  public final Button btnIntervalStartTime;

  @NonNull
  public final Button btnSetDate;

  @NonNull
  public final Button btnSetSound;

  @NonNull
  public final Button btnSetTime;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final LinearLayout dateSelectionLayout;

  @NonNull
  public final TextInputEditText editTextIntervalValue;

  @NonNull
  public final TextInputEditText editTextTitle;

  @NonNull
  public final LinearLayout intervalSettingsLayout;

  @NonNull
  public final TextView labelTime;

  @NonNull
  public final LinearLayout repeatingDaysLayout;

  @NonNull
  public final Spinner spinnerIntervalUnit;

  @NonNull
  public final TextView summaryReminderTitle;

  @NonNull
  public final SwitchMaterial switchIntervalRepetition;

  @NonNull
  public final SwitchMaterial switchVibration;

  @NonNull
  public final TextInputLayout titleInputLayout;

  @NonNull
  public final Button toggleFriday;

  /**
   * The group is held alongside the seven day buttons. Each button is found by its own id anywhere
   * under the root, not read out of the group, so every button must carry its id wherever it sits
   * in the tree.
   */
  @NonNull
  public final MaterialButtonToggleGroup toggleGroupDays;

  @NonNull
  public final Button toggleMonday;

  @NonNull
  public final Button toggleSaturday;

  @NonNull
  public final Button toggleSunday;

  @NonNull
  public final Button toggleThursday;

  @NonNull
  public final Button toggleTuesday;

  @NonNull
  public final Button toggleWednesday;

  /**
   * Private, so bind is the only way to get an instance, and bind passes only views it has already
   * null-checked. The constructor itself does no checks and only stores the references.
   */
  private FragmentReminderSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnIntervalEndTime, @NonNull Button btnIntervalStartTime,
      @NonNull Button btnSetDate, @NonNull Button btnSetSound, @NonNull Button btnSetTime,
      @NonNull Button buttonCancel, @NonNull Button buttonSave,
      @NonNull LinearLayout dateSelectionLayout, @NonNull TextInputEditText editTextIntervalValue,
      @NonNull TextInputEditText editTextTitle, @NonNull LinearLayout intervalSettingsLayout,
      @NonNull TextView labelTime, @NonNull LinearLayout repeatingDaysLayout,
      @NonNull Spinner spinnerIntervalUnit, @NonNull TextView summaryReminderTitle,
      @NonNull SwitchMaterial switchIntervalRepetition, @NonNull SwitchMaterial switchVibration,
      @NonNull TextInputLayout titleInputLayout, @NonNull Button toggleFriday,
      @NonNull MaterialButtonToggleGroup toggleGroupDays, @NonNull Button toggleMonday,
      @NonNull Button toggleSaturday, @NonNull Button toggleSunday, @NonNull Button toggleThursday,
      @NonNull Button toggleTuesday, @NonNull Button toggleWednesday) {
    this.rootView = rootView;
    this.btnIntervalEndTime = btnIntervalEndTime;
    this.btnIntervalStartTime = btnIntervalStartTime;
    this.btnSetDate = btnSetDate;
    this.btnSetSound = btnSetSound;
    this.btnSetTime = btnSetTime;
    this.buttonCancel = buttonCancel;
    this.buttonSave = buttonSave;
    this.dateSelectionLayout = dateSelectionLayout;
    this.editTextIntervalValue = editTextIntervalValue;
    this.editTextTitle = editTextTitle;
    this.intervalSettingsLayout = intervalSettingsLayout;
    this.labelTime = labelTime;
    this.repeatingDaysLayout = repeatingDaysLayout;
    this.spinnerIntervalUnit = spinnerIntervalUnit;
    this.summaryReminderTitle = summaryReminderTitle;
    this.switchIntervalRepetition = switchIntervalRepetition;
    this.switchVibration = switchVibration;
    this.titleInputLayout = titleInputLayout;
    this.toggleFriday = toggleFriday;
    this.toggleGroupDays = toggleGroupDays;
    this.toggleMonday = toggleMonday;
    this.toggleSaturday = toggleSaturday;
    this.toggleSunday = toggleSunday;
    this.toggleThursday = toggleThursday;
    this.toggleTuesday = toggleTuesday;
    this.toggleWednesday = toggleWednesday;
  }

  /**
   * Returns the same object bind received; the cast to LinearLayout happened once, at
   * construction.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with a null parent and no attaching, so the root gets no parent layout
   * params and comes back detached.
   */
  @NonNull
  public static FragmentReminderSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because addView is then called on it. With
   * a null parent the layout is inflated without parent layout params.
   */
  @NonNull
  public static FragmentReminderSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, and bind needs
    // that root. parent is still used to build the root's layout params, and attaching is done by
    // hand just below.
    View root = inflater.inflate(R.layout.fragment_reminder_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if bind throws, the root has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds all these ids under a LinearLayout root. If rootView is not
   * a ViewGroup, every lookup returns null, so the first check fails and the error names
   * btnIntervalEndTime. A view that is found under an id but has a different type fails with
   * ClassCastException at its assignment.
   */
  @NonNull
  public static FragmentReminderSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is then reported below.
    int id;
    missingId: {
      // findChildViewById searches the root's children and their descendants but never the root
      // itself. It returns the first match in child order, so if an id appears twice, the earlier
      // view is the one bound.
      id = R.id.btnIntervalEndTime;
      Button btnIntervalEndTime = ViewBindings.findChildViewById(rootView, id);
      if (btnIntervalEndTime == null) {
        break missingId;
      }

      id = R.id.btnIntervalStartTime;
      Button btnIntervalStartTime = ViewBindings.findChildViewById(rootView, id);
      if (btnIntervalStartTime == null) {
        break missingId;
      }

      id = R.id.btnSetDate;
      Button btnSetDate = ViewBindings.findChildViewById(rootView, id);
      if (btnSetDate == null) {
        break missingId;
      }

      id = R.id.btnSetSound;
      Button btnSetSound = ViewBindings.findChildViewById(rootView, id);
      if (btnSetSound == null) {
        break missingId;
      }

      id = R.id.btnSetTime;
      Button btnSetTime = ViewBindings.findChildViewById(rootView, id);
      if (btnSetTime == null) {
        break missingId;
      }

      id = R.id.buttonCancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonSave;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.dateSelectionLayout;
      LinearLayout dateSelectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateSelectionLayout == null) {
        break missingId;
      }

      id = R.id.editTextIntervalValue;
      TextInputEditText editTextIntervalValue = ViewBindings.findChildViewById(rootView, id);
      if (editTextIntervalValue == null) {
        break missingId;
      }

      id = R.id.editTextTitle;
      TextInputEditText editTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (editTextTitle == null) {
        break missingId;
      }

      id = R.id.intervalSettingsLayout;
      LinearLayout intervalSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (intervalSettingsLayout == null) {
        break missingId;
      }

      id = R.id.labelTime;
      TextView labelTime = ViewBindings.findChildViewById(rootView, id);
      if (labelTime == null) {
        break missingId;
      }

      id = R.id.repeatingDaysLayout;
      LinearLayout repeatingDaysLayout = ViewBindings.findChildViewById(rootView, id);
      if (repeatingDaysLayout == null) {
        break missingId;
      }

      id = R.id.spinnerIntervalUnit;
      Spinner spinnerIntervalUnit = ViewBindings.findChildViewById(rootView, id);
      if (spinnerIntervalUnit == null) {
        break missingId;
      }

      id = R.id.summaryReminderTitle;
      TextView summaryReminderTitle = ViewBindings.findChildViewById(rootView, id);
      if (summaryReminderTitle == null) {
        break missingId;
      }

      id = R.id.switchIntervalRepetition;
      SwitchMaterial switchIntervalRepetition = ViewBindings.findChildViewById(rootView, id);
      if (switchIntervalRepetition == null) {
        break missingId;
      }

      id = R.id.switchVibration;
      SwitchMaterial switchVibration = ViewBindings.findChildViewById(rootView, id);
      if (switchVibration == null) {
        break missingId;
      }

      id = R.id.titleInputLayout;
      TextInputLayout titleInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleInputLayout == null) {
        break missingId;
      }

      id = R.id.toggleFriday;
      Button toggleFriday = ViewBindings.findChildViewById(rootView, id);
      if (toggleFriday == null) {
        break missingId;
      }

      id = R.id.toggleGroupDays;
      MaterialButtonToggleGroup toggleGroupDays = ViewBindings.findChildViewById(rootView, id);
      if (toggleGroupDays == null) {
        break missingId;
      }

      id = R.id.toggleMonday;
      Button toggleMonday = ViewBindings.findChildViewById(rootView, id);
      if (toggleMonday == null) {
        break missingId;
      }

      id = R.id.toggleSaturday;
      Button toggleSaturday = ViewBindings.findChildViewById(rootView, id);
      if (toggleSaturday == null) {
        break missingId;
      }

      id = R.id.toggleSunday;
      Button toggleSunday = ViewBindings.findChildViewById(rootView, id);
      if (toggleSunday == null) {
        break missingId;
      }

      id = R.id.toggleThursday;
      Button toggleThursday = ViewBindings.findChildViewById(rootView, id);
      if (toggleThursday == null) {
        break missingId;
      }

      id = R.id.toggleTuesday;
      Button toggleTuesday = ViewBindings.findChildViewById(rootView, id);
      if (toggleTuesday == null) {
        break missingId;
      }

      id = R.id.toggleWednesday;
      Button toggleWednesday = ViewBindings.findChildViewById(rootView, id);
      if (toggleWednesday == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast of rootView to LinearLayout happens
      // here, after all child checks, so a wrong root type shows up only once every id has been
      // found.
      return new FragmentReminderSettingsBinding((LinearLayout) rootView, btnIntervalEndTime,
          btnIntervalStartTime, btnSetDate, btnSetSound, btnSetTime, buttonCancel, buttonSave,
          dateSelectionLayout, editTextIntervalValue, editTextTitle, intervalSettingsLayout,
          labelTime, repeatingDaysLayout, spinnerIntervalUnit, summaryReminderTitle,
          switchIntervalRepetition, switchVibration, titleInputLayout, toggleFriday,
          toggleGroupDays, toggleMonday, toggleSaturday, toggleSunday, toggleThursday,
          toggleTuesday, toggleWednesday);
    }
    // getResourceName gives the full package:type/entry form, so a missing save button is reported
    // as com.example.mojeprvniaplikace:id/buttonSave rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // An absent view surfaces here as a NullPointerException instead of as a null field. Only the
    // first missing id in lookup order is named, even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
