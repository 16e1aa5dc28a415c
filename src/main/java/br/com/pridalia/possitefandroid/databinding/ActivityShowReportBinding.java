/*
 * Gives typed access to the activity_show_report layout. inflate builds the tree and passes its
 * root to bind, which finds the one required TextView and wraps both, or throws when that view is
 * absent.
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

/**
 * Binds activity_show_report: the report text inside a scrolling root.
 */
public final class ActivityShowReportBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView tvReport;

  private ActivityShowReportBinding(@NonNull ScrollView rootView, @NonNull TextView tvReport) {
    this.rootView = rootView;
    this.tvReport = tvReport;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShowReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShowReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Any parent only shapes the root's layout params here. Attaching is done by the addView
    // below, so the returned root is the ScrollView itself.
    View root = inflater.inflate(R.layout.activity_show_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShowReportBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvReport;
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      // rootView must be this layout's ScrollView root; any other view type makes this cast throw.
      return new ActivityShowReportBinding((ScrollView) rootView, tvReport);
    }
    // getResourceName gives the full package:id/name form, ending in id/tvReport, which is
    // appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
