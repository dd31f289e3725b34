/*
 * Copies the sign-up screen's views into the matching fields of a SignUp activity and clears them
 * again: bind looks up each view by its resource id in the given source, casts it to the field's
 * type and assigns it, and unbind sets the same eight fields back to null.
 */
package com.belvonia.nir.activity;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.belvonia.nir.R;

public class SignUp$$ViewBinder<T extends SignUp> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each field takes two calls: findRequiredView fetches the view for the id, and castView
        // converts it to the field's type; the quoted text names the field in any error the finder
        // reports.
        view = finder.findRequiredView(source, R.id.login_button, "field 'facebook'");
        target.facebook = finder.castView(view, R.id.login_button, "field 'facebook'");
        view = finder.findRequiredView(source, R.id.google_login, "field 'googleSignInButton'");
        target.googleSignInButton = finder.castView(view, R.id.google_login, "field 'googleSignInButton'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.username, "field 'tusername'");
        target.tusername = finder.castView(view, R.id.username, "field 'tusername'");
        view = finder.findRequiredView(source, R.id.email, "field 'temail'");
        target.temail = finder.castView(view, R.id.email, "field 'temail'");
        view = finder.findRequiredView(source, R.id.password, "field 'tpassword'");
        target.tpassword = finder.castView(view, R.id.password, "field 'tpassword'");
        view = finder.findRequiredView(source, R.id.rpassword, "field 'trpassword'");
        target.trpassword = finder.castView(view, R.id.rpassword, "field 'trpassword'");
        view = finder.findRequiredView(source, R.id.signup, "field 'signup'");
        target.signup = finder.castView(view, R.id.signup, "field 'signup'");
    }

    @Override
    public void unbind(T target) {
        // Releasing every bound view lets the activity drop its references to the layout once
        // unbinding is done.
        target.facebook = null;
        target.googleSignInButton = null;
        target.toolbar = null;
        target.tusername = null;
        target.temail = null;
        target.tpassword = null;
        target.trpassword = null;
        target.signup = null;
    }
}
