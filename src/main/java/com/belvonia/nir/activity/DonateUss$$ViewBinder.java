/*
 * Binds DonateUss's annotated fields to views found in the given source and wires their click
 * handlers, following the ButterKnife ViewBinder contract that ButterKnife.bind relies on. Each
 * findRequiredView call throws if the id is not found, using the quoted description to name the
 * field and method in the error. Both payment buttons call pay, and the email button calls
 * openMail, each through a DebouncingOnClickListener that suppresses rapid repeat clicks. unbind
 * sets every bound field back to null so the target no longer holds the views.
 */
package com.belvonia.nir.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvonia.nir.R;

public class DonateUss$$ViewBinder<T extends DonateUss> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The dname id is bound to iname, which in DonateUss is a TextInputLayout. Its inner
        // EditText is read later.
        view = finder.findRequiredView(source, R.id.dname, "field 'iname'");
        target.iname = finder.castView(view, R.id.dname, "field 'iname'");
        view = finder.findRequiredView(source, R.id.demail, "field 'iemail'");
        target.iemail = finder.castView(view, R.id.demail, "field 'iemail'");
        view = finder.findRequiredView(source, R.id.dphone, "field 'iphone'");
        target.iphone = finder.castView(view, R.id.dphone, "field 'iphone'");
        view = finder.findRequiredView(source, R.id.webview, "field 'wv'");
        target.wv = finder.castView(view, R.id.webview, "field 'wv'");
        view = finder.findRequiredView(source, R.id.instamozi, "field 'instamozi' and method 'pay'");
        target.instamozi = finder.castView(view, R.id.instamozi, "field 'instamozi'");
        // castParam casts the clicked view to Button for pay's parameter and names the method and
        // argument index if the cast fails.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.pay((Button) finder.castParam(clickedView, "doClick", 0, "pay", 0));
            }
        });
        view = finder.findRequiredView(source, R.id.payPal, "field 'paypal' and method 'pay'");
        target.paypal = finder.castView(view, R.id.payPal, "field 'paypal'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.pay((Button) finder.castParam(clickedView, "doClick", 0, "pay", 0));
            }
        });
        view = finder.findRequiredView(source, R.id.email, "field 'emails' and method 'openMail'");
        target.emails = finder.castView(view, R.id.email, "field 'emails'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.openMail((Button) finder.castParam(clickedView, "doClick", 0, "openMail", 0));
            }
        });
        // The toolbar and amount layout are bound as fields only, with no listeners.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'bindToolbar'");
        target.bindToolbar = finder.castView(view, R.id.toolbar, "field 'bindToolbar'");
        view = finder.findRequiredView(source, R.id.amountSend, "field 'inputAmount'");
        target.inputAmount = finder.castView(view, R.id.amountSend, "field 'inputAmount'");
    }

    @Override
    public void unbind(T target) {
        // Clears every field set in bind, in the same set.
        target.iname = null;
        target.iemail = null;
        target.iphone = null;
        target.wv = null;
        target.instamozi = null;
        target.paypal = null;
        target.emails = null;
        target.bindToolbar = null;
        target.inputAmount = null;
    }
}
