/*
 * Binds the activity_print_installation layout: three buttons, two linear containers, three text
 * views, and two included sub-layouts that get their own binding objects. Either inflate overload
 * ends in bind, which looks up each view by id in order, binds the includes through their binding
 * classes, and builds the instance only after all ten lookups succeed. The first missing id stops
 * the process with a NullPointerException naming that id.
 */
package br.com.pridalia.possitefandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pridalia.possitefandroid.R;

public final class ActivityPrintInstallationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
   public final AppCompatButton btnAbortInstallation;

  @NonNull
   public final AppCompatButton btnConfirmeInstallation;

  @NonNull
   public final AppCompatButton btnOk;

  /**
   * Holds a nested binding rather than a view, so callers reach the included layout's views
   * through this object.
   */
  @NonNull
   public final IncludeErroInstalacaoBinding includeErro;

  @NonNull
   public final IncludeDadosPrintInstalacaoBinding includeFields;

  @NonNull
   public final LinearLayoutCompat linearLayoutCompat;

  @NonNull
   public final LinearLayoutCompat llContainerButtons;

  @NonNull
   public final AppCompatTextView tvAtivationKey;

  @NonNull
   public final AppCompatTextView tvModalidadePOSSitef;

  @NonNull
   public final AppCompatTextView tvTitlePagePrintInstallation;

  private ActivityPrintInstallationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnAbortInstallation,
      @NonNull AppCompatButton btnConfirmeInstallation, @NonNull AppCompatButton btnOk,
      @NonNull IncludeErroInstalacaoBinding includeErro,
      @NonNull IncludeDadosPrintInstalacaoBinding includeFields,
      @NonNull LinearLayoutCompat linearLayoutCompat,
      @NonNull LinearLayoutCompat llContainerButtons,
      @NonNull AppCompatTextView tvAtivationKey,
      @NonNull AppCompatTextView tvModalidadePOSSitef,
      @NonNull AppCompatTextView tvTitlePagePrintInstallation) {
    this.rootView = rootView;
    this.btnAbortInstallation = btnAbortInstallation;
    this.btnConfirmeInstallation = btnConfirmeInstallation;
    this.btnOk = btnOk;
    this.includeErro = includeErro;
    this.includeFields = includeFields;
    this.linearLayoutCompat = linearLayoutCompat;
    this.llContainerButtons = llContainerButtons;
    this.tvAtivationKey = tvAtivationKey;
    this.tvModalidadePOSSitef = tvModalidadePOSSitef;
    this.tvTitlePagePrintInstallation = tvTitlePagePrintInstallation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrintInstallationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrintInstallationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added manually afterwards, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_print_installation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrintInstallationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first missing view, e.g. if btnOk is absent, id equals R.id.btnOk at the
    // break and neither include is bound.
    missingId: {
      id = R.id.btnAbortInstallation;
      AppCompatButton btnAbortInstallation = ViewBindings.findChildViewById(rootView, id);
      if (btnAbortInstallation == null) {
        break missingId;
      }

      id = R.id.btnConfirmeInstallation;
      AppCompatButton btnConfirmeInstallation = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmeInstallation == null) {
        break missingId;
      }

      id = R.id.btnOk;
      AppCompatButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      // An include is looked up by its own id as a plain View, because the nested binding needs
      // the included layout's root, not a typed widget.
      id = R.id.includeErro;
      View includeErro = ViewBindings.findChildViewById(rootView, id);
      if (includeErro == null) {
        break missingId;
      }
      // Runs the included layout's own bind before later ids here are checked; any exception it
      // raises is not caught, so it leaves this method directly instead of going through the
      // missingId path.
      IncludeErroInstalacaoBinding binding_includeErro = IncludeErroInstalacaoBinding.bind(includeErro);

      id = R.id.includeFields;
      View includeFields = ViewBindings.findChildViewById(rootView, id);
      if (includeFields == null) {
        break missingId;
      }
      // Same pattern as the error include: the found root is handed to the nested binding class,
      // whose result is stored instead of the raw view.
      IncludeDadosPrintInstalacaoBinding binding_includeFields = IncludeDadosPrintInstalacaoBinding.bind(includeFields);

      id = R.id.linearLayoutCompat;
      LinearLayoutCompat linearLayoutCompat = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat == null) {
        break missingId;
      }

      id = R.id.llContainerButtons;
      LinearLayoutCompat llContainerButtons = ViewBindings.findChildViewById(rootView, id);
      if (llContainerButtons == null) {
        break missingId;
      }

      id = R.id.tvAtivationKey;
      AppCompatTextView tvAtivationKey = ViewBindings.findChildViewById(rootView, id);
      if (tvAtivationKey == null) {
        break missingId;
      }

      id = R.id.tvModalidadePOSSitef;
      AppCompatTextView tvModalidadePOSSitef = ViewBindings.findChildViewById(rootView, id);
      if (tvModalidadePOSSitef == null) {
        break missingId;
      }

      id = R.id.tvTitlePagePrintInstallation;
      AppCompatTextView tvTitlePagePrintInstallation = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePagePrintInstallation == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view and both nested bindings returned; the root
      // is cast, so a top element other than ConstraintLayout throws ClassCastException.
      return new ActivityPrintInstallationBinding((ConstraintLayout) rootView,
          btnAbortInstallation, btnConfirmeInstallation, btnOk, binding_includeErro,
          binding_includeFields, linearLayoutCompat, llContainerButtons, tvAtivationKey,
          tvModalidadePOSSitef, tvTitlePagePrintInstallation);
    }
    // id still holds the value set just before the failed lookup, so the package:id/name resource
    // name identifies exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
