/*
 * Turns the config screen's layout into a binding object that holds its four text fields, its save
 * button and its LinearLayout root. Both inflate overloads build the view tree and pass its root
 * to bind. bind looks up each required child by ID, in a fixed order. It either returns a binding
 * with every field filled or throws an exception naming the first ID it could not find. The fields
 * are public and final and are set once in the private constructor, so callers read them but
 * cannot replace them.
 */
package br.com.pridalia.possitefandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pridalia.possitefandroid.R;

public final class ActivityConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btSave;

  @NonNull
  public final EditText edtCompany;

  @NonNull
  public final EditText edtIP;

  @NonNull
  public final EditText edtTerminal;

  @NonNull
  public final EditText edtadditionalPar;

  /**
   * Private, so instances come only from bind, after each of the five lookups has returned a
   * non-null view.
   */
  private ActivityConfigBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btSave,
      @NonNull EditText edtCompany, @NonNull EditText edtIP, @NonNull EditText edtTerminal,
      @NonNull EditText edtadditionalPar) {
    this.rootView = rootView;
    this.btSave = btSave;
    this.edtCompany = edtCompany;
    this.edtIP = edtIP;
    this.edtTerminal = edtTerminal;
    this.edtadditionalPar = edtadditionalPar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached
    // until the caller adds it, for example through setContentView(binding.getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for that container. Attaching is still
    // false, so inflate returns the layout's own root rather than the parent, which is the view
    // bind needs.
    View root = inflater.inflate(R.layout.activity_config, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfigBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.btSave;
      AppCompatButton btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.edtCompany;
      EditText edtCompany = ViewBindings.findChildViewById(rootView, id);
      if (edtCompany == null) {
        break missingId;
      }

      id = R.id.edtIP;
      EditText edtIP = ViewBindings.findChildViewById(rootView, id);
      if (edtIP == null) {
        break missingId;
      }

      id = R.id.edtTerminal;
      EditText edtTerminal = ViewBindings.findChildViewById(rootView, id);
      if (edtTerminal == null) {
        break missingId;
      }

      id = R.id.edtadditionalPar;
      EditText edtadditionalPar = ViewBindings.findChildViewById(rootView, id);
      if (edtadditionalPar == null) {
        break missingId;
      }

      // The cast assumes the layout's top-level view is a LinearLayout. Any other root type fails
      // here with a ClassCastException instead of the missing-view error.
      return new ActivityConfigBinding((LinearLayout) rootView, btSave, edtCompany, edtIP,
          edtTerminal, edtadditionalPar);
    }
    // id still holds the ID of the lookup that failed. If edtIP and edtTerminal are both absent,
    // the search stops at edtIP, so only edtIP is named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
