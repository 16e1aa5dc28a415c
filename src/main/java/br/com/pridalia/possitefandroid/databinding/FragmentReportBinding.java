/*
 * Binds R.layout.fragment_report, a ConstraintLayout holding two AppCompatButton fields and two
 * TextView fields. inflate creates the tree and may attach it to a parent before passing the root
 * to bind. bind finds the four children by ID in order, builds the instance once all are present,
 * and throws a NullPointerException naming the first one that is absent.
 */
package br.com.pridalia.possitefandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pridalia.possitefandroid.R;

public final class FragmentReportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSalesForPeriod;

  @NonNull
  public final AppCompatButton btnTodaySales;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  private FragmentReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSalesForPeriod, @NonNull AppCompatButton btnTodaySales,
      @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSalesForPeriod = btnSalesForPeriod;
    this.btnTodaySales = btnTodaySales;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters at this point; attachment, if requested, is done by
    // addView on the next line.
    View root = inflater.inflate(R.layout.fragment_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the first missing view. For example, if
    // btnSalesForPeriod exists but btnTodaySales does not, the message reports R.id.btnTodaySales.
    int id;
    missingId: {
      id = R.id.btnSalesForPeriod;
      AppCompatButton btnSalesForPeriod = ViewBindings.findChildViewById(rootView, id);
      if (btnSalesForPeriod == null) {
        break missingId;
      }

      id = R.id.btnTodaySales;
      AppCompatButton btnTodaySales = ViewBindings.findChildViewById(rootView, id);
      if (btnTodaySales == null) {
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

      // Runs only when all four lookups succeed; the cast requires the root to be a
      // ConstraintLayout.
      return new FragmentReportBinding((ConstraintLayout) rootView, btnSalesForPeriod, btnTodaySales,
          tvSubTitle, tvTitle);
    }
    // Turns the failing integer ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
