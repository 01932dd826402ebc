/*
 * Gives typed access to the browactivity layout. inflate inflates the layout and passes the root
 * to bind, which looks up the five required children by ID in a fixed order and builds the holder
 * only when all of them are found. The root must be a FrameLayout, because bind casts it. The
 * first missing child ends the search and throws a NullPointerException naming that ID's resource
 * name.
 */
package com.dorritix.xxxvpnprivate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritix.vpnxnxbrowser.webview.WebViewAdvancedVideo;
import com.dorritix.xxxvpnprivate.R;

/**
 * Holds typed references to the views of the browactivity layout; every field is non-null once an
 * instance exists.
 */
public final class BrowactivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnHome;

  @NonNull
  public final LinearLayout nonVideoLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final FrameLayout videoLayout;

  @NonNull
  public final WebViewAdvancedVideo webView;

  private BrowactivityBinding(@NonNull FrameLayout rootView, @NonNull Button btnHome,
      @NonNull LinearLayout nonVideoLayout, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull FrameLayout videoLayout, @NonNull WebViewAdvancedVideo webView) {
    this.rootView = rootView;
    this.btnHome = btnHome;
    this.nonVideoLayout = nonVideoLayout;
    this.swipeRefresh = swipeRefresh;
    this.videoLayout = videoLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrowactivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so no parent layout params are applied to the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrowactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false, so the parent's layout params still apply and bind
    // gets the inflated root, not the parent.
    View root = inflater.inflate(R.layout.browactivity, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrowactivityBinding bind(@NonNull View rootView) {
    // Holds the ID being checked, so the throw after the block can name it.
    int id;
    // Each break leaves this labelled block early, skipping the return and reaching the throw.
    missingId: {
      id = R.id.btnHome;
      Button btnHome = ViewBindings.findChildViewById(rootView, id);
      if (btnHome == null) {
        break missingId;
      }

      id = R.id.nonVideoLayout;
      LinearLayout nonVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (nonVideoLayout == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.videoLayout;
      FrameLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      id = R.id.webView;
      WebViewAdvancedVideo webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a FrameLayout.
      return new BrowactivityBinding((FrameLayout) rootView, btnHome, nonVideoLayout, swipeRefresh,
          videoLayout, webView);
    }
    // For example, a missing webView leaves id as R.id.webView, and the message ends with its full
    // name in package:id/webView form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
