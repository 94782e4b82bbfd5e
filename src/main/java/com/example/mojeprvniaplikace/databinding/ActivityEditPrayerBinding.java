/*
 * Gives typed access to the prayer editing screen: a ScrollView root holding two Buttons, an
 * ImageView, a LinearLayout, four EditText inputs, a TextView and three Spinners. The inflate
 * overloads build the view tree and pass its root to bind. bind finds each of the twelve children
 * by id and constructs the binding only after every lookup succeeds, so all public fields are
 * non-null once an instance exists. A missing child ends binding with a NullPointerException
 * naming that view's resource, and no partly filled binding is returned.
 */
package com.example.mojeprvniaplikace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mojeprvniaplikace.R;

public final class ActivityEditPrayerBinding implements ViewBinding {
  /**
   * The inflated layout root, cast to ScrollView by bind; getRoot hands it to the caller so it can
   * be placed on screen.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonEditCancel;

  @NonNull
  public final ImageView buttonEditManageCategoriesIcon;

  @NonNull
  public final Button buttonEditSave;

  @NonNull
  public final LinearLayout editCategoryLayout;

  @NonNull
  public final EditText editTextEditFullDescription;

  @NonNull
  public final EditText editTextEditPersonName;

  @NonNull
  public final EditText editTextEditShortDescription;

  @NonNull
  public final EditText editTextEditTitle;

  @NonNull
  public final TextView myTextView;

  @NonNull
  public final Spinner spinnerEditCategories;

  @NonNull
  public final Spinner spinnerEditPriority;

  @NonNull
  public final Spinner spinnerEditStatus;

  private ActivityEditPrayerBinding(@NonNull ScrollView rootView,
      @NonNull Button buttonEditCancel, @NonNull ImageView buttonEditManageCategoriesIcon,
      @NonNull Button buttonEditSave, @NonNull LinearLayout editCategoryLayout,
      @NonNull EditText editTextEditFullDescription, @NonNull EditText editTextEditPersonName,
      @NonNull EditText editTextEditShortDescription, @NonNull EditText editTextEditTitle,
      @NonNull TextView myTextView, @NonNull Spinner spinnerEditCategories,
      @NonNull Spinner spinnerEditPriority, @NonNull Spinner spinnerEditStatus) {
    this.rootView = rootView;
    this.buttonEditCancel = buttonEditCancel;
    this.buttonEditManageCategoriesIcon = buttonEditManageCategoriesIcon;
    this.buttonEditSave = buttonEditSave;
    this.editCategoryLayout = editCategoryLayout;
    this.editTextEditFullDescription = editTextEditFullDescription;
    this.editTextEditPersonName = editTextEditPersonName;
    this.editTextEditShortDescription = editTextEditShortDescription;
    this.editTextEditTitle = editTextEditTitle;
    this.myTextView = myTextView;
    this.spinnerEditCategories = spinnerEditCategories;
    this.spinnerEditPriority = spinnerEditPriority;
    this.spinnerEditStatus = spinnerEditStatus;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditPrayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without a parent's layout parameters and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditPrayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this returns the layout's own root rather than the parent; a given
    // parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_edit_prayer, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must then be non-null or addView
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditPrayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so breaking out leaves id naming the first view
    // not found. Lookups run in field order and stop at the first failure.
    missingId: {
      id = R.id.buttonEditCancel;
      // findChildViewById returns null when no view with this id exists under rootView, which
      // sends control to the error path below.
      Button buttonEditCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonEditCancel == null) {
        break missingId;
      }

      id = R.id.buttonEditManageCategoriesIcon;
      ImageView buttonEditManageCategoriesIcon = ViewBindings.findChildViewById(rootView, id);
      if (buttonEditManageCategoriesIcon == null) {
        break missingId;
      }

      id = R.id.buttonEditSave;
      Button buttonEditSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonEditSave == null) {
        break missingId;
      }

      id = R.id.edit_category_layout;
      LinearLayout editCategoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (editCategoryLayout == null) {
        break missingId;
      }

      id = R.id.editTextEditFullDescription;
      EditText editTextEditFullDescription = ViewBindings.findChildViewById(rootView, id);
      if (editTextEditFullDescription == null) {
        break missingId;
      }

      id = R.id.editTextEditPersonName;
      EditText editTextEditPersonName = ViewBindings.findChildViewById(rootView, id);
      if (editTextEditPersonName == null) {
        break missingId;
      }

      id = R.id.editTextEditShortDescription;
      EditText editTextEditShortDescription = ViewBindings.findChildViewById(rootView, id);
      if (editTextEditShortDescription == null) {
        break missingId;
      }

      id = R.id.editTextEditTitle;
      EditText editTextEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (editTextEditTitle == null) {
        break missingId;
      }

      id = R.id.myTextView;
      TextView myTextView = ViewBindings.findChildViewById(rootView, id);
      if (myTextView == null) {
        break missingId;
      }

      id = R.id.spinnerEditCategories;
      Spinner spinnerEditCategories = ViewBindings.findChildViewById(rootView, id);
      if (spinnerEditCategories == null) {
        break missingId;
      }

      id = R.id.spinnerEditPriority;
      Spinner spinnerEditPriority = ViewBindings.findChildViewById(rootView, id);
      if (spinnerEditPriority == null) {
        break missingId;
      }

      id = R.id.spinnerEditStatus;
      Spinner spinnerEditStatus = ViewBindings.findChildViewById(rootView, id);
      if (spinnerEditStatus == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the root cast throws ClassCastException if
      // the layout's root is not a ScrollView.
      return new ActivityEditPrayerBinding((ScrollView) rootView, buttonEditCancel,
          buttonEditManageCategoriesIcon, buttonEditSave, editCategoryLayout,
          editTextEditFullDescription, editTextEditPersonName, editTextEditShortDescription,
          editTextEditTitle, myTextView, spinnerEditCategories, spinnerEditPriority,
          spinnerEditStatus);
    }
    // Example: if buttonEditSave is absent, the first two lookups succeed and the third breaks
    // with id set to R.id.buttonEditSave. getResourceName turns that id into its full
    // package:type/entry name, which the exception message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
