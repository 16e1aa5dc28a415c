/*
 * Binds R.layout.fragment_sales_period, whose root is a ScrollView, to five AppCompatButton fields
 * and two TextView fields. inflate builds the tree, optionally attaches it to a parent, and calls
 * bind. bind resolves every child by ID before it calls the private constructor, so a returned
 * instance never holds a null field. If a view is missing, bind throws and names the first absent
 * ID.
 */
package br.com.pridalia.possitefandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pridalia.possitefandroid.R;

public final class FragmentSalesPeriodBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton btnCustomized;

  @NonNull
  public final AppCompatButton btnMonth;

  @NonNull
  public final AppCompatButton btnToday;

  @NonNull
  public final AppCompatButton btnWeek;

  @NonNull
  public final AppCompatButton btnYesterday;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  private FragmentSalesPeriodBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton btnCustomized, @NonNull AppCompatButton btnMonth,
      @NonNull AppCompatButton btnToday, @NonNull AppCompatButton btnWeek,
      @NonNull AppCompatButton btnYesterday, @NonNull TextView tvSubTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCustomized = btnCustomized;
    this.btnMonth = btnMonth;
    this.btnToday = btnToday;
    this.btnWeek = btnWeek;
    this.btnYesterday = btnYesterday;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSalesPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so parent contributes only layout parameters; if attachToParent is true,
    // addView attaches the new root once.
    View root = inflater.inflate(R.layout.fragment_sales_period, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSalesPeriodBinding bind(@NonNull View rootView) {
    // The ID of the lookup in progress; a break keeps its last value, which is the view that could
    // not be found.
    int id;
    missingId: {
      // Lookups follow this order: btnCustomized, btnMonth, btnToday, btnWeek, btnYesterday,
      // tvSubTitle, tvTitle. If btnWeek is absent, id is R.id.btnWeek at the break, and
      // btnYesterday and the two text views are never searched.
      id = R.id.btnCustomized;
      AppCompatButton btnCustomized = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomized == null) {
        break missingId;
      }

      id = R.id.btnMonth;
      AppCompatButton btnMonth = ViewBindings.findChildViewById(rootView, id);
      if (btnMonth == null) {
        break missingId;
      }

      id = R.id.btnToday;
      AppCompatButton btnToday = ViewBindings.findChildViewById(rootView, id);
      if (btnToday == null) {
        break missingId;
      }

      id = R.id.btnWeek;
      AppCompatButton btnWeek = ViewBindings.findChildViewById(rootView, id);
      if (btnWeek == null) {
        break missingId;
      }

      id = R.id.btnYesterday;
      AppCompatButton btnYesterday = ViewBindings.findChildViewById(rootView, id);
      if (btnYesterday == null) {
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

      // Reached only after all seven lookups return non-null; the root must be a ScrollView or the
      // cast throws ClassCastException.
      return new FragmentSalesPeriodBinding((ScrollView) rootView, btnCustomized, btnMonth,
          btnToday, btnWeek, btnYesterday, tvSubTitle, tvTitle);
    }
    // Runs only after a break; it converts the integer in id into its resource name so the
    // NullPointerException message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
