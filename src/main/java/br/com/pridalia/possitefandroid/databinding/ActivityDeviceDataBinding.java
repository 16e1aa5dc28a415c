/*
 * Binds the device-data menu: eight MaterialButtons, a home icon, a header container and a title,
 * all inside a ScrollView root. Callers get the binding from either inflate overload or by passing
 * an existing root to bind. bind resolves the eleven children one by one in declaration order and
 * stops at the first one not found. It then turns that ID into its resource name and throws. On
 * success it passes all eleven views to the private constructor. The binding only holds
 * references; listeners and text are set by whatever code owns it.
 */
package br.com.pridalia.possitefandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pridalia.possitefandroid.R;

import com.google.android.material.button.MaterialButton;

public final class ActivityDeviceDataBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnAplicacao;

  @NonNull
  public final MaterialButton btnCupom;

  @NonNull
  public final MaterialButton btnDadosCadastro;

  @NonNull
  public final MaterialButton btnEnderecoConexao;

  @NonNull
  public final MaterialButton btnEstabelecimento;

  @NonNull
  public final MaterialButton btnHardware;

  @NonNull
  public final MaterialButton btnImprimirTudo;

  @NonNull
  public final MaterialButton btnSuadquirencia;

  @NonNull
  public final ImageView ivHome;

  /**
   * Resolved from the layout ID ll_header, not llHeader, so search the layout for ll_header when
   * renaming or moving this view.
   */
  @NonNull
  public final ConstraintLayout llHeader;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so the only way to get an instance is through bind, where each argument has already
   * passed a null check.
   */
  private ActivityDeviceDataBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnAplicacao, @NonNull MaterialButton btnCupom,
      @NonNull MaterialButton btnDadosCadastro, @NonNull MaterialButton btnEnderecoConexao,
      @NonNull MaterialButton btnEstabelecimento, @NonNull MaterialButton btnHardware,
      @NonNull MaterialButton btnImprimirTudo, @NonNull MaterialButton btnSuadquirencia,
      @NonNull ImageView ivHome, @NonNull ConstraintLayout llHeader, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAplicacao = btnAplicacao;
    this.btnCupom = btnCupom;
    this.btnDadosCadastro = btnDadosCadastro;
    this.btnEnderecoConexao = btnEnderecoConexao;
    this.btnEstabelecimento = btnEstabelecimento;
    this.btnHardware = btnHardware;
    this.btnImprimirTudo = btnImprimirTudo;
    this.btnSuadquirencia = btnSuadquirencia;
    this.ivHome = ivHome;
    this.llHeader = llHeader;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView itself, typed narrowly so callers can scroll it without a cast.
    return rootView;
  }

  @NonNull
  public static ActivityDeviceDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach, which leaves the root unattached and
    // without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is false even when a parent is given, so the inflater returns the ScrollView root
    // that bind expects rather than the parent.
    View root = inflater.inflate(R.layout.activity_device_data, parent, false);
    // A true attachToParent with a null parent fails here with a NullPointerException, since
    // addView is called on parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceDataBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.btnAplicacao;
      MaterialButton btnAplicacao = ViewBindings.findChildViewById(rootView, id);
      if (btnAplicacao == null) {
        break missingId;
      }

      id = R.id.btnCupom;
      MaterialButton btnCupom = ViewBindings.findChildViewById(rootView, id);
      if (btnCupom == null) {
        break missingId;
      }

      id = R.id.btnDadosCadastro;
      MaterialButton btnDadosCadastro = ViewBindings.findChildViewById(rootView, id);
      if (btnDadosCadastro == null) {
        break missingId;
      }

      id = R.id.btnEnderecoConexao;
      MaterialButton btnEnderecoConexao = ViewBindings.findChildViewById(rootView, id);
      if (btnEnderecoConexao == null) {
        break missingId;
      }

      id = R.id.btnEstabelecimento;
      MaterialButton btnEstabelecimento = ViewBindings.findChildViewById(rootView, id);
      if (btnEstabelecimento == null) {
        break missingId;
      }

      id = R.id.btnHardware;
      MaterialButton btnHardware = ViewBindings.findChildViewById(rootView, id);
      if (btnHardware == null) {
        break missingId;
      }

      id = R.id.btnImprimirTudo;
      MaterialButton btnImprimirTudo = ViewBindings.findChildViewById(rootView, id);
      if (btnImprimirTudo == null) {
        break missingId;
      }

      id = R.id.btnSuadquirencia;
      MaterialButton btnSuadquirencia = ViewBindings.findChildViewById(rootView, id);
      if (btnSuadquirencia == null) {
        break missingId;
      }

      id = R.id.ivHome;
      ImageView ivHome = ViewBindings.findChildViewById(rootView, id);
      if (ivHome == null) {
        break missingId;
      }

      // This lookup uses the underscore resource name. A layout that renames it to llHeader would
      // make bind throw, reporting the old name.
      id = R.id.ll_header;
      ConstraintLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast relies on the layout's top-level element being a ScrollView. If the layout wraps
      // it in another container, this cast throws ClassCastException.
      return new ActivityDeviceDataBinding((ScrollView) rootView, btnAplicacao, btnCupom,
          btnDadosCadastro, btnEnderecoConexao, btnEstabelecimento, btnHardware, btnImprimirTudo,
          btnSuadquirencia, ivHome, llHeader, tvTitle);
    }
    // Only the first missing ID is reported. If btnCupom and ivHome are both absent, id still
    // holds btnCupom when the block is left, so fixing that one may reveal the next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
