/*
 * Gives typed access to the active prayers screen: a ScrollView root holding one TextView. The
 * inflate overloads build the tree and pass its root to bind, which finds the TextView by id. bind
 * returns a binding only when the TextView exists, and otherwise throws a NullPointerException
 * naming the missing resource.
 */
package com.example.mojeprvniaplikace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mojeprvniaplikace.R;

public final class FragmentActivePrayersBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView activePrayersHtmlText;

  private FragmentActivePrayersBinding(@NonNull ScrollView rootView,
      @NonNull TextView activePrayersHtmlText) {
    this.rootView = rootView;
    this.activePrayersHtmlText = activePrayersHtmlText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivePrayersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivePrayersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this returns the ScrollView root; a given parent only supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.fragment_active_prayers, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivePrayersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before the search, so a break leaves the TextView's id for the error message
    // below.
    missingId: {
      id = R.id.active_prayers_html_text;
      TextView activePrayersHtmlText = ViewBindings.findChildViewById(rootView, id);
      if (activePrayersHtmlText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ScrollView.
      return new FragmentActivePrayersBinding((ScrollView) rootView, activePrayersHtmlText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
