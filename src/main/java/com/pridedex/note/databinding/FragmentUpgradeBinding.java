/*
 * Gathers the upgrade screen's view tree into one object that holds typed references to twenty-two
 * child views and the RelativeLayout root, resolved once so later code reads fields instead of
 * searching by id. inflate turns the layout resource into a tree, may add it to a parent, and
 * hands it to bind; bind looks up every required id in a fixed order and either passes all the
 * views to the private constructor or throws, naming the first id it could not find. Instances
 * share no state and their fields never change, so a rebuilt view tree needs a fresh binding.
 */
package com.pridedex.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridedex.note.R;

public final class FragmentUpgradeBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the bound view to that class; a layout whose root
   * is a LinearLayout or another group fails in that cast, which runs only after all twenty-two
   * lookups have passed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final TextView cancelAnytimeTextView;

  @NonNull
  public final TextView doneTextView;

  @NonNull
  public final TextView lifeTimePriceTextView;

  @NonNull
  public final TextView lifeTimeTextView;

  @NonNull
  public final LinearLayout lifetimeLayout;

  @NonNull
  public final TextView limitedOfferTextView;

  @NonNull
  public final RelativeLayout loadingLayout;

  @NonNull
  public final TextView monthlyTextView;

  @NonNull
  public final TextView premiumFifthTextView;

  /**
   * The five premium text views are separate fields rather than an array, so code that treats them
   * alike has to name each one; their declaration order is alphabetical, not first to fifth.
   */
  @NonNull
  public final TextView premiumFirstTextView;

  @NonNull
  public final TextView premiumFourthTextView;

  @NonNull
  public final TextView premiumSecondTextView;

  @NonNull
  public final TextView premiumThirdTextView;

  @NonNull
  public final TextView priceInfoTextView;

  @NonNull
  public final TextView processingTextView;

  @NonNull
  public final TextView restorePurchaseTextView;

  @NonNull
  public final LinearLayout subscriptionLayout;

  @NonNull
  public final TextView subscriptionPriceTextView;

  @NonNull
  public final TextView termsTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final RelativeLayout topAppBarLayout;

  /**
   * Stores twenty-three references without checking them, relying on bind to have rejected nulls;
   * the parameter order must match the argument order at the call in bind, and because most
   * parameters are TextView, two swapped arguments would still compile while assigning views to
   * the wrong fields.
   */
  private FragmentUpgradeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backImageView,
      @NonNull TextView cancelAnytimeTextView, @NonNull TextView doneTextView,
      @NonNull TextView lifeTimePriceTextView, @NonNull TextView lifeTimeTextView,
      @NonNull LinearLayout lifetimeLayout, @NonNull TextView limitedOfferTextView,
      @NonNull RelativeLayout loadingLayout, @NonNull TextView monthlyTextView,
      @NonNull TextView premiumFifthTextView, @NonNull TextView premiumFirstTextView,
      @NonNull TextView premiumFourthTextView, @NonNull TextView premiumSecondTextView,
      @NonNull TextView premiumThirdTextView, @NonNull TextView priceInfoTextView,
      @NonNull TextView processingTextView, @NonNull TextView restorePurchaseTextView,
      @NonNull LinearLayout subscriptionLayout, @NonNull TextView subscriptionPriceTextView,
      @NonNull TextView termsTextView, @NonNull TextView titleTextView,
      @NonNull RelativeLayout topAppBarLayout) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.cancelAnytimeTextView = cancelAnytimeTextView;
    this.doneTextView = doneTextView;
    this.lifeTimePriceTextView = lifeTimePriceTextView;
    this.lifeTimeTextView = lifeTimeTextView;
    this.lifetimeLayout = lifetimeLayout;
    this.limitedOfferTextView = limitedOfferTextView;
    this.loadingLayout = loadingLayout;
    this.monthlyTextView = monthlyTextView;
    this.premiumFifthTextView = premiumFifthTextView;
    this.premiumFirstTextView = premiumFirstTextView;
    this.premiumFourthTextView = premiumFourthTextView;
    this.premiumSecondTextView = premiumSecondTextView;
    this.premiumThirdTextView = premiumThirdTextView;
    this.priceInfoTextView = priceInfoTextView;
    this.processingTextView = processingTextView;
    this.restorePurchaseTextView = restorePurchaseTextView;
    this.subscriptionLayout = subscriptionLayout;
    this.subscriptionPriceTextView = subscriptionPriceTextView;
    this.termsTextView = termsTextView;
    this.titleTextView = titleTextView;
    this.topAppBarLayout = topAppBarLayout;
  }

  /**
   * Returns the root RelativeLayout, the single view to place in a container; every other field is
   * a view found below it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build layout params from, so the root's layout
   * attributes are not applied and nothing is attached; the caller adds getRoot to a container
   * itself.
   */
  @NonNull
  public static FragmentUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true: parent only shapes the layout params, and
    // attaching is done below, so the view handed to bind is always the layout's own root rather
    // than the parent.
    View root = inflater.inflate(R.layout.fragment_upgrade, parent, false);
    if (attachToParent) {
      // Runs only after inflation has finished; when attachToParent is true, parent must be
      // non-null for this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpgradeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Every null check breaks out of this labeled block to the throw below it, and only a run
    // where all twenty-two lookups succeed reaches the return inside it; the first missing id ends
    // the search, so later ids are never checked in that run.
    missingId: {
      id = R.id.back_image_view;
      // findChildViewById returns null when no view with this id is found below rootView; the
      // result is cast to the variable's type, so a view of another class under this id raises a
      // ClassCastException instead of giving null.
      ImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.cancel_anytime_text_view;
      TextView cancelAnytimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (cancelAnytimeTextView == null) {
        break missingId;
      }

      id = R.id.done_text_view;
      TextView doneTextView = ViewBindings.findChildViewById(rootView, id);
      if (doneTextView == null) {
        break missingId;
      }

      id = R.id.life_time_price_text_view;
      TextView lifeTimePriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (lifeTimePriceTextView == null) {
        break missingId;
      }

      id = R.id.life_time_text_view;
      TextView lifeTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (lifeTimeTextView == null) {
        break missingId;
      }

      id = R.id.lifetime_layout;
      LinearLayout lifetimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (lifetimeLayout == null) {
        break missingId;
      }

      id = R.id.limited_offer_text_view;
      TextView limitedOfferTextView = ViewBindings.findChildViewById(rootView, id);
      if (limitedOfferTextView == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      RelativeLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.monthly_text_view;
      TextView monthlyTextView = ViewBindings.findChildViewById(rootView, id);
      if (monthlyTextView == null) {
        break missingId;
      }

      // Lookups follow the alphabetical order of the names, not first to fifth:
      // premium_fifth_text_view is checked before premium_first_text_view, so if both were missing
      // the error would name the fifth one.
      id = R.id.premium_fifth_text_view;
      TextView premiumFifthTextView = ViewBindings.findChildViewById(rootView, id);
      if (premiumFifthTextView == null) {
        break missingId;
      }

      id = R.id.premium_first_text_view;
      TextView premiumFirstTextView = ViewBindings.findChildViewById(rootView, id);
      if (premiumFirstTextView == null) {
        break missingId;
      }

      id = R.id.premium_fourth_text_view;
      TextView premiumFourthTextView = ViewBindings.findChildViewById(rootView, id);
      if (premiumFourthTextView == null) {
        break missingId;
      }

      id = R.id.premium_second_text_view;
      TextView premiumSecondTextView = ViewBindings.findChildViewById(rootView, id);
      if (premiumSecondTextView == null) {
        break missingId;
      }

      id = R.id.premium_third_text_view;
      TextView premiumThirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (premiumThirdTextView == null) {
        break missingId;
      }

      id = R.id.price_info_text_view;
      TextView priceInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceInfoTextView == null) {
        break missingId;
      }

      id = R.id.processing_text_view;
      TextView processingTextView = ViewBindings.findChildViewById(rootView, id);
      if (processingTextView == null) {
        break missingId;
      }

      id = R.id.restore_purchase_text_view;
      TextView restorePurchaseTextView = ViewBindings.findChildViewById(rootView, id);
      if (restorePurchaseTextView == null) {
        break missingId;
      }

      id = R.id.subscription_layout;
      LinearLayout subscriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionLayout == null) {
        break missingId;
      }

      id = R.id.subscription_price_text_view;
      TextView subscriptionPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPriceTextView == null) {
        break missingId;
      }

      id = R.id.terms_text_view;
      TextView termsTextView = ViewBindings.findChildViewById(rootView, id);
      if (termsTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.top_app_bar_layout;
      RelativeLayout topAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topAppBarLayout == null) {
        break missingId;
      }

      // Reached only when every local above is non-null; the cast of rootView is the last step
      // that can still fail.
      return new FragmentUpgradeBinding((RelativeLayout) rootView, backImageView,
          cancelAnytimeTextView, doneTextView, lifeTimePriceTextView, lifeTimeTextView,
          lifetimeLayout, limitedOfferTextView, loadingLayout, monthlyTextView,
          premiumFifthTextView, premiumFirstTextView, premiumFourthTextView,
          premiumSecondTextView, premiumThirdTextView, priceInfoTextView, processingTextView,
          restorePurchaseTextView, subscriptionLayout, subscriptionPriceTextView, termsTextView,
          titleTextView, topAppBarLayout);
    }
    // Example: if every view up to terms_text_view is found but title_text_view is absent, id
    // still holds R.id.title_text_view, getResourceName gives its full package:type/entry name,
    // and top_app_bar_layout is never looked up in that run.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so inflate and bind need no throws clause and the failure
    // surfaces at the caller's inflate call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
