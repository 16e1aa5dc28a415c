/*
 * Binds the confirmed-transaction screen, with its continue button, icon, title and subtitle under
 * a ConstraintLayout root. inflate builds the layout and hands the root to bind. bind finds the
 * four children by ID in order and wraps them in an immutable binding. If a child is absent, bind
 * throws and reports the first ID it did not find.
 */
package br.com.pridalia.possitefandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pridalia.possitefandroid.R;

public final class ActivityConfirmedTransactionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btContinue;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reachable only through bind, which checks every view for null before this constructor runs.
   */
  private ActivityConfirmedTransactionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btContinue, @NonNull ImageView ivIcon,
      @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btContinue = btContinue;
    this.ivIcon = ivIcon;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfirmedTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree with no parent layout params; the caller decides where the root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfirmedTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attaching is deferred to the next step so the
    // returned view is this layout's root, not the parent.
    View root = inflater.inflate(R.layout.activity_confirmed_transaction, parent, false);
    if (attachToParent) {
      // parent is dereferenced here without a null check, so attachToParent true requires a real
      // container.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfirmedTransactionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.btContinue;
      AppCompatButton btContinue = ViewBindings.findChildViewById(rootView, id);
      if (btContinue == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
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

      // The root must be a ConstraintLayout in the layout file; a different root type throws
      // ClassCastException at this cast.
      return new ActivityConfirmedTransactionBinding((ConstraintLayout) rootView, btContinue,
          ivIcon, tvSubTitle, tvTitle);
    }
    // The lookup order is btContinue, ivIcon, tvSubTitle, tvTitle. If ivIcon and tvTitle are both
    // missing, id is left at ivIcon and only that name appears.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
