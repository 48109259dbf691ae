/*
 * Asks the user to confirm leaving the app, with yes and no buttons above an information-flow ad.
 * No closes the dialog; yes closes it and then ends the whole process with System.exit(0). No
 * callback is offered, so the caller cannot react to either choice.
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

public class ExitDialog extends Dialog implements View.OnClickListener {

    private String TAG = "ExitDialog";

    private final Context context;
    private Activity activity;

    private FrameLayout mAdLayout;

    public ExitDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exit);

        setCanceledOnTouchOutside(true);
        setCancelable(false);

        // Uses a transparent colour resource for the window background, and the window then fills
        // the screen width with the height wrapping its content.
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.colorTrans)));

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        initView();

        // Here 60 is subtracted from the raw screen width before px2dip, unlike DeleteDialog,
        // which subtracts its margin after the conversion.
        InformationFlowHelper.create(getContext())
                .showInfoAd(mAdLayout, Tool.px2dip(getContext(), Tool.getScreenWidth(getContext()) - 60), 0,activity);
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
            dismiss();
            // Ends the process at once, so dismiss just before it is the only cleanup this dialog
            // performs.
            System.exit(0);
        }
    }

}
