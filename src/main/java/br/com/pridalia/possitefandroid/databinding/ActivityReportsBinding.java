/*
 * Inflates or wraps the activity_reports layout and finds its two required child views, so callers
 * get typed fields instead of calling findViewById. inflate builds the tree and hands its root to
 * bind, which either builds the binding or throws naming the first id it could not find.
 */
package br.com.pridalia.possitefandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pridalia.possitefandroid.R;

/**
 * Binds activity_reports: a home image and the host of the reports navigation graph.
 */
public final class ActivityReportsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHome;

  @NonNull
  public final FragmentContainerView navHostFragment;

  private ActivityReportsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivHome,
      @NonNull FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    this.ivHome = ivHome;
    this.navHostFragment = navHostFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false even when a parent is given. The parent still supplies the
    // root's layout params, and LayoutInflater then returns the layout's own root rather than the
    // parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_reports, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so after a break id names the view that was
    // missing. Lookups run in field order, so if both views are absent, ivHome is the one
    // reported.
    missingId: {
      id = R.id.ivHome;
      ImageView ivHome = ViewBindings.findChildViewById(rootView, id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not this layout's ConstraintLayout root.
      return new ActivityReportsBinding((ConstraintLayout) rootView, ivHome, navHostFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
