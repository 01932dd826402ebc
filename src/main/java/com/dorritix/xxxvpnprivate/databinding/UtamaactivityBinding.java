/*
 * Holds typed references to the views of one activity layout, so callers can reach them without
 * repeated ID lookups. Callers get an instance from inflate, which inflates the layout resource
 * and hands its root to bind, or call bind directly on a root that is already inflated. bind looks
 * up seventeen child views by ID and passes them, with the root, to the private constructor. If
 * any lookup fails, it throws instead of returning a partial binding. All fields are final, so an
 * instance never changes after it is built.
 */
package com.dorritix.xxxvpnprivate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gauravbhola.ripplepulsebackground.RipplePulseLayout;
import com.dorritix.xxxvpnprivate.R;

public final class UtamaactivityBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the view given to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bannerContainer;

  @NonNull
  public final ImageView btnMenu;

  @NonNull
  public final LinearLayout buttonBrowser;

  /**
   * This field's type comes from the ripple-pulse library, not the platform. The layout must use
   * that class for this ID, or the typed assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final RipplePulseLayout buttonConnect;

  @NonNull
  public final LinearLayout buttonServer;

  /**
   * Typed as plain View, so any view class at this ID is accepted.
   */
  @NonNull
  public final View circleBlur;

  @NonNull
  public final ImageView flag;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final LinearLayout layoutIp;

  @NonNull
  public final LinearLayout layoutNetwork;

  @NonNull
  public final LinearLayout layoutserver;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout on;

  @NonNull
  public final TextView textIp;

  @NonNull
  public final TextView textStatusTop;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ConstraintLayout toolbar;

  private UtamaactivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bannerContainer, @NonNull ImageView btnMenu,
      @NonNull LinearLayout buttonBrowser, @NonNull RipplePulseLayout buttonConnect,
      @NonNull LinearLayout buttonServer, @NonNull View circleBlur, @NonNull ImageView flag,
      @NonNull ImageView imageView2, @NonNull LinearLayout layoutIp,
      @NonNull LinearLayout layoutNetwork, @NonNull LinearLayout layoutserver,
      @NonNull TextView name, @NonNull LinearLayout on, @NonNull TextView textIp,
      @NonNull TextView textStatusTop, @NonNull TextView textView,
      @NonNull ConstraintLayout toolbar) {
    // Does no null checks of its own. Being private, it is called only from bind, which passes it
    // only views it has already checked for null.
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.btnMenu = btnMenu;
    this.buttonBrowser = buttonBrowser;
    this.buttonConnect = buttonConnect;
    this.buttonServer = buttonServer;
    this.circleBlur = circleBlur;
    this.flag = flag;
    this.imageView2 = imageView2;
    this.layoutIp = layoutIp;
    this.layoutNetwork = layoutNetwork;
    this.layoutserver = layoutserver;
    this.name = name;
    this.on = on;
    this.textIp = textIp;
    this.textStatusTop = textStatusTop;
    this.textView = textView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UtamaactivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent to resolve the root's XML layout parameters
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UtamaactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, which is
    // what bind needs. Attaching is then done by hand below.
    View root = inflater.inflate(R.layout.utamaactivity, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UtamaactivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that was
    // not found, and the code after the block reports it. For example, if the flag view is absent,
    // id equals R.id.flag at the break.
    missingId: {
      // Lookups run in a fixed order and stop at the first miss, so only the first missing ID is
      // ever reported.
      id = R.id.banner_container;
      LinearLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ImageView btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.buttonBrowser;
      LinearLayout buttonBrowser = ViewBindings.findChildViewById(rootView, id);
      if (buttonBrowser == null) {
        break missingId;
      }

      id = R.id.buttonConnect;
      RipplePulseLayout buttonConnect = ViewBindings.findChildViewById(rootView, id);
      if (buttonConnect == null) {
        break missingId;
      }

      id = R.id.buttonServer;
      LinearLayout buttonServer = ViewBindings.findChildViewById(rootView, id);
      if (buttonServer == null) {
        break missingId;
      }

      id = R.id.circleBlur;
      View circleBlur = ViewBindings.findChildViewById(rootView, id);
      if (circleBlur == null) {
        break missingId;
      }

      id = R.id.flag;
      ImageView flag = ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.layoutIp;
      LinearLayout layoutIp = ViewBindings.findChildViewById(rootView, id);
      if (layoutIp == null) {
        break missingId;
      }

      id = R.id.layoutNetwork;
      LinearLayout layoutNetwork = ViewBindings.findChildViewById(rootView, id);
      if (layoutNetwork == null) {
        break missingId;
      }

      id = R.id.layoutserver;
      LinearLayout layoutserver = ViewBindings.findChildViewById(rootView, id);
      if (layoutserver == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.on;
      LinearLayout on = ViewBindings.findChildViewById(rootView, id);
      if (on == null) {
        break missingId;
      }

      id = R.id.textIp;
      TextView textIp = ViewBindings.findChildViewById(rootView, id);
      if (textIp == null) {
        break missingId;
      }

      id = R.id.textStatusTop;
      TextView textStatusTop = ViewBindings.findChildViewById(rootView, id);
      if (textStatusTop == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned a view. The cast requires the root itself
      // to be a ConstraintLayout, otherwise it throws a ClassCastException.
      return new UtamaactivityBinding((ConstraintLayout) rootView, bannerContainer, btnMenu,
          buttonBrowser, buttonConnect, buttonServer, circleBlur, flag, imageView2, layoutIp,
          layoutNetwork, layoutserver, name, on, textIp, textStatusTop, textView, toolbar);
    }
    // Turns the numeric ID into its full resource name so the message is readable. getResourceName
    // throws Resources.NotFoundException for an ID that is not in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception here means callers never receive a binding whose non-null fields
    // hold null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
