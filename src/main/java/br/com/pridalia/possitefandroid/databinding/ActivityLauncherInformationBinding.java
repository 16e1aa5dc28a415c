/*
 * Resolves the activity_launcher_information layout into typed references for a save button, a
 * company input, a logo image and three text labels. Inflating or binding an existing root both
 * end in bind, which checks each view in order and builds an instance only when all six are
 * present, otherwise throwing with the missing id's name.
 */
package br.com.pridalia.possitefandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pridalia.possitefandroid.R;

public final class ActivityLauncherInformationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
   public final AppCompatButton btSave;

  @NonNull
   public final EditText edtCompany;

  @NonNull
   public final ImageView ivLogo;

  @NonNull
   public final TextView tvAppName;

  @NonNull
   public final TextView tvCompany;

  @NonNull
   public final TextView tvDescriptionVersions;

  /**
   * Only bind calls this, after every lookup returned a view, so the stored references are all
   * non-null.
   */
  private ActivityLauncherInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btSave, @NonNull EditText edtCompany, @NonNull ImageView ivLogo,
      @NonNull TextView tvAppName, @NonNull TextView tvCompany,
      @NonNull TextView tvDescriptionVersions) {
    this.rootView = rootView;
    this.btSave = btSave;
    this.edtCompany = edtCompany;
    this.ivLogo = ivLogo;
    this.tvAppName = tvAppName;
    this.tvCompany = tvCompany;
    this.tvDescriptionVersions = tvDescriptionVersions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLauncherInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLauncherInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; attaching happens on the next lines, and
    // asking to attach with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_launcher_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLauncherInformationBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block whose breaks skip straight to the error path; id keeps the last value
    // assigned, e.g. R.id.tvCompany when that label is the first missing view, so the message
    // names it and tvDescriptionVersions is never searched.
    missingId: {
      id = R.id.btSave;
      AppCompatButton btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.edtCompany;
      EditText edtCompany = ViewBindings.findChildViewById(rootView, id);
      if (edtCompany == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tvCompany;
      TextView tvCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvCompany == null) {
        break missingId;
      }

      id = R.id.tvDescriptionVersions;
      TextView tvDescriptionVersions = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionVersions == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a differently typed top element throws
      // ClassCastException here.
      return new ActivityLauncherInformationBinding((ConstraintLayout) rootView, btSave, edtCompany,
          ivLogo, tvAppName, tvCompany, tvDescriptionVersions);
    }
    // Converts the numeric id to its package:id/name resource name so the exception message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
