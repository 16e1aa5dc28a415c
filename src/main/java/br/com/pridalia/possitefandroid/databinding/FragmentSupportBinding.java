/*
 * Binds R.layout.fragment_support, a ScrollView root holding six AppCompatButton fields and two
 * TextView fields. inflate creates the tree without attaching it, attaches it to the parent on
 * request, and then calls bind. bind searches the eight IDs in a fixed order, stops at the first
 * one that is absent, and builds the instance only when every view is present. The result is
 * immutable: each field is final and set once by the private constructor.
 */
package br.com.pridalia.possitefandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pridalia.possitefandroid.R;

public final class FragmentSupportBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton btnChangeSupervisorPassword;

  @NonNull
  public final AppCompatButton btnForgotSupervisorPassword;

  @NonNull
  public final AppCompatButton btnInstallation;

  @NonNull
  public final AppCompatButton btnKeyTest;

  @NonNull
  public final AppCompatButton btnSendSystemLogs;

  @NonNull
  public final AppCompatButton btnTerminalCommunication;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Called only from bind, after each of the eight arguments has passed its null check.
   */
  private FragmentSupportBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton btnChangeSupervisorPassword,
      @NonNull AppCompatButton btnForgotSupervisorPassword,
      @NonNull AppCompatButton btnInstallation, @NonNull AppCompatButton btnKeyTest,
      @NonNull AppCompatButton btnSendSystemLogs,
      @NonNull AppCompatButton btnTerminalCommunication, @NonNull TextView tvSubTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnChangeSupervisorPassword = btnChangeSupervisorPassword;
    this.btnForgotSupervisorPassword = btnForgotSupervisorPassword;
    this.btnInstallation = btnInstallation;
    this.btnKeyTest = btnKeyTest;
    this.btnSendSystemLogs = btnSendSystemLogs;
    this.btnTerminalCommunication = btnTerminalCommunication;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; passing false keeps the inflater from
    // attaching the view, so the addView below is the only place where it joins the parent.
    View root = inflater.inflate(R.layout.fragment_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupportBinding bind(@NonNull View rootView) {
    // Records the ID being searched. When a lookup returns null, break missingId exits the block
    // with this value unchanged, and the code below reports it.
    int id;
    missingId: {
      // Eight lookups run in field order, and each one can end the search. For example, if
      // btnInstallation is missing, the two supervisor-password buttons are found first, id
      // becomes R.id.btnInstallation, and the remaining five IDs are never looked up.
      id = R.id.btnChangeSupervisorPassword;
      AppCompatButton btnChangeSupervisorPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeSupervisorPassword == null) {
        break missingId;
      }

      id = R.id.btnForgotSupervisorPassword;
      AppCompatButton btnForgotSupervisorPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnForgotSupervisorPassword == null) {
        break missingId;
      }

      id = R.id.btnInstallation;
      AppCompatButton btnInstallation = ViewBindings.findChildViewById(rootView, id);
      if (btnInstallation == null) {
        break missingId;
      }

      id = R.id.btnKeyTest;
      AppCompatButton btnKeyTest = ViewBindings.findChildViewById(rootView, id);
      if (btnKeyTest == null) {
        break missingId;
      }

      id = R.id.btnSendSystemLogs;
      AppCompatButton btnSendSystemLogs = ViewBindings.findChildViewById(rootView, id);
      if (btnSendSystemLogs == null) {
        break missingId;
      }

      id = R.id.btnTerminalCommunication;
      AppCompatButton btnTerminalCommunication = ViewBindings.findChildViewById(rootView, id);
      if (btnTerminalCommunication == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eight views are non-null; a root that is not a ScrollView fails here
      // with ClassCastException.
      return new FragmentSupportBinding((ScrollView) rootView, btnChangeSupervisorPassword,
          btnForgotSupervisorPassword, btnInstallation, btnKeyTest, btnSendSystemLogs,
          btnTerminalCommunication, tvSubTitle, tvTitle);
    }
    // Turns the integer left in id into its resource name so the exception message identifies
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
