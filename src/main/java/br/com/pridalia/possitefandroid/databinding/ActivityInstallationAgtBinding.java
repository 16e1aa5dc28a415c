/*
 * Gives an installation screen typed, ready-resolved references to the button, four text inputs,
 * two fragment containers and five linear containers of the activity_installation_agt layout. Both
 * inflate overloads funnel into bind, which resolves every view by id and passes them to the
 * private constructor. An instance therefore exists only once all twelve views were found, and its
 * fields never change after that.
 */
package br.com.pridalia.possitefandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pridalia.possitefandroid.R;

public final class ActivityInstallationAgtBinding implements ViewBinding {
  /**
   * Top view of the layout; bind casts the given view to ConstraintLayout, so a layout with a
   * different top element fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Assigned once in the constructor; because bind returns only after each lookup succeeded,
   * callers need no null checks on these fields.
   */
  @NonNull
   public final AppCompatButton btnContinueInstallation;

  @NonNull
   public final FragmentContainerView containerFragmentBaixaTecnica;

  @NonNull
   public final FragmentContainerView containerFragmentLoandingAgt;

  @NonNull
   public final AppCompatEditText edtAgtActivationKey;

  @NonNull
   public final AppCompatEditText edtAgtCpfCnpj;

  @NonNull
   public final AppCompatEditText edtAgtPort;

  @NonNull
   public final AppCompatEditText edtAgtUrl;

  @NonNull
   public final LinearLayoutCompat llContainerChaveAtivacao;

  @NonNull
   public final LinearLayoutCompat llContainerCpfCnpj;

  @NonNull
   public final LinearLayoutCompat llContainerEndereco;

  @NonNull
   public final LinearLayoutCompat llContainerPorta;

  @NonNull
   public final LinearLayoutCompat llContainerTop;

  /**
   * Private so that bind is the only entry point, which upholds the rule that every field holds a
   * found view.
   */
  private ActivityInstallationAgtBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnContinueInstallation,
      @NonNull FragmentContainerView containerFragmentBaixaTecnica,
      @NonNull FragmentContainerView containerFragmentLoandingAgt,
      @NonNull AppCompatEditText edtAgtActivationKey,
      @NonNull AppCompatEditText edtAgtCpfCnpj, @NonNull AppCompatEditText edtAgtPort,
      @NonNull AppCompatEditText edtAgtUrl,
      @NonNull LinearLayoutCompat llContainerChaveAtivacao,
      @NonNull LinearLayoutCompat llContainerCpfCnpj,
      @NonNull LinearLayoutCompat llContainerEndereco,
      @NonNull LinearLayoutCompat llContainerPorta, @NonNull LinearLayoutCompat llContainerTop) {
    this.rootView = rootView;
    this.btnContinueInstallation = btnContinueInstallation;
    this.containerFragmentBaixaTecnica = containerFragmentBaixaTecnica;
    this.containerFragmentLoandingAgt = containerFragmentLoandingAgt;
    this.edtAgtActivationKey = edtAgtActivationKey;
    this.edtAgtCpfCnpj = edtAgtCpfCnpj;
    this.edtAgtPort = edtAgtPort;
    this.edtAgtUrl = edtAgtUrl;
    this.llContainerChaveAtivacao = llContainerChaveAtivacao;
    this.llContainerCpfCnpj = llContainerCpfCnpj;
    this.llContainerEndereco = llContainerEndereco;
    this.llContainerPorta = llContainerPorta;
    this.llContainerTop = llContainerTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInstallationAgtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInstallationAgtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false so the inflater returns the layout's own root
    // rather than the parent, while a non-null parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_installation_agt, parent, false);
    // Attaching is done by hand, so attachToParent true requires a non-null parent; with null,
    // addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInstallationAgtBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, when a break leaves the labeled block, it still names the
    // view that was not found.
    int id;
    // Lookups run in field order and stop at the first failure; if the url input is absent, id
    // equals R.id.edtAgtUrl at the break and none of the five containers after it are searched.
    missingId: {
      id = R.id.btnContinueInstallation;
      AppCompatButton btnContinueInstallation = ViewBindings.findChildViewById(rootView, id);
      if (btnContinueInstallation == null) {
        break missingId;
      }

      id = R.id.container_fragment_baixa_tecnica;
      FragmentContainerView containerFragmentBaixaTecnica = ViewBindings.findChildViewById(rootView, id);
      if (containerFragmentBaixaTecnica == null) {
        break missingId;
      }

      id = R.id.container_fragment_loanding_agt;
      FragmentContainerView containerFragmentLoandingAgt = ViewBindings.findChildViewById(rootView, id);
      if (containerFragmentLoandingAgt == null) {
        break missingId;
      }

      id = R.id.edtAgtActivationKey;
      AppCompatEditText edtAgtActivationKey = ViewBindings.findChildViewById(rootView, id);
      if (edtAgtActivationKey == null) {
        break missingId;
      }

      id = R.id.edtAgtCpfCnpj;
      AppCompatEditText edtAgtCpfCnpj = ViewBindings.findChildViewById(rootView, id);
      if (edtAgtCpfCnpj == null) {
        break missingId;
      }

      id = R.id.edtAgtPort;
      AppCompatEditText edtAgtPort = ViewBindings.findChildViewById(rootView, id);
      if (edtAgtPort == null) {
        break missingId;
      }

      id = R.id.edtAgtUrl;
      AppCompatEditText edtAgtUrl = ViewBindings.findChildViewById(rootView, id);
      if (edtAgtUrl == null) {
        break missingId;
      }

      id = R.id.ll_container_chave_ativacao;
      LinearLayoutCompat llContainerChaveAtivacao = ViewBindings.findChildViewById(rootView, id);
      if (llContainerChaveAtivacao == null) {
        break missingId;
      }

      id = R.id.ll_container_cpfCnpj;
      LinearLayoutCompat llContainerCpfCnpj = ViewBindings.findChildViewById(rootView, id);
      if (llContainerCpfCnpj == null) {
        break missingId;
      }

      id = R.id.ll_container_endereco;
      LinearLayoutCompat llContainerEndereco = ViewBindings.findChildViewById(rootView, id);
      if (llContainerEndereco == null) {
        break missingId;
      }

      id = R.id.ll_container_porta;
      LinearLayoutCompat llContainerPorta = ViewBindings.findChildViewById(rootView, id);
      if (llContainerPorta == null) {
        break missingId;
      }

      id = R.id.ll_container_top;
      LinearLayoutCompat llContainerTop = ViewBindings.findChildViewById(rootView, id);
      if (llContainerTop == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the root is cast rather than looked up by
      // id.
      return new ActivityInstallationAgtBinding((ConstraintLayout) rootView,
          btnContinueInstallation, containerFragmentBaixaTecnica, containerFragmentLoandingAgt,
          edtAgtActivationKey, edtAgtCpfCnpj, edtAgtPort, edtAgtUrl, llContainerChaveAtivacao,
          llContainerCpfCnpj, llContainerEndereco, llContainerPorta, llContainerTop);
    }
    // getResourceName turns the numeric id into package:id/name form, so a missing port input
    // yields a message ending in :id/edtAgtPort; an id without a name makes this call throw
    // NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
