/*
 * Binds the activity_menu_config layout, which needs only an installation button and a top
 * container. The inflate overloads call bind, which looks both up by id and builds the instance
 * only when each one is present.
 */
package br.com.pridalia.possitefandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pridalia.possitefandroid.R;

public final class ActivityMenuConfigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
   public final AppCompatButton btnInstalacao;

  @NonNull
   public final LinearLayoutCompat llContainerTop;

  private ActivityMenuConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnInstalacao, @NonNull LinearLayoutCompat llContainerTop) {
    this.rootView = rootView;
    this.btnInstalacao = btnInstalacao;
    this.llContainerTop = llContainerTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMenuConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMenuConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the layout's own root comes back, then attaches it manually if
    // requested; that requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_menu_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMenuConfigBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id still holds the id whose lookup returned null, e.g. R.id.ll_container_top if
    // the button was found but the container was not.
    missingId: {
      id = R.id.btnInstalacao;
      AppCompatButton btnInstalacao = ViewBindings.findChildViewById(rootView, id);
      if (btnInstalacao == null) {
        break missingId;
      }

      id = R.id.ll_container_top;
      LinearLayoutCompat llContainerTop = ViewBindings.findChildViewById(rootView, id);
      if (llContainerTop == null) {
        break missingId;
      }

      return new ActivityMenuConfigBinding((ConstraintLayout) rootView, btnInstalacao,
          llContainerTop);
    }
    // Builds the message from the package:id/name resource name, so the missing view is named
    // rather than shown as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
