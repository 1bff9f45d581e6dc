package com.zenvobex.xinchangriver.common.utils.view;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.zenvobex.xinchangriver.R;

/**
 * Lint's fragment check is suppressed because the texts come in through a constructor with
 * arguments. It also keeps them in the arguments Bundle, so a dialog the system recreates shows
 * them again; its listener must then be set again.
 */
@SuppressLint("ValidFragment")
public class MessageDialog extends DialogFragment {
    private String msg, sure, dismiss;
    private TextView tvMsg, tvSure, tvDismiss;

    public MessageDialog() {
    }

    /**
     * These texts are read once, in onCreateView. Changing them after that needs
     * setMessageContent.
     */
    public MessageDialog(String msg, String sure, String dismiss) {
        this.msg = msg;
        this.sure = sure;
        this.dismiss = dismiss;
        Bundle args = new Bundle();
        args.putString("msg", msg);
        args.putString("sure", sure);
        args.putString("dismiss", dismiss);
        setArguments(args);
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before the content is attached, and onCreateView
        // runs before that. The transparent window background lets the layout's own background
        // show instead of the default dialog frame.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (getArguments() != null) {
            msg = getArguments().getString("msg");
            sure = getArguments().getString("sure");
            dismiss = getArguments().getString("dismiss");
        }
        View view = inflater.inflate(R.layout.dialog_update, null);
        tvMsg = (TextView) view.findViewById(R.id.mesg_dialog_tv);
        tvDismiss = (TextView) view.findViewById(R.id.trace_miss_reset);
        tvSure = (TextView) view.findViewById(R.id.trace_sure_reset);
        tvMsg.setText(msg);
        tvSure.setText(sure);
        tvDismiss.setText(dismiss);

        // Neither button closes the dialog. Each click only calls the listener, so
        // setOnClickListener must be called before the dialog is shown; without one a click does
        // nothing.
        tvDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (messageInterface != null) messageInterface.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (messageInterface != null) messageInterface.sure();

            }
        });
        return view;
    }

    /**
     * Before onCreateView the views are null, so this call does nothing and keeps nothing for
     * later. An empty button text keeps the current label, but content is always applied.
     */
    public void setMessageContent(String content, String sure, String dismmiss) {
        if (tvMsg != null) tvMsg.setText(content);
        if (tvSure != null && !TextUtils.isEmpty(sure)) tvSure.setText(sure);
        if (tvDismiss != null && !TextUtils.isEmpty(dismmiss)) tvDismiss.setText(dismmiss);
    }

    private MessageDialogInterface messageInterface;

    public void setOnClickListener(MessageDialogInterface messageInterface) {
        this.messageInterface = messageInterface;
    }

    public interface MessageDialogInterface {
        void sure();

        void dismiss();
    }
}
