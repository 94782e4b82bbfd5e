/*
 * Gives typed access to the status change dialog: a LinearLayout root holding a RadioGroup and
 * four RadioButtons. The inflate overloads build the tree and pass its root to bind. bind looks up
 * all five views by id in field order and constructs the binding only when every one exists, so
 * callers can read or set the checked option without null checks. The first missing view raises a
 * NullPointerException carrying its resource name.
 */
package com.example.mojeprvniaplikace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mojeprvniaplikace.R;

public final class DialogChangeStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton radioAnswered;

  @NonNull
  public final RadioButton radioConcluded;

  @NonNull
  public final RadioGroup radioGroupStatus;

  @NonNull
  public final RadioButton radioPartiallyAnswered;

  @NonNull
  public final RadioButton radioUnanswered;

  private DialogChangeStatusBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton radioAnswered, @NonNull RadioButton radioConcluded,
      @NonNull RadioGroup radioGroupStatus, @NonNull RadioButton radioPartiallyAnswered,
      @NonNull RadioButton radioUnanswered) {
    this.rootView = rootView;
    this.radioAnswered = radioAnswered;
    this.radioConcluded = radioConcluded;
    this.radioGroupStatus = radioGroupStatus;
    this.radioPartiallyAnswered = radioPartiallyAnswered;
    this.radioUnanswered = radioUnanswered;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a parent and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this returns the LinearLayout root itself; a given parent only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.dialog_change_status, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeStatusBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the first view not
    // found. Later lookups are then skipped.
    missingId: {
      id = R.id.radioAnswered;
      RadioButton radioAnswered = ViewBindings.findChildViewById(rootView, id);
      if (radioAnswered == null) {
        break missingId;
      }

      id = R.id.radioConcluded;
      RadioButton radioConcluded = ViewBindings.findChildViewById(rootView, id);
      if (radioConcluded == null) {
        break missingId;
      }

      id = R.id.radioGroupStatus;
      RadioGroup radioGroupStatus = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupStatus == null) {
        break missingId;
      }

      id = R.id.radioPartiallyAnswered;
      RadioButton radioPartiallyAnswered = ViewBindings.findChildViewById(rootView, id);
      if (radioPartiallyAnswered == null) {
        break missingId;
      }

      id = R.id.radioUnanswered;
      RadioButton radioUnanswered = ViewBindings.findChildViewById(rootView, id);
      if (radioUnanswered == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new DialogChangeStatusBinding((LinearLayout) rootView, radioAnswered, radioConcluded,
          radioGroupStatus, radioPartiallyAnswered, radioUnanswered);
    }
    // Example: if radioPartiallyAnswered is absent, the first three lookups succeed and the fourth
    // breaks with id set to R.id.radioPartiallyAnswered. The exception then carries that id's full
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
