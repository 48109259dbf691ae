/*
 * A Dialog that asks about the update and hosts an ad. onCreate sets the layout, a transparent
 * full-width window and the two buttons, and then has InformationFlowHelper fill frame_ad. Both
 * buttons dismiss the dialog; only yes also runs the caller's callback, if one was given.
 */
package com.pelbetix.remote.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.pelbetix.remote.R;
import com.pelbetix.remote.ad.helper.InformationFlowHelper;
import com.pelbetix.remote.ad.util.Tool;

/**
 * Offers the newer version and shows an ad; yes triggers the single callback that downloads it.
 */
public class UpdataDialog extends Dialog implements View.OnClickListener {


    private final Context context;

    private final OnClickListener listener;
    private Activity activity;
    private FrameLayout mAdLayout;

    public UpdataDialog(@NonNull Context context, OnClickListener listener) {
        super(context);

        this.listener = listener;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_updata);

        // setCancelable(false) comes after this, so the back key does not cancel the dialog and it
        // is closed through tv_yes or tv_no.
        setCanceledOnTouchOutside(true);
        setCancelable(false);

        // A transparent window background leaves only what the layout draws visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // initView must run first so mAdLayout is set before the ad is requested.
        initView();

        InformationFlowHelper.create(context)
                .showInfoAd(mAdLayout, Tool.px2dip(context, Tool.getScreenWidth(context)) - 40, 0,activity);
    }

    private void initView() {
        findViewById(R.id.tv_yes).setOnClickListener(this);
        mAdLayout = findViewById(R.id.frame_ad);
        findViewById(R.id.tv_no).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_no) {
            dismiss();
        } else if (id == R.id.tv_yes) {
            // A null listener is skipped, and yes still dismisses the dialog.
            if (listener != null) listener.onClick();
            dismiss();
        }
    }

    public interface OnClickListener {
        void onClick();
    }
}
