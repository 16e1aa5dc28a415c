/*
 * Binds the views of R.layout.fragment_dynamic_password to typed fields. inflate builds the view
 * tree and passes its root to bind. bind looks up one button, one edit text and three text views
 * by ID and passes them to the private constructor. Callers then reach the root through getRoot
 * and the child views through the public final fields, which never change after construction.
 */
package br.com.pridalia.possitefandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pridalia.possitefandroid.R;

public final class FragmentDynamicPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btContinue;

  @NonNull
  public final AppCompatEditText edtPassword;

  @NonNull
  public final TextView tvConfirmNewPassword;

  @NonNull
  public final TextView tvGeneratorCode;

  @NonNull
  public final TextView tvTitle;

  private FragmentDynamicPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btContinue, @NonNull AppCompatEditText edtPassword,
      @NonNull TextView tvConfirmNewPassword, @NonNull TextView tvGeneratorCode,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btContinue = btContinue;
    this.edtPassword = edtPassword;
    this.tvConfirmNewPassword = tvConfirmNewPassword;
    this.tvGeneratorCode = tvGeneratorCode;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDynamicPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means parent only supplies layout parameters and nothing is attached yet;
    // attachment happens through addView just below, and bind runs the same way whether or not
    // that happened.
    View root = inflater.inflate(R.layout.fragment_dynamic_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDynamicPasswordBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the ID of the first view that
    // was not found. For example, if btContinue is found but edtPassword is absent, id equals
    // R.id.edtPassword when control leaves the block.
    int id;
    missingId: {
      id = R.id.btContinue;
      AppCompatButton btContinue = ViewBindings.findChildViewById(rootView, id);
      if (btContinue == null) {
        break missingId;
      }

      id = R.id.edtPassword;
      AppCompatEditText edtPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.tvConfirmNewPassword;
      TextView tvConfirmNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmNewPassword == null) {
        break missingId;
      }

      id = R.id.tvGeneratorCode;
      TextView tvGeneratorCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGeneratorCode == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups return non-null; the cast throws ClassCastException if
      // the root view is not a ConstraintLayout.
      return new FragmentDynamicPasswordBinding((ConstraintLayout) rootView, btContinue,
          edtPassword, tvConfirmNewPassword, tvGeneratorCode, tvTitle);
    }
    // Converts the numeric ID left by the failed lookup into its resource name, so the exception
    // message names the view that the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
