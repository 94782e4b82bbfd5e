/*
 * Binds the fragment_reminders layout, a ConstraintLayout root holding an add button and a
 * RecyclerView, to typed final fields. inflate passes the inflated root to bind, and bind fails
 * fast if either view is absent, so a constructed binding always holds both.
 */
package com.example.mojeprvniaplikace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mojeprvniaplikace.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentRemindersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonAddSummaryReminder;

  @NonNull
  public final RecyclerView recyclerViewReminders;

  private FragmentRemindersBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonAddSummaryReminder,
      @NonNull RecyclerView recyclerViewReminders) {
    this.rootView = rootView;
    this.buttonAddSummaryReminder = buttonAddSummaryReminder;
    this.recyclerViewReminders = recyclerViewReminders;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRemindersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRemindersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root needed by bind, while parent still supplies
    // layout params. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_reminders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRemindersBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is then reported below.
    int id;
    // Lookups run in field order, so if both views are missing, only buttonAddSummaryReminder is
    // reported.
    missingId: {
      id = R.id.buttonAddSummaryReminder;
      MaterialButton buttonAddSummaryReminder = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddSummaryReminder == null) {
        break missingId;
      }

      id = R.id.recyclerViewReminders;
      RecyclerView recyclerViewReminders = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewReminders == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes only after both lookups succeed. A root of another type
      // throws ClassCastException here rather than the missing-view error.
      return new FragmentRemindersBinding((ConstraintLayout) rootView, buttonAddSummaryReminder,
          recyclerViewReminders);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
