/*
 * Gives typed access to the date and time entry screen. inflate builds the tree under an optional
 * container and hands the root to bind. bind resolves the six required views, button first and
 * tvTime last, and returns a binding only if every one is present; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package br.com.pridalia.possitefandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pridalia.possitefandroid.R;

/**
 * Binds the LinearLayout root of fragment_customized to the date and time fields, their labels,
 * the subtitle and the continue button.
 */
public final class FragmentCustomizedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnContinue;

  /**
   * Date and time are separate inputs; the binding holds only the views and does not read or check
   * their text.
   */
  @NonNull
  public final AppCompatEditText edtDate;

  @NonNull
  public final AppCompatEditText edtTime;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTime;

  private FragmentCustomizedBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnContinue, @NonNull AppCompatEditText edtDate,
      @NonNull AppCompatEditText edtTime, @NonNull TextView tvDate, @NonNull TextView tvSubTitle,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.edtDate = edtDate;
    this.edtTime = edtTime;
    this.tvDate = tvDate;
    this.tvSubTitle = tvSubTitle;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomizedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the LinearLayout root itself, which bind casts; the container,
    // if given, only shapes its layout params.
    View root = inflater.inflate(R.layout.fragment_customized, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomizedBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress. For example, if only tvSubTitle is absent,
    // the first four lookups pass and the exception names tvSubTitle.
    missingId: {
      id = R.id.btnContinue;
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.edtDate;
      AppCompatEditText edtDate = ViewBindings.findChildViewById(rootView, id);
      if (edtDate == null) {
        break missingId;
      }

      id = R.id.edtTime;
      AppCompatEditText edtTime = ViewBindings.findChildViewById(rootView, id);
      if (edtTime == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a LinearLayout, so bind must be
      // given this layout's root.
      return new FragmentCustomizedBinding((LinearLayout) rootView, btnContinue, edtDate, edtTime,
          tvDate, tvSubTitle, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
