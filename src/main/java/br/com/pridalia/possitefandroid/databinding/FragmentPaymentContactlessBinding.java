/*
 * Binds R.layout.fragment_payment_contactless to eleven typed child views: image views, a
 * ShapeableImageView, a LinearLayoutCompat and several AppCompatTextView fields. inflate creates
 * the view tree and may attach it to a parent; then bind resolves each child by ID. bind builds
 * the instance only after every lookup has succeeded, and it throws on the first missing view. No
 * state exists beyond the final fields set once in the private constructor.
 */
package br.com.pridalia.possitefandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pridalia.possitefandroid.R;

import com.google.android.material.imageview.ShapeableImageView;

public final class FragmentPaymentContactlessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView idFlagElo;

  @NonNull
  public final AppCompatImageView idFlagMaster;

  @NonNull
  public final AppCompatImageView idFlagVisa;

  @NonNull
  public final ShapeableImageView imgCardSplash;

  @NonNull
  public final AppCompatImageView ivContactless;

  /**
   * Holds the LinearLayoutCompat found under R.id.llCards; it is looked up as its own field,
   * independent of the views looked up alongside it.
   */
  @NonNull
  public final LinearLayoutCompat llCards;

  @NonNull
  public final AppCompatTextView tvMethodPayment;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvTitleMethodPayment;

  @NonNull
  public final AppCompatTextView tvTitleValue;

  @NonNull
  public final AppCompatTextView tvValue;

  private FragmentPaymentContactlessBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView idFlagElo, @NonNull AppCompatImageView idFlagMaster,
      @NonNull AppCompatImageView idFlagVisa, @NonNull ShapeableImageView imgCardSplash,
      @NonNull AppCompatImageView ivContactless, @NonNull LinearLayoutCompat llCards,
      @NonNull AppCompatTextView tvMethodPayment, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvTitleMethodPayment, @NonNull AppCompatTextView tvTitleValue,
      @NonNull AppCompatTextView tvValue) {
    this.rootView = rootView;
    this.idFlagElo = idFlagElo;
    this.idFlagMaster = idFlagMaster;
    this.idFlagVisa = idFlagVisa;
    this.imgCardSplash = imgCardSplash;
    this.ivContactless = ivContactless;
    this.llCards = llCards;
    this.tvMethodPayment = tvMethodPayment;
    this.tvTitle = tvTitle;
    this.tvTitleMethodPayment = tvTitleMethodPayment;
    this.tvTitleValue = tvTitleValue;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentContactlessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout parameters without attaching the
    // view; the optional addView then attaches the root, so the view is never added twice.
    View root = inflater.inflate(R.layout.fragment_payment_contactless, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentContactlessBinding bind(@NonNull View rootView) {
    // Always holds the ID being searched, so a break out of missingId leaves the failing ID in
    // place for the message built after the block.
    int id;
    // The eleven lookups run in the order of the fields. Each null check breaks out at once, so
    // later IDs are not searched after a failure. For example, if imgCardSplash is missing, the
    // three flag views are found first, id becomes R.id.imgCardSplash, and ivContactless through
    // tvValue are never looked up.
    missingId: {
      id = R.id.idFlagElo;
      AppCompatImageView idFlagElo = ViewBindings.findChildViewById(rootView, id);
      if (idFlagElo == null) {
        break missingId;
      }

      id = R.id.idFlagMaster;
      AppCompatImageView idFlagMaster = ViewBindings.findChildViewById(rootView, id);
      if (idFlagMaster == null) {
        break missingId;
      }

      id = R.id.idFlagVisa;
      AppCompatImageView idFlagVisa = ViewBindings.findChildViewById(rootView, id);
      if (idFlagVisa == null) {
        break missingId;
      }

      id = R.id.imgCardSplash;
      ShapeableImageView imgCardSplash = ViewBindings.findChildViewById(rootView, id);
      if (imgCardSplash == null) {
        break missingId;
      }

      id = R.id.ivContactless;
      AppCompatImageView ivContactless = ViewBindings.findChildViewById(rootView, id);
      if (ivContactless == null) {
        break missingId;
      }

      id = R.id.llCards;
      LinearLayoutCompat llCards = ViewBindings.findChildViewById(rootView, id);
      if (llCards == null) {
        break missingId;
      }

      id = R.id.tvMethodPayment;
      AppCompatTextView tvMethodPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvMethodPayment == null) {
        break missingId;
      }

      // tvTitle is resolved only among the descendants of this rootView, so a view with the same
      // ID name in another layout does not affect this lookup.
      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleMethodPayment;
      AppCompatTextView tvTitleMethodPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleMethodPayment == null) {
        break missingId;
      }

      id = R.id.tvTitleValue;
      AppCompatTextView tvTitleValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleValue == null) {
        break missingId;
      }

      id = R.id.tvValue;
      AppCompatTextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // Reached only when all eleven views are non-null; a root that is not a ConstraintLayout
      // fails here with ClassCastException.
      return new FragmentPaymentContactlessBinding((ConstraintLayout) rootView, idFlagElo,
          idFlagMaster, idFlagVisa, imgCardSplash, ivContactless, llCards, tvMethodPayment, tvTitle,
          tvTitleMethodPayment, tvTitleValue, tvValue);
    }
    // Converts the integer left in id into its resource name, so the exception message names the
    // absent view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
