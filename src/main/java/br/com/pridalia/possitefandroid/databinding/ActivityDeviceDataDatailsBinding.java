/*
 * Binds the device-data details screen: a print button, a home icon, a header, a fragment
 * container, a loading indicator and a title under a ConstraintLayout root. inflate creates the
 * view tree from the layout named activity_device_data_datails, spelled as in the class name, and
 * passes it to bind. bind checks the six children in order and builds the binding only when all
 * are present. Otherwise it throws with the first missing ID. The binding exposes the
 * FragmentContainerView but not any fragment hosted in it.
 */
package br.com.pridalia.possitefandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pridalia.possitefandroid.R;

public final class ActivityDeviceDataDatailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnImprimirDeviceData;

  @NonNull
  public final ImageView ivHome;

  @NonNull
  public final ConstraintLayout llHeader;

  /**
   * Bound from the ID nav_host_device_data_fragment. Only the container view is held here, so the
   * fragment inside must be reached through a fragment manager.
   */
  @NonNull
  public final FragmentContainerView navHostDeviceDataFragment;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind is the single path here and guarantees that none of the six views is null.
   */
  private ActivityDeviceDataDatailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnImprimirDeviceData, @NonNull ImageView ivHome,
      @NonNull ConstraintLayout llHeader,
      @NonNull FragmentContainerView navHostDeviceDataFragment, @NonNull ProgressBar pbLoading,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnImprimirDeviceData = btnImprimirDeviceData;
    this.ivHome = ivHome;
    this.llHeader = llHeader;
    this.navHostDeviceDataFragment = navHostDeviceDataFragment;
    this.pbLoading = pbLoading;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceDataDatailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceDataDatailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the inflater can create matching layout params. Because attach is
    // false, the inflater returns this layout's root.
    View root = inflater.inflate(R.layout.activity_device_data_datails, parent, false);
    // Calling with attachToParent true and a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceDataDatailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.btnImprimirDeviceData;
      AppCompatButton btnImprimirDeviceData = ViewBindings.findChildViewById(rootView, id);
      if (btnImprimirDeviceData == null) {
        break missingId;
      }

      id = R.id.ivHome;
      ImageView ivHome = ViewBindings.findChildViewById(rootView, id);
      if (ivHome == null) {
        break missingId;
      }

      // The header uses the underscore ID ll_header, unlike its camelCase field name.
      id = R.id.ll_header;
      ConstraintLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.nav_host_device_data_fragment;
      FragmentContainerView navHostDeviceDataFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostDeviceDataFragment == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityDeviceDataDatailsBinding((ConstraintLayout) rootView,
          btnImprimirDeviceData, ivHome, llHeader, navHostDeviceDataFragment, pbLoading, tvTitle);
    }
    // If both pbLoading and tvTitle are missing, the check on pbLoading runs first, so the message
    // names pbLoading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
