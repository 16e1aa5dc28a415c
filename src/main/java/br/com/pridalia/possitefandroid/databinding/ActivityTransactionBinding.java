/*
 * Wraps the activity_transaction layout in typed fields. inflate creates the LinearLayout tree and
 * calls bind. bind resolves the two fragment containers and the guide text in a fixed order and
 * builds the binding only when all three exist; otherwise it throws a NullPointerException naming
 * the first missing id. The fields are final, so one binding always points at the views found when
 * bind ran.
 */
package br.com.pridalia.possitefandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pridalia.possitefandroid.R;

/**
 * Binds activity_transaction: the guide text and the two fragment containers the transaction
 * steps are swapped into. The included toolbar is bound apart by ContainerToolbarBinding.
 */
public final class ActivityTransactionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  @NonNull
  public final FragmentContainerView fragmentContainerViewSupport;

  @NonNull
  public final TextView tvGuide;

  private ActivityTransactionBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView fragmentContainerView,
      @NonNull FragmentContainerView fragmentContainerViewSupport, @NonNull TextView tvGuide) {
    this.rootView = rootView;
    this.fragmentContainerView = fragmentContainerView;
    this.fragmentContainerViewSupport = fragmentContainerViewSupport;
    this.tvGuide = tvGuide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as the layout's own root; a parent passed in
    // only provides layout params.
    View root = inflater.inflate(R.layout.activity_transaction, parent, false);
    // When attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransactionBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it holds the id that was not found.
    // fragment_container_view is checked first, then fragment_container_view_support, then
    // tvGuide.
    missingId: {
      id = R.id.fragment_container_view;
      FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      id = R.id.fragment_container_view_support;
      FragmentContainerView fragmentContainerViewSupport = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerViewSupport == null) {
        break missingId;
      }

      id = R.id.tvGuide;
      TextView tvGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvGuide == null) {
        break missingId;
      }

      // Casting to LinearLayout throws if bind is handed a view other than this layout's root.
      return new ActivityTransactionBinding((LinearLayout) rootView, fragmentContainerView,
          fragmentContainerViewSupport, tvGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
