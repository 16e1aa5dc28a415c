/*
 * Binds R.layout.fragment_more_options, whose root is a ScrollView, to four MaterialButton fields
 * and two TextView fields. inflate creates the tree without attaching it, attaches it on request,
 * and then calls bind. bind finds each child by ID in a fixed order and fails on the first one
 * that is absent, so an instance exists only when every field is non-null.
 */
package br.com.pridalia.possitefandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pridalia.possitefandroid.R;

import com.google.android.material.button.MaterialButton;

public final class FragmentMoreOptionsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnAdministrativo;

  @NonNull
  public final MaterialButton btnAjuda;

  @NonNull
  public final MaterialButton btnDadosTerminais;

  @NonNull
  public final MaterialButton btnSuporte;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  private FragmentMoreOptionsBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnAdministrativo, @NonNull MaterialButton btnAjuda,
      @NonNull MaterialButton btnDadosTerminais, @NonNull MaterialButton btnSuporte,
      @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAdministrativo = btnAdministrativo;
    this.btnAjuda = btnAjuda;
    this.btnDadosTerminais = btnDadosTerminais;
    this.btnSuporte = btnSuporte;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoreOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; if attachToParent is true, addView
    // attaches the new root as the last child of parent.
    View root = inflater.inflate(R.layout.fragment_more_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreOptionsBinding bind(@NonNull View rootView) {
    // Tracks the current lookup. A null result breaks out of the labeled block with id unchanged,
    // so the code after the block can report exactly which ID failed.
    int id;
    missingId: {
      // Lookups run in field order: btnAdministrativo, btnAjuda, btnDadosTerminais, btnSuporte,
      // tvSubTitle, tvTitle. If both btnAjuda and tvTitle are missing, only btnAjuda is reported,
      // because the first failure stops the search.
      id = R.id.btnAdministrativo;
      MaterialButton btnAdministrativo = ViewBindings.findChildViewById(rootView, id);
      if (btnAdministrativo == null) {
        break missingId;
      }

      id = R.id.btnAjuda;
      MaterialButton btnAjuda = ViewBindings.findChildViewById(rootView, id);
      if (btnAjuda == null) {
        break missingId;
      }

      id = R.id.btnDadosTerminais;
      MaterialButton btnDadosTerminais = ViewBindings.findChildViewById(rootView, id);
      if (btnDadosTerminais == null) {
        break missingId;
      }

      id = R.id.btnSuporte;
      MaterialButton btnSuporte = ViewBindings.findChildViewById(rootView, id);
      if (btnSuporte == null) {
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

      // Reached only when all six views were found; the cast requires the root passed to bind to
      // be a ScrollView.
      return new FragmentMoreOptionsBinding((ScrollView) rootView, btnAdministrativo, btnAjuda,
          btnDadosTerminais, btnSuporte, tvSubTitle, tvTitle);
    }
    // Runs only after a break; getResourceName turns the integer in id into its resource name for
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
