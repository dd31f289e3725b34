package com.belvonia.nir.activity;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvonia.nir.R;

public class DonateUss$$ViewBinder<T extends DonateUss> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.dname, "field 'iname'");
        target.iname = (TextInputLayout) finder.castView(view, R.id.dname, "field 'iname'");
        View view2 = (View) finder.findRequiredView(source, R.id.demail, "field 'iemail'");
        target.iemail = (TextInputLayout) finder.castView(view2, R.id.demail, "field 'iemail'");
        View view3 = (View) finder.findRequiredView(source, R.id.dphone, "field 'iphone'");
        target.iphone = (TextInputLayout) finder.castView(view3, R.id.dphone, "field 'iphone'");
        View view4 = (View) finder.findRequiredView(source, R.id.webview, "field 'wv'");
        target.wv = (WebView) finder.castView(view4, R.id.webview, "field 'wv'");
        View view5 = (View) finder.findRequiredView(source, R.id.instamozi, "field 'instamozi' and method 'pay'");
        target.instamozi = (Button) finder.castView(view5, R.id.instamozi, "field 'instamozi'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.pay((Button) finder.castParam(clickedView, "doClick", 0, "pay", 0));
            }
        });
        View view6 = (View) finder.findRequiredView(source, R.id.payPal, "field 'paypal' and method 'pay'");
        target.paypal = (Button) finder.castView(view6, R.id.payPal, "field 'paypal'");
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.pay((Button) finder.castParam(clickedView, "doClick", 0, "pay", 0));
            }
        });
        View view7 = (View) finder.findRequiredView(source, R.id.email, "field 'emails' and method 'openMail'");
        target.emails = (Button) finder.castView(view7, R.id.email, "field 'emails'");
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.openMail((Button) finder.castParam(clickedView, "doClick", 0, "openMail", 0));
            }
        });
        View view8 = (View) finder.findRequiredView(source, R.id.toolbar, "field 'bindToolbar'");
        target.bindToolbar = (Toolbar) finder.castView(view8, R.id.toolbar, "field 'bindToolbar'");
        View view9 = (View) finder.findRequiredView(source, R.id.amountSend, "field 'inputAmount'");
        target.inputAmount = (TextInputLayout) finder.castView(view9, R.id.amountSend, "field 'inputAmount'");
    }

    @Override
    public void unbind(T target) {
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
