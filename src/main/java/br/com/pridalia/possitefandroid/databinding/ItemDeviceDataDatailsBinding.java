/*
 * Binds a row layout rooted at a ConstraintLayout that holds an AppCompatTextView, edtValor, and a
 * TextView, tvTlabel. Only the three-argument inflate is offered. It inflates the layout,
 * optionally attaches it, then defers to bind. bind resolves both children in order, edtValor
 * first, or throws a NullPointerException naming the one it could not find.
 */
package br.com.pridalia.possitefandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pridalia.possitefandroid.R;

public final class ItemDeviceDataDatailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView edtValor;

  @NonNull
  public final TextView tvTlabel;

  private ItemDeviceDataDatailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView edtValor, @NonNull TextView tvTlabel) {
    this.rootView = rootView;
    this.edtValor = edtValor;
    this.tvTlabel = tvTlabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceDataDatailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout parameters without adding the
    // view. Attaching is done by hand so bind always receives the row's own root. Passing
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_device_data_datails, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceDataDatailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      id = R.id.edtValor;
      AppCompatTextView edtValor = ViewBindings.findChildViewById(rootView, id);
      if (edtValor == null) {
        break missingId;
      }

      id = R.id.tvTlabel;
      TextView tvTlabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTlabel == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other type throws a
      // ClassCastException.
      return new ItemDeviceDataDatailsBinding((ConstraintLayout) rootView, edtValor, tvTlabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
