/*
 * Binding for the activity_receipt layout: one inflate loads the layout, and bind then finds seven
 * views by id. bind looks the views up in a fixed order. On success it returns an object holding
 * the root and each view; the first id that is not found stops the lookup with an exception that
 * names it. Each inflate variant ends in bind, and getRoot returns the layout's root.
 */
package br.com.pridalia.possitefandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pridalia.possitefandroid.R;

import com.google.android.material.button.MaterialButton;

/**
 * Binds activity_receipt: the approval text, the client-copy prompt with its yes/no buttons, the
 * print error texts and the OK button.
 */
public final class ActivityReceiptBinding implements ViewBinding {
  /**
   * The layout's root; bind casts it to ConstraintLayout, so a root of any other type throws
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnImprimirNao;

  @NonNull
  public final MaterialButton btnImprimirSim;

  @NonNull
  public final MaterialButton btnOkImpressao;

  @NonNull
  public final TextView tvMsgErroImpressao;

  @NonNull
  public final TextView tvMsgErroImpressaoReinprimir;

  @NonNull
  public final TextView tvSecondReceipt;

  @NonNull
  public final TextView tvTrnAprovada;

  private ActivityReceiptBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnImprimirNao, @NonNull MaterialButton btnImprimirSim,
      @NonNull MaterialButton btnOkImpressao, @NonNull TextView tvMsgErroImpressao,
      @NonNull TextView tvMsgErroImpressaoReinprimir, @NonNull TextView tvSecondReceipt,
      @NonNull TextView tvTrnAprovada) {
    this.rootView = rootView;
    this.btnImprimirNao = btnImprimirNao;
    this.btnImprimirSim = btnImprimirSim;
    this.btnOkImpressao = btnOkImpressao;
    this.tvMsgErroImpressao = tvMsgErroImpressao;
    this.tvMsgErroImpressaoReinprimir = tvMsgErroImpressaoReinprimir;
    this.tvSecondReceipt = tvSecondReceipt;
    this.tvTrnAprovada = tvTrnAprovada;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller adds the root to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached; when attachToParent is true it is added afterwards,
    // so parent must not be null in that case.
    View root = inflater.inflate(R.layout.activity_receipt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReceiptBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the missing view's id; the
    // constructor is reached only when all seven views are found.
    missingId: {
      id = R.id.btnImprimirNao;
      // findChildViewById searches the children of rootView for the id.
      MaterialButton btnImprimirNao = ViewBindings.findChildViewById(rootView, id);
      if (btnImprimirNao == null) {
        break missingId;
      }

      id = R.id.btnImprimirSim;
      MaterialButton btnImprimirSim = ViewBindings.findChildViewById(rootView, id);
      if (btnImprimirSim == null) {
        break missingId;
      }

      id = R.id.btnOkImpressao;
      MaterialButton btnOkImpressao = ViewBindings.findChildViewById(rootView, id);
      if (btnOkImpressao == null) {
        break missingId;
      }

      id = R.id.tvMsgErroImpressao;
      TextView tvMsgErroImpressao = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgErroImpressao == null) {
        break missingId;
      }

      id = R.id.tvMsgErroImpressaoReinprimir;
      TextView tvMsgErroImpressaoReinprimir = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgErroImpressaoReinprimir == null) {
        break missingId;
      }

      id = R.id.tvSecondReceipt;
      TextView tvSecondReceipt = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondReceipt == null) {
        break missingId;
      }

      id = R.id.tvTrnAprovada;
      TextView tvTrnAprovada = ViewBindings.findChildViewById(rootView, id);
      if (tvTrnAprovada == null) {
        break missingId;
      }

      return new ActivityReceiptBinding((ConstraintLayout) rootView, btnImprimirNao,
          btnImprimirSim, btnOkImpressao, tvMsgErroImpressao, tvMsgErroImpressaoReinprimir,
          tvSecondReceipt, tvTrnAprovada);
    }
    // getResourceName gives the full resource name of the missing id, so the message names the
    // view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
