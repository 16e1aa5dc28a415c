/*
 * Gives typed access to the supervisor password change screen. Only the three-argument inflate
 * exists here, so a caller supplies the container (which may be null) and decides whether to
 * attach. inflate then passes the new root to bind. bind resolves five views in the order button,
 * confirm, current, new, label, and either returns a binding holding them all or throws naming the
 * first one absent.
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
 * Binds the LinearLayout root of fragment_change_supervisor_password to its three password fields,
 * the current-password label and the continue button.
 */
public final class FragmentChangeSupervisorPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btContinue;

  @NonNull
  public final AppCompatEditText edtConfirmNewPassword;

  @NonNull
  public final AppCompatEditText edtCurrentPassword;

  @NonNull
  public final AppCompatEditText edtNewPassword;

  @NonNull
  public final TextView tvCurrentPassword;

  private FragmentChangeSupervisorPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btContinue, @NonNull AppCompatEditText edtConfirmNewPassword,
      @NonNull AppCompatEditText edtCurrentPassword, @NonNull AppCompatEditText edtNewPassword,
      @NonNull TextView tvCurrentPassword) {
    this.rootView = rootView;
    this.btContinue = btContinue;
    this.edtConfirmNewPassword = edtConfirmNewPassword;
    this.edtCurrentPassword = edtCurrentPassword;
    this.edtNewPassword = edtNewPassword;
    this.tvCurrentPassword = tvCurrentPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeSupervisorPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, so the LinearLayout itself, not the container, reaches
    // bind; the container only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_change_supervisor_password, parent, false);
    // An attach request with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeSupervisorPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to that view's id. For example, a layout
    // lacking edtNewPassword passes the first three checks and then throws naming edtNewPassword.
    missingId: {
      id = R.id.btContinue;
      AppCompatButton btContinue = ViewBindings.findChildViewById(rootView, id);
      if (btContinue == null) {
        break missingId;
      }

      id = R.id.edtConfirmNewPassword;
      AppCompatEditText edtConfirmNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtConfirmNewPassword == null) {
        break missingId;
      }

      id = R.id.edtCurrentPassword;
      AppCompatEditText edtCurrentPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtCurrentPassword == null) {
        break missingId;
      }

      id = R.id.edtNewPassword;
      AppCompatEditText edtNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtNewPassword == null) {
        break missingId;
      }

      id = R.id.tvCurrentPassword;
      TextView tvCurrentPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPassword == null) {
        break missingId;
      }

      // Reached only when all five views were found. The cast requires rootView to be this
      // layout's LinearLayout root.
      return new FragmentChangeSupervisorPasswordBinding((LinearLayout) rootView, btContinue,
          edtConfirmNewPassword, edtCurrentPassword, edtNewPassword, tvCurrentPassword);
    }
    // Throws a NullPointerException with the full resource name of the missing id appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
