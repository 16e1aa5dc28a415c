/*
 * Wraps the inflated dialog layout, a FrameLayout holding one AppCompatEditText, and hands out
 * typed references to both. Callers either go through an inflate overload, which ends in bind, or
 * call bind directly on a view they already have. bind looks up the edit text by id and fails fast
 * with a named error if it is absent.
 */
package br.com.pridalia.possitefandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pridalia.possitefandroid.R;

public final class FragmentUpdateDeviceDataDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatEditText edtUpdateValue;

  private FragmentUpdateDeviceDataDialogBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatEditText edtUpdateValue) {
    this.rootView = rootView;
    this.edtUpdateValue = edtUpdateValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpdateDeviceDataDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a binding that is not attached anywhere: it passes no parent and attachToParent
    // false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpdateDeviceDataDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, then adds the view by hand, so bind
    // always receives the layout's own root. Passing attachToParent true with a null parent throws
    // a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_update_device_data_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpdateDeviceDataDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      id = R.id.edtUpdateValue;
      AppCompatEditText edtUpdateValue = ViewBindings.findChildViewById(rootView, id);
      if (edtUpdateValue == null) {
        break missingId;
      }

      return new FragmentUpdateDeviceDataDialogBinding((FrameLayout) rootView, edtUpdateValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
