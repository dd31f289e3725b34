/*
 * Connects the Subscribe activity's five annotated view fields to the views found under the given
 * source, and clears them again in unbind. In bind, each id is looked up with findRequiredView and
 * cast to the field's type; the text names the field in any failure message.
 */
package com.belvonia.nir.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belvonia.nir.R;

public class Subscribe$$ViewBinder<T extends Subscribe> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The total field is bound to the totaltext id, not to an id named total.
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.totaltext, "field 'total'");
    target.total = finder.castView(view, R.id.totaltext, "field 'total'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.rs, "field 'rs'");
    target.rs = finder.castView(view, R.id.rs, "field 'rs'");
    view = finder.findRequiredView(source, R.id.contineu, "field 'contineubt'");
    target.contineubt = finder.castView(view, R.id.contineu, "field 'contineubt'");
  }

  @Override public void unbind(T target) {
    // Nulls every bound field so the views are no longer referenced after unbinding.
    target.content = null;
    target.total = null;
    target.toolbar = null;
    target.rs = null;
    target.contineubt = null;
  }
}
