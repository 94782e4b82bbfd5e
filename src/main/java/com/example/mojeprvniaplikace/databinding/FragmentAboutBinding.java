/*
 * Gives typed access to the about screen: a ScrollView root holding an ImageView and two
 * TextViews. The inflate overloads build the tree and pass its root to bind. bind looks up the
 * three children by id in field order and constructs the binding only when all of them exist;
 * otherwise it throws a NullPointerException naming the first missing id.
 */
package com.example.mojeprvniaplikace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mojeprvniaplikace.R;

public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView myImage;

  @NonNull
  public final TextView myText;

  @NonNull
  public final TextView paragraphText;

  private FragmentAboutBinding(@NonNull ScrollView rootView, @NonNull ImageView myImage,
      @NonNull TextView myText, @NonNull TextView paragraphText) {
    this.rootView = rootView;
    this.myImage = myImage;
    this.myText = myText;
    this.paragraphText = paragraphText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this returns the ScrollView root; a given parent only supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the first view not
    // found.
    missingId: {
      id = R.id.myImage;
      ImageView myImage = ViewBindings.findChildViewById(rootView, id);
      if (myImage == null) {
        break missingId;
      }

      id = R.id.myText;
      TextView myText = ViewBindings.findChildViewById(rootView, id);
      if (myText == null) {
        break missingId;
      }

      id = R.id.paragraphText;
      TextView paragraphText = ViewBindings.findChildViewById(rootView, id);
      if (paragraphText == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast throws ClassCastException if the
      // root is not a ScrollView.
      return new FragmentAboutBinding((ScrollView) rootView, myImage, myText, paragraphText);
    }
    // Example: if myText is missing, myImage is found and the next step breaks with id equal to
    // R.id.myText. paragraphText is then never searched for, and the message names myText's
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
