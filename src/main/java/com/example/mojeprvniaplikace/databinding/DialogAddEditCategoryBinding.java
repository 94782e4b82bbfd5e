/*
 * Gives typed access to the add and edit category dialog: a LinearLayout root holding one EditText
 * for the category name. The inflate overloads build the tree and pass it to bind, which finds the
 * EditText by id. bind returns a binding only when the EditText exists, and otherwise throws a
 * NullPointerException naming the missing resource.
 */
package com.example.mojeprvniaplikace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mojeprvniaplikace.R;

public final class DialogAddEditCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editTextCategoryName;

  private DialogAddEditCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editTextCategoryName) {
    this.rootView = rootView;
    this.editTextCategoryName = editTextCategoryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddEditCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddEditCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this returns the LinearLayout root; a given parent only supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.dialog_add_edit_category, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddEditCategoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before the search, so a break leaves the name of the view that was not found for
    // the message below.
    missingId: {
      id = R.id.editTextCategoryName;
      EditText editTextCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (editTextCategoryName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new DialogAddEditCategoryBinding((LinearLayout) rootView, editTextCategoryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
