/*
 * Wraps the list_item_reminder layout in typed references to its edit and delete buttons and its
 * label, time and days texts. Both inflate overloads pass the inflated root to bind, which looks
 * up the five children in a fixed order and only builds a binding when all are present. If one is
 * absent, bind throws a NullPointerException naming the first missing ID.
 */
package com.example.mojeprvniaplikace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mojeprvniaplikace.R;

public final class ListItemReminderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonDeleteReminder;

  @NonNull
  public final ImageButton buttonEditReminder;

  @NonNull
  public final TextView textViewReminderDays;

  @NonNull
  public final TextView textViewReminderLabel;

  @NonNull
  public final TextView textViewReminderTime;

  /**
   * Private, so only bind constructs instances, and only after each of the five lookups has
   * returned a view.
   */
  private ListItemReminderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonDeleteReminder, @NonNull ImageButton buttonEditReminder,
      @NonNull TextView textViewReminderDays, @NonNull TextView textViewReminderLabel,
      @NonNull TextView textViewReminderTime) {
    this.rootView = rootView;
    this.buttonDeleteReminder = buttonDeleteReminder;
    this.buttonEditReminder = buttonEditReminder;
    this.textViewReminderDays = textViewReminderDays;
    this.textViewReminderLabel = textViewReminderLabel;
    this.textViewReminderTime = textViewReminderTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from the parent's type,
    // while false keeps the root detached so it is added below only on request; when
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.list_item_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemReminderBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it on the first missing view; e.g. if
    // textViewReminderTime alone is absent, the four earlier lookups succeed and the message names
    // that ID.
    missingId: {
      id = R.id.buttonDeleteReminder;
      // The search covers views below rootView only, and a view with this ID but not an
      // ImageButton fails with ClassCastException at this assignment.
      ImageButton buttonDeleteReminder = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeleteReminder == null) {
        break missingId;
      }

      id = R.id.buttonEditReminder;
      ImageButton buttonEditReminder = ViewBindings.findChildViewById(rootView, id);
      if (buttonEditReminder == null) {
        break missingId;
      }

      id = R.id.textViewReminderDays;
      TextView textViewReminderDays = ViewBindings.findChildViewById(rootView, id);
      if (textViewReminderDays == null) {
        break missingId;
      }

      id = R.id.textViewReminderLabel;
      TextView textViewReminderLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewReminderLabel == null) {
        break missingId;
      }

      id = R.id.textViewReminderTime;
      TextView textViewReminderTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewReminderTime == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all five lookups succeed, so a missing child is
      // reported before a root of the wrong type.
      return new ListItemReminderBinding((ConstraintLayout) rootView, buttonDeleteReminder,
          buttonEditReminder, textViewReminderDays, textViewReminderLabel, textViewReminderTime);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
