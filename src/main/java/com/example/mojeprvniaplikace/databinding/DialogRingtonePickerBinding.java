/*
 * Gives typed access to the ringtone picker dialog: a LinearLayout root holding one RecyclerView
 * for the list. The inflate overloads build the tree and pass it to bind, which finds the
 * RecyclerView by id. bind returns a binding only when the RecyclerView exists, and otherwise
 * throws a NullPointerException naming the missing resource.
 */
package com.example.mojeprvniaplikace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mojeprvniaplikace.R;

public final class DialogRingtonePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView ringtoneRecyclerView;

  private DialogRingtonePickerBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView ringtoneRecyclerView) {
    this.rootView = rootView;
    this.ringtoneRecyclerView = ringtoneRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRingtonePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRingtonePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this returns the LinearLayout root; a given parent only supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.dialog_ringtone_picker, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRingtonePickerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before the search, so a break leaves the id of the RecyclerView for the error
    // message below.
    missingId: {
      id = R.id.ringtoneRecyclerView;
      RecyclerView ringtoneRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (ringtoneRecyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new DialogRingtonePickerBinding((LinearLayout) rootView, ringtoneRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
