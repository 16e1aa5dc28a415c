/*
 * Binds the views of an installation-data layout whose root is a LinearLayoutCompat. bind takes an
 * already inflated root and resolves nine MaterialTextView children by id into public final
 * fields. No inflate method is offered, so the root view must be inflated elsewhere before bind is
 * called. The constructor only stores references; all lookup and checking happens in bind, which
 * either returns a fully filled binding or throws.
 */
package br.com.pridalia.possitefandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pridalia.possitefandroid.R;

import com.google.android.material.textview.MaterialTextView;

public final class IncludeDadosPrintInstalacaoBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Same object as rootView: bind casts the root itself into this field rather than looking up a
   * child.
   */
  @NonNull
  public final LinearLayoutCompat containerFields;

  @NonNull
  public final MaterialTextView tvCidade;

  @NonNull
  public final MaterialTextView tvCodigoEmpresa;

  @NonNull
  public final MaterialTextView tvDate;

  @NonNull
  public final MaterialTextView tvEndereco;

  @NonNull
  public final MaterialTextView tvEstabelecimento;

  @NonNull
  public final MaterialTextView tvEstado;

  @NonNull
  public final MaterialTextView tvMenu;

  @NonNull
  public final MaterialTextView tvNumeroSerie;

  @NonNull
  public final MaterialTextView tvTerminalSitef;

  private IncludeDadosPrintInstalacaoBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat containerFields, @NonNull MaterialTextView tvCidade,
      @NonNull MaterialTextView tvCodigoEmpresa, @NonNull MaterialTextView tvDate,
      @NonNull MaterialTextView tvEndereco, @NonNull MaterialTextView tvEstabelecimento,
      @NonNull MaterialTextView tvEstado, @NonNull MaterialTextView tvMenu,
      @NonNull MaterialTextView tvNumeroSerie, @NonNull MaterialTextView tvTerminalSitef) {
    this.rootView = rootView;
    this.containerFields = containerFields;
    this.tvCidade = tvCidade;
    this.tvCodigoEmpresa = tvCodigoEmpresa;
    this.tvDate = tvDate;
    this.tvEndereco = tvEndereco;
    this.tvEstabelecimento = tvEstabelecimento;
    this.tvEstado = tvEstado;
    this.tvMenu = tvMenu;
    this.tvNumeroSerie = tvNumeroSerie;
    this.tvTerminalSitef = tvTerminalSitef;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeDadosPrintInstalacaoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // Each lookup sets id before searching, so when a search returns null and breaks out, id still
    // names the missing view. Lookups run in declaration order and stop at the first miss. For
    // example, if tvCidade is found but tvCodigoEmpresa is not, the exception names
    // tvCodigoEmpresa and the remaining seven views are never searched.
    missingId: {
      // The root must be a LinearLayoutCompat; any other root type fails here with a
      // ClassCastException before any id is checked.
      LinearLayoutCompat containerFields = (LinearLayoutCompat) rootView;

      id = R.id.tvCidade;
      MaterialTextView tvCidade = ViewBindings.findChildViewById(rootView, id);
      if (tvCidade == null) {
        break missingId;
      }

      id = R.id.tvCodigoEmpresa;
      MaterialTextView tvCodigoEmpresa = ViewBindings.findChildViewById(rootView, id);
      if (tvCodigoEmpresa == null) {
        break missingId;
      }

      id = R.id.tvDate;
      MaterialTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvEndereco;
      MaterialTextView tvEndereco = ViewBindings.findChildViewById(rootView, id);
      if (tvEndereco == null) {
        break missingId;
      }

      id = R.id.tvEstabelecimento;
      MaterialTextView tvEstabelecimento = ViewBindings.findChildViewById(rootView, id);
      if (tvEstabelecimento == null) {
        break missingId;
      }

      id = R.id.tvEstado;
      MaterialTextView tvEstado = ViewBindings.findChildViewById(rootView, id);
      if (tvEstado == null) {
        break missingId;
      }

      id = R.id.tvMenu;
      MaterialTextView tvMenu = ViewBindings.findChildViewById(rootView, id);
      if (tvMenu == null) {
        break missingId;
      }

      id = R.id.tvNumeroSerie;
      MaterialTextView tvNumeroSerie = ViewBindings.findChildViewById(rootView, id);
      if (tvNumeroSerie == null) {
        break missingId;
      }

      id = R.id.tvTerminalSitef;
      MaterialTextView tvTerminalSitef = ViewBindings.findChildViewById(rootView, id);
      if (tvTerminalSitef == null) {
        break missingId;
      }

      // rootView and containerFields receive the same cast root, so both fields point to one view.
      return new IncludeDadosPrintInstalacaoBinding((LinearLayoutCompat) rootView, containerFields,
          tvCidade, tvCodigoEmpresa, tvDate, tvEndereco, tvEstabelecimento, tvEstado, tvMenu,
          tvNumeroSerie, tvTerminalSitef);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
