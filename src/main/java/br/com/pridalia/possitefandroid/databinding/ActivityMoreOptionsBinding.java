/*
 * Binds the activity_more_options layout to typed references for a home image, a top container and
 * a fragment container for navigation. The inflate overloads lead into bind, which resolves the
 * three views by id in order and creates the instance only when all are present; otherwise it
 * throws naming the first missing id.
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

public final class ActivityMoreOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
   public final ImageView ivHome;

  /**
   * Declared as ConstraintLayout, so the view with id ll_container_top must be one; bind's generic
   * lookup casts on assignment and throws ClassCastException for another type.
   */
  @NonNull
   public final ConstraintLayout llContainerTop;

  @NonNull
   public final FragmentContainerView navHostFragment;

  private ActivityMoreOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivHome, @NonNull ConstraintLayout llContainerTop,
      @NonNull FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    this.ivHome = ivHome;
    this.llContainerTop = llContainerTop;
    this.navHostFragment = navHostFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoreOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoreOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is this layout's root, which bind then casts
    // to ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_more_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoreOptionsBinding bind(@NonNull View rootView) {
    int id;
    // Each id assignment comes before its lookup so the error path after the block can name
    // whichever of the three views was missing first.
    missingId: {
      id = R.id.ivHome;
      ImageView ivHome = ViewBindings.findChildViewById(rootView, id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.ll_container_top;
      ConstraintLayout llContainerTop = ViewBindings.findChildViewById(rootView, id);
      if (llContainerTop == null) {
        break missingId;
      }

      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      return new ActivityMoreOptionsBinding((ConstraintLayout) rootView, ivHome, llContainerTop,
          navHostFragment);
    }
    // Resolves the numeric id to its package:id/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
