/*
 * Gives typed access to the proxyactivity layout. inflate passes the inflated root to bind, which
 * requires one child, recyclerViewFree, casts the root to ConstraintLayout and returns the holder.
 * If the child is absent, it throws a NullPointerException naming the missing ID.
 */
package com.dorritix.xxxvpnprivate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritix.xxxvpnprivate.R;

/**
 * Holds typed references to the views of the proxyactivity layout; every field is non-null once an
 * instance exists.
 */
public final class ProxyactivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewFree;

  private ProxyactivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerViewFree) {
    this.rootView = rootView;
    this.recyclerViewFree = recyclerViewFree;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProxyactivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProxyactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.proxyactivity, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProxyactivityBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the return and falls through to the throw, with id still naming the missing
    // view.
    missingId: {
      id = R.id.recyclerViewFree;
      RecyclerView recyclerViewFree = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFree == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ProxyactivityBinding((ConstraintLayout) rootView, recyclerViewFree);
    }
    // The message names the ID, for example package:id/recyclerViewFree.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
