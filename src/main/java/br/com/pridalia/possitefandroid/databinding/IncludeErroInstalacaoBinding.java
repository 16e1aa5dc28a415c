/*
 * Binds an installation-error layout rooted at a LinearLayoutCompat. It exposes that root a second
 * time as containerMsgErro, along with three MaterialTextView children: tvDate, tvErroMsg and
 * tvTitleFalhaInstallation. bind checks the children in that order and returns a binding only when
 * all three exist; otherwise it throws a NullPointerException naming the first one missing.
 */
package br.com.pridalia.possitefandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pridalia.possitefandroid.R;

import com.google.android.material.textview.MaterialTextView;

public final class IncludeErroInstalacaoBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat containerMsgErro;

  @NonNull
  public final MaterialTextView tvDate;

  @NonNull
  public final MaterialTextView tvErroMsg;

  @NonNull
  public final MaterialTextView tvTitleFalhaInstallation;

  private IncludeErroInstalacaoBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat containerMsgErro, @NonNull MaterialTextView tvDate,
      @NonNull MaterialTextView tvErroMsg,
      @NonNull MaterialTextView tvTitleFalhaInstallation) {
    this.rootView = rootView;
    this.containerMsgErro = containerMsgErro;
    this.tvDate = tvDate;
    this.tvErroMsg = tvErroMsg;
    this.tvTitleFalhaInstallation = tvTitleFalhaInstallation;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeErroInstalacaoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // The root doubles as containerMsgErro, so both fields refer to one view. A root of any
      // other type throws a ClassCastException here.
      LinearLayoutCompat containerMsgErro = (LinearLayoutCompat) rootView;

      // id is set before each search so the exception below names the first missing view. If
      // tvDate and tvErroMsg exist but tvTitleFalhaInstallation does not, the message ends with
      // tvTitleFalhaInstallation's resource name.
      id = R.id.tvDate;
      MaterialTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvErroMsg;
      MaterialTextView tvErroMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvErroMsg == null) {
        break missingId;
      }

      id = R.id.tvTitleFalhaInstallation;
      MaterialTextView tvTitleFalhaInstallation = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleFalhaInstallation == null) {
        break missingId;
      }

      return new IncludeErroInstalacaoBinding((LinearLayoutCompat) rootView, containerMsgErro,
          tvDate, tvErroMsg, tvTitleFalhaInstallation);
    }
    // Reached only by a break, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
