/*
 * Wraps the list_item_prayer card layout in typed references for buttons, spinners, labels, value
 * texts and the section containers. Both inflate overloads inflate the card and pass its root to
 * bind, which resolves twenty-seven child views by ID in a fixed order and returns a binding only
 * if every one is found. The root itself serves as both the binding root and the cardViewPrayer
 * field. A missing ID raises a NullPointerException naming the first absent view, so callers can
 * rely on every public field being non-null.
 */
package com.example.mojeprvniaplikace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mojeprvniaplikace.R;

public final class ListItemPrayerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageButton buttonArchive;

  @NonNull
  public final ImageButton buttonDelete;

  @NonNull
  public final ImageButton buttonEdit;

  @NonNull
  public final ImageButton buttonReminder;

  @NonNull
  public final ImageButton buttonShare;

  /**
   * Holds the same object as rootView, because the card that carries this ID is the layout root
   * rather than a child.
   */
  @NonNull
  public final CardView cardViewPrayer;

  @NonNull
  public final LinearLayout expandableLayout;

  @NonNull
  public final ImageView imageViewReminderIndicator;

  @NonNull
  public final LinearLayout layoutCategory;

  @NonNull
  public final LinearLayout layoutFullDescription;

  @NonNull
  public final LinearLayout layoutPersonName;

  @NonNull
  public final LinearLayout layoutShortDescription;

  @NonNull
  public final RelativeLayout prayerItemLayout;

  @NonNull
  public final Spinner spinnerPriority;

  @NonNull
  public final Spinner spinnerStatus;

  /**
   * Typed as plain View, so a view of any class with this ID satisfies the lookup.
   */
  @NonNull
  public final View statusBorderView;

  @NonNull
  public final TextView textViewCategoryLabel;

  @NonNull
  public final TextView textViewCategoryName;

  @NonNull
  public final TextView textViewFullDescriptionLabel;

  @NonNull
  public final TextView textViewFullDescriptionValue;

  @NonNull
  public final TextView textViewPersonNameLabel;

  @NonNull
  public final TextView textViewPersonNameValue;

  @NonNull
  public final TextView textViewPrayerTitle;

  @NonNull
  public final TextView textViewPriorityLabel;

  @NonNull
  public final TextView textViewShortDescLabel;

  @NonNull
  public final TextView textViewShortDescValue;

  @NonNull
  public final TextView textViewStatusLabel;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private ListItemPrayerBinding(@NonNull CardView rootView, @NonNull ImageButton buttonArchive,
      @NonNull ImageButton buttonDelete, @NonNull ImageButton buttonEdit,
      @NonNull ImageButton buttonReminder, @NonNull ImageButton buttonShare,
      @NonNull CardView cardViewPrayer, @NonNull LinearLayout expandableLayout,
      @NonNull ImageView imageViewReminderIndicator, @NonNull LinearLayout layoutCategory,
      @NonNull LinearLayout layoutFullDescription, @NonNull LinearLayout layoutPersonName,
      @NonNull LinearLayout layoutShortDescription, @NonNull RelativeLayout prayerItemLayout,
      @NonNull Spinner spinnerPriority, @NonNull Spinner spinnerStatus,
      @NonNull View statusBorderView, @NonNull TextView textViewCategoryLabel,
      @NonNull TextView textViewCategoryName, @NonNull TextView textViewFullDescriptionLabel,
      @NonNull TextView textViewFullDescriptionValue, @NonNull TextView textViewPersonNameLabel,
      @NonNull TextView textViewPersonNameValue, @NonNull TextView textViewPrayerTitle,
      @NonNull TextView textViewPriorityLabel, @NonNull TextView textViewShortDescLabel,
      @NonNull TextView textViewShortDescValue, @NonNull TextView textViewStatusLabel) {
    this.rootView = rootView;
    this.buttonArchive = buttonArchive;
    this.buttonDelete = buttonDelete;
    this.buttonEdit = buttonEdit;
    this.buttonReminder = buttonReminder;
    this.buttonShare = buttonShare;
    this.cardViewPrayer = cardViewPrayer;
    this.expandableLayout = expandableLayout;
    this.imageViewReminderIndicator = imageViewReminderIndicator;
    this.layoutCategory = layoutCategory;
    this.layoutFullDescription = layoutFullDescription;
    this.layoutPersonName = layoutPersonName;
    this.layoutShortDescription = layoutShortDescription;
    this.prayerItemLayout = prayerItemLayout;
    this.spinnerPriority = spinnerPriority;
    this.spinnerStatus = spinnerStatus;
    this.statusBorderView = statusBorderView;
    this.textViewCategoryLabel = textViewCategoryLabel;
    this.textViewCategoryName = textViewCategoryName;
    this.textViewFullDescriptionLabel = textViewFullDescriptionLabel;
    this.textViewFullDescriptionValue = textViewFullDescriptionValue;
    this.textViewPersonNameLabel = textViewPersonNameLabel;
    this.textViewPersonNameValue = textViewPersonNameValue;
    this.textViewPrayerTitle = textViewPrayerTitle;
    this.textViewPriorityLabel = textViewPriorityLabel;
    this.textViewShortDescLabel = textViewShortDescLabel;
    this.textViewShortDescValue = textViewShortDescValue;
    this.textViewStatusLabel = textViewStatusLabel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPrayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached; the
    // caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPrayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from the parent's type,
    // while false keeps the root detached so it is added below only on request; when
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.list_item_prayer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPrayerBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID it is about to look up before breaking, so the code after this block
    // always reports the first view in this order that is absent; e.g. if both spinnerStatus and
    // textViewStatusLabel are missing, only spinnerStatus is named.
    missingId: {
      id = R.id.buttonArchive;
      // The lookup searches the views below rootView, not rootView itself; the result is cast to
      // the declared variable type, so a view with this ID but another class throws
      // ClassCastException here instead of yielding null.
      ImageButton buttonArchive = ViewBindings.findChildViewById(rootView, id);
      if (buttonArchive == null) {
        break missingId;
      }

      id = R.id.buttonDelete;
      ImageButton buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.buttonEdit;
      ImageButton buttonEdit = ViewBindings.findChildViewById(rootView, id);
      if (buttonEdit == null) {
        break missingId;
      }

      id = R.id.buttonReminder;
      ImageButton buttonReminder = ViewBindings.findChildViewById(rootView, id);
      if (buttonReminder == null) {
        break missingId;
      }

      id = R.id.buttonShare;
      ImageButton buttonShare = ViewBindings.findChildViewById(rootView, id);
      if (buttonShare == null) {
        break missingId;
      }

      // This cast sits between the button and layout lookups, so a root that is not a CardView
      // fails with ClassCastException once the five buttons are found but before any later ID is
      // checked.
      CardView cardViewPrayer = (CardView) rootView;

      id = R.id.expandableLayout;
      LinearLayout expandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandableLayout == null) {
        break missingId;
      }

      id = R.id.imageViewReminderIndicator;
      ImageView imageViewReminderIndicator = ViewBindings.findChildViewById(rootView, id);
      if (imageViewReminderIndicator == null) {
        break missingId;
      }

      id = R.id.layoutCategory;
      LinearLayout layoutCategory = ViewBindings.findChildViewById(rootView, id);
      if (layoutCategory == null) {
        break missingId;
      }

      id = R.id.layoutFullDescription;
      LinearLayout layoutFullDescription = ViewBindings.findChildViewById(rootView, id);
      if (layoutFullDescription == null) {
        break missingId;
      }

      id = R.id.layoutPersonName;
      LinearLayout layoutPersonName = ViewBindings.findChildViewById(rootView, id);
      if (layoutPersonName == null) {
        break missingId;
      }

      id = R.id.layoutShortDescription;
      LinearLayout layoutShortDescription = ViewBindings.findChildViewById(rootView, id);
      if (layoutShortDescription == null) {
        break missingId;
      }

      // The resource name prayer_item_layout differs from the field name, and this line is where
      // they are tied; renaming the ID in the layout means changing it here.
      id = R.id.prayer_item_layout;
      RelativeLayout prayerItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (prayerItemLayout == null) {
        break missingId;
      }

      id = R.id.spinnerPriority;
      Spinner spinnerPriority = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPriority == null) {
        break missingId;
      }

      id = R.id.spinnerStatus;
      Spinner spinnerStatus = ViewBindings.findChildViewById(rootView, id);
      if (spinnerStatus == null) {
        break missingId;
      }

      // Like prayer_item_layout, this resource name is in a different form from its field, and
      // this line links the two.
      id = R.id.status_border_view;
      View statusBorderView = ViewBindings.findChildViewById(rootView, id);
      if (statusBorderView == null) {
        break missingId;
      }

      id = R.id.textViewCategoryLabel;
      TextView textViewCategoryLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewCategoryLabel == null) {
        break missingId;
      }

      id = R.id.textViewCategoryName;
      TextView textViewCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (textViewCategoryName == null) {
        break missingId;
      }

      id = R.id.textViewFullDescriptionLabel;
      TextView textViewFullDescriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewFullDescriptionLabel == null) {
        break missingId;
      }

      id = R.id.textViewFullDescriptionValue;
      TextView textViewFullDescriptionValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewFullDescriptionValue == null) {
        break missingId;
      }

      id = R.id.textViewPersonNameLabel;
      TextView textViewPersonNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewPersonNameLabel == null) {
        break missingId;
      }

      id = R.id.textViewPersonNameValue;
      TextView textViewPersonNameValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewPersonNameValue == null) {
        break missingId;
      }

      id = R.id.textViewPrayerTitle;
      TextView textViewPrayerTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewPrayerTitle == null) {
        break missingId;
      }

      id = R.id.textViewPriorityLabel;
      TextView textViewPriorityLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewPriorityLabel == null) {
        break missingId;
      }

      id = R.id.textViewShortDescLabel;
      TextView textViewShortDescLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewShortDescLabel == null) {
        break missingId;
      }

      id = R.id.textViewShortDescValue;
      TextView textViewShortDescValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewShortDescValue == null) {
        break missingId;
      }

      id = R.id.textViewStatusLabel;
      TextView textViewStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewStatusLabel == null) {
        break missingId;
      }

      // rootView appears twice in effect, once cast as the root and once as cardViewPrayer, so
      // getRoot() and cardViewPrayer return the same card.
      return new ListItemPrayerBinding((CardView) rootView, buttonArchive, buttonDelete, buttonEdit,
          buttonReminder, buttonShare, cardViewPrayer, expandableLayout,
          imageViewReminderIndicator, layoutCategory, layoutFullDescription, layoutPersonName,
          layoutShortDescription, prayerItemLayout, spinnerPriority, spinnerStatus, statusBorderView,
          textViewCategoryLabel, textViewCategoryName, textViewFullDescriptionLabel,
          textViewFullDescriptionValue, textViewPersonNameLabel, textViewPersonNameValue,
          textViewPrayerTitle, textViewPriorityLabel, textViewShortDescLabel, textViewShortDescValue,
          textViewStatusLabel);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though the cause is a layout that lacks a view, so
    // callers see it as a null failure from bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
