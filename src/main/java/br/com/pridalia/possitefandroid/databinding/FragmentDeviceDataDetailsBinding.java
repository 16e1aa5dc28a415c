/*
 * Gives typed access to the device data details screen, whose only required view is a
 * RecyclerView. inflate makes the tree and bind finds the list, returning the binding or throwing
 * with the list's id.
 */
package br.com.pridalia.possitefandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pridalia.possitefandroid.R;

/**
 * Binds the FrameLayout root of fragment_device_data_details to its list, rvDatails.
 */
public final class FragmentDeviceDataDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvDatails;

  private FragmentDeviceDataDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvDatails) {
    this.rootView = rootView;
    this.rvDatails = rvDatails;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceDataDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the FrameLayout root. An optional container only
    // provides layout params, and attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_device_data_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceDataDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The single lookup still goes through the labelled block, so a missing list is reported by
      // its resource name, the same way as any missing view.
      id = R.id.rvDatails;
      RecyclerView rvDatails = ViewBindings.findChildViewById(rootView, id);
      if (rvDatails == null) {
        break missingId;
      }

      // rootView must be a FrameLayout; the cast throws otherwise.
      return new FragmentDeviceDataDetailsBinding((FrameLayout) rootView, rvDatails);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
