/*
 * Binds the home screen: five action buttons and a top LinearLayoutCompat under a ConstraintLayout
 * root. Either inflate overload builds the layout and passes its root to bind. bind resolves the
 * six children in a fixed order into a binding whose fields cannot be reassigned. If any child
 * cannot be found, bind throws an exception that names the first ID that failed. btnNewSale is
 * typed as a MaterialButton, while the other buttons are AppCompatButtons, and the lookups in bind
 * must match those types.
 */
package br.com.pridalia.possitefandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pridalia.possitefandroid.R;

import com.google.android.material.button.MaterialButton;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnMoreOptions;

  @NonNull
  public final MaterialButton btnNewSale;

  @NonNull
  public final AppCompatButton btnReports;

  @NonNull
  public final AppCompatButton btnReprint;

  @NonNull
  public final LinearLayoutCompat llContainerTop;

  /**
   * Private, so instances exist only after bind has confirmed each of the six views is non-null.
   */
  private ActivityHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnMoreOptions,
      @NonNull MaterialButton btnNewSale, @NonNull AppCompatButton btnReports,
      @NonNull AppCompatButton btnReprint, @NonNull LinearLayoutCompat llContainerTop) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnMoreOptions = btnMoreOptions;
    this.btnNewSale = btnNewSale;
    this.btnReports = btnReports;
    this.btnReprint = btnReprint;
    this.llContainerTop = llContainerTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated root detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. With attach false, the inflater returns this
    // layout's root, which bind needs.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.btnCancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnMoreOptions;
      AppCompatButton btnMoreOptions = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreOptions == null) {
        break missingId;
      }

      id = R.id.btnNewSale;
      // findChildViewById is generic, so the local variable's type decides the cast. A view with
      // this ID that is not a MaterialButton throws ClassCastException here instead of taking the
      // missing-view path.
      MaterialButton btnNewSale = ViewBindings.findChildViewById(rootView, id);
      if (btnNewSale == null) {
        break missingId;
      }

      id = R.id.btnReports;
      AppCompatButton btnReports = ViewBindings.findChildViewById(rootView, id);
      if (btnReports == null) {
        break missingId;
      }

      id = R.id.btnReprint;
      AppCompatButton btnReprint = ViewBindings.findChildViewById(rootView, id);
      if (btnReprint == null) {
        break missingId;
      }

      // The resource ID is ll_container_top, which differs in form from the field name
      // llContainerTop.
      id = R.id.ll_container_top;
      LinearLayoutCompat llContainerTop = ViewBindings.findChildViewById(rootView, id);
      if (llContainerTop == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; a layout with another top-level type fails at this
      // cast.
      return new ActivityHomeBinding((ConstraintLayout) rootView, btnCancel, btnMoreOptions,
          btnNewSale, btnReports, btnReprint, llContainerTop);
    }
    // The reported name is the first failure in lookup order. If btnReports and btnReprint are
    // both missing, only btnReports is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
